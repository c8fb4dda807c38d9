/*
 * Holds an ordered list of Seq entries and one sticky flag, and turns them into protobuf bytes and
 * back through the Wire library. The nested Builder gathers values and build() makes the immutable
 * message. newBuilder() goes the other way, so a copy can be edited and rebuilt. The nested
 * adapter's decode fills a fresh Builder one tag at a time and then calls build(). encode and
 * encodedSize walk the same two tags in the same order, and any other tags travel along as unknown
 * bytes.
 */
package edu.drariza.board;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class StickyChange extends AndroidMessage<StickyChange, StickyChange.Builder> {
  /**
   * Must stay above CREATOR. Static fields are set in declaration order, so if these two lines
   * were swapped, newCreator would receive a null ADAPTER.
   */
  public static final ProtoAdapter<StickyChange> ADAPTER = new ProtoAdapter_StickyChange();

  public static final Parcelable.Creator<StickyChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Set by the Builder constructor, so a decoded message with no tag 2 reads as false. The public
   * constructors still accept a null sticky.
   */
  public static final Boolean DEFAULT_STICKY = false;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean sticky;

  public StickyChange(List<Seq> seq_list, Boolean sticky) {
    this(seq_list, sticky, ByteString.EMPTY);
  }

  /**
   * build() and decode reach the message through this constructor, which keeps any unrecognised
   * bytes so they can be written out again.
   */
  public StickyChange(List<Seq> seq_list, Boolean sticky, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seq_list = Internal.immutableCopyOf("seq_list", seq_list);
    this.sticky = sticky;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seq_list = Internal.copyOf(seq_list);
    builder.sticky = sticky;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StickyChange)) return false;
    StickyChange o = (StickyChange) other;
    // Unknown fields count toward equality. Two messages with the same seq_list and sticky but
    // different leftover bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && seq_list.equals(o.seq_list)
        && Internal.equals(sticky, o.sticky);
  }

  @Override
  public int hashCode() {
    // Reads the cache field inherited from the Wire message base, where 0 means not yet computed.
    // A message whose computed hash really is 0 therefore recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + seq_list.hashCode();
      result = result * 37 + (sticky != null ? sticky.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    if (sticky != null) builder.append(", sticky=").append(sticky);
    // Every present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // prefix. For example, an empty list with sticky true gives "StickyChange{sticky=true}". With
    // nothing appended, the end index is clamped and the result is "StickyChange{}".
    return builder.replace(0, 2, "StickyChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StickyChange, Builder> {
    public List<Seq> seq_list;

    public Boolean sticky;

    public Builder() {
      seq_list = Internal.newMutableList();
      sticky = DEFAULT_STICKY;
    }

    public Builder seq_list(List<Seq> seq_list) {
      // Rejects a list that holds null elements, then keeps the caller's own list object. Later
      // edits to that list made before build() show up in the message.
      Internal.checkElementsNotNull(seq_list);
      this.seq_list = seq_list;
      return this;
    }

    public Builder sticky(Boolean sticky) {
      this.sticky = sticky;
      return this;
    }

    @Override
    public StickyChange build() {
      return new StickyChange(seq_list, sticky, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StickyChange extends ProtoAdapter<StickyChange> {
    public ProtoAdapter_StickyChange() {
      super(FieldEncoding.LENGTH_DELIMITED, StickyChange.class);
    }

    @Override
    public int encodedSize(StickyChange value) {
      // Has to count exactly the bytes encode writes, unknown fields included, because a parent
      // message uses this figure as the length prefix. A change to one method needs the same
      // change in the other.
      return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, value.seq_list)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.sticky)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StickyChange value) throws IOException {
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.seq_list);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.sticky);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StickyChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag-1 occurrence appends one Seq, so
      // entries keep their wire order, while a repeated tag 2 replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seq_list.add(Seq.ADAPTER.decode(reader)); break;
          case 2: builder.sticky(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // The reader records skipped fields, and endMessageAndGetUnknownFields hands them back
            // so a decode and re-encode keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StickyChange redact(StickyChange value) {
      Builder builder = value.newBuilder();
      // redactElements edits the builder's list in place, which needs the mutable list that
      // newBuilder supplies. Unknown fields are dropped as well.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
