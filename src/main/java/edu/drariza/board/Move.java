/*
 * Defines an immutable protobuf message that holds an ordered list of Seq messages plus an x and a
 * y offset as 32-bit integers. The Builder collects the list, with decoding appending one Seq per
 * tag-1 record, and build() freezes it. The private adapter sizes, writes, reads and redacts the
 * message, and CREATOR reuses that adapter for Android parcels. Offsets default to 0 in the
 * Builder, but may be null when the constructor is called directly.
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

public final class Move extends AndroidMessage<Move, Move.Builder> {
  public static final ProtoAdapter<Move> ADAPTER = new ProtoAdapter_Move();

  public static final Parcelable.Creator<Move> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OFFSET_X = 0;

  public static final Integer DEFAULT_OFFSET_Y = 0;

  /**
   * Each Seq is written as its own tag-1 record, so the order of the list is the order on the
   * wire.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Seq#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Seq> seq_list;

  /**
   * INT32 writes a negative offset as a ten-byte varint, so an offset of -1 costs ten payload
   * bytes where 1 costs one.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset_x;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset_y;

  public Move(List<Seq> seq_list, Integer offset_x, Integer offset_y) {
    this(seq_list, offset_x, offset_y, ByteString.EMPTY);
  }

  public Move(List<Seq> seq_list, Integer offset_x, Integer offset_y, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies and freezes the list; a null list, or a list with null elements, is rejected at
    // construction.
    this.seq_list = Internal.immutableCopyOf("seq_list", seq_list);
    this.offset_x = offset_x;
    this.offset_y = offset_y;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder receives its own mutable list, so appending to it cannot change this Move.
    builder.seq_list = Internal.copyOf(seq_list);
    builder.offset_x = offset_x;
    builder.offset_y = offset_y;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Move)) return false;
    Move o = (Move) other;
    // List equality depends on order, so the same Seq messages in a different order make a
    // different Move.
    return unknownFields().equals(o.unknownFields())
        && seq_list.equals(o.seq_list)
        && Internal.equals(offset_x, o.offset_x)
        && Internal.equals(offset_y, o.offset_y);
  }

  @Override
  public int hashCode() {
    // Cached after the first computation; null offsets add 0 to the chain, and a total of 0 is
    // never cached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + seq_list.hashCode();
      result = result * 37 + (offset_x != null ? offset_x.hashCode() : 0);
      result = result * 37 + (offset_y != null ? offset_y.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!seq_list.isEmpty()) builder.append(", seq_list=").append(seq_list);
    if (offset_x != null) builder.append(", offset_x=").append(offset_x);
    if (offset_y != null) builder.append(", offset_y=").append(offset_y);
    // Drops the leading ", " left by the first appended field; a Move with an empty list and both
    // offsets null prints Move{}.
    return builder.replace(0, 2, "Move{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Move, Builder> {
    public List<Seq> seq_list;

    public Integer offset_x;

    public Integer offset_y;

    /**
     * Offsets start at 0, not null, so a decoded Move that lacks tag 2 or 3 reports 0 for that
     * axis.
     */
    public Builder() {
      seq_list = Internal.newMutableList();
      offset_x = DEFAULT_OFFSET_X;
      offset_y = DEFAULT_OFFSET_Y;
    }

    /**
     * Rejects a null list or null elements, then stores the caller's list by reference until
     * build() copies it.
     */
    public Builder seq_list(List<Seq> seq_list) {
      Internal.checkElementsNotNull(seq_list);
      this.seq_list = seq_list;
      return this;
    }

    public Builder offset_x(Integer offset_x) {
      this.offset_x = offset_x;
      return this;
    }

    public Builder offset_y(Integer offset_y) {
      this.offset_y = offset_y;
      return this;
    }

    @Override
    public Move build() {
      return new Move(seq_list, offset_x, offset_y, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Move extends ProtoAdapter<Move> {
    public ProtoAdapter_Move() {
      super(FieldEncoding.LENGTH_DELIMITED, Move.class);
    }

    @Override
    public int encodedSize(Move value) {
      // Sums the same three tags that encode() writes, plus the unknown bytes; the repeated
      // adapter counts one tag and length prefix for every Seq.
      return Seq.ADAPTER.asRepeated().encodedSizeWithTag(1, value.seq_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.offset_x)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset_y)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Move value) throws IOException {
      Seq.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.seq_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.offset_x);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset_y);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Move decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one Seq, so records interleaved with other tags are still
          // rebuilt in arrival order.
          case 1: builder.seq_list.add(Seq.ADAPTER.decode(reader)); break;
          case 2: builder.offset_x(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.offset_y(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Move redact(Move value) {
      Builder builder = value.newBuilder();
      // Passes every Seq through Seq.ADAPTER.redact and clears unknown bytes; the offsets are
      // kept.
      Internal.redactElements(builder.seq_list, Seq.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
