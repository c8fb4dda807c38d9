/*
 * Holds a ballot's id, title and ordered option texts as an immutable protobuf message, serialized
 * by the nested ADAPTER and parceled on Android through CREATOR. The options list is copied into
 * an unmodifiable list on construction, so it is never null and never changes afterwards.
 * newBuilder() returns a mutable copy to edit. Decoding appends one option per occurrence of tag 3
 * to the builder's list, so option order on the wire becomes list order.
 */
package edu.drariza.ballot;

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

public final class BallotFsmData extends AndroidMessage<BallotFsmData, BallotFsmData.Builder> {
  public static final ProtoAdapter<BallotFsmData> ADAPTER = new ProtoAdapter_BallotFsmData();

  public static final Parcelable.Creator<BallotFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  public static final String DEFAULT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Never null, since construction throws on a null list. An empty list writes no field 3 at all.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> options;

  public BallotFsmData(String ballot_id, String title, List<String> options) {
    this(ballot_id, title, options, ByteString.EMPTY);
  }

  public BallotFsmData(String ballot_id, String title, List<String> options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    this.title = title;
    // Copying here means later changes to the list passed in, including a Builder's list, leave
    // this message untouched.
    this.options = Internal.immutableCopyOf("options", options);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    builder.title = title;
    builder.options = Internal.copyOf(options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BallotFsmData)) return false;
    BallotFsmData o = (BallotFsmData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && Internal.equals(title, o.title)
        && options.equals(o.options);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    if (title != null) builder.append(", title=").append(title);
    // Unlike the string fields, options is never null, so emptiness decides whether it prints.
    // With ballot_id "b", title "T" and options [a, b], the result is "BallotFsmData{ballot_id=b,
    // title=T, options=[a, b]}".
    if (!options.isEmpty()) builder.append(", options=").append(options);
    return builder.replace(0, 2, "BallotFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BallotFsmData, Builder> {
    public String ballot_id;

    public String title;

    public List<String> options;

    public Builder() {
      ballot_id = DEFAULT_BALLOT_ID;
      title = DEFAULT_TITLE;
      // Must be mutable, because decode calls options.add on it directly.
      options = Internal.newMutableList();
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder options(List<String> options) {
      // Throws on any null element. The list is kept by reference until build() copies it.
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    @Override
    public BallotFsmData build() {
      return new BallotFsmData(ballot_id, title, options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BallotFsmData extends ProtoAdapter<BallotFsmData> {
    public ProtoAdapter_BallotFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, BallotFsmData.class);
    }

    @Override
    public int encodedSize(BallotFsmData value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BallotFsmData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BallotFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // One element per tag-3 field, with duplicates kept: the same text sent twice gives two
          // options.
          case 3: builder.options.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BallotFsmData redact(BallotFsmData value) {
      // No field is marked for redaction, so only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
