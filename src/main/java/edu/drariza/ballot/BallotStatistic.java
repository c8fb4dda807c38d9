/*
 * Holds counts for a ballot as an immutable protobuf message: an id, a list of int32 counts and a
 * single total, serialized by the nested ADAPTER and parceled on Android through CREATOR. The list
 * is frozen on construction and copied into a mutable list by newBuilder(). decode appends one
 * count per tag-2 field, sets the other fields, and build() freezes the result. Nothing here
 * checks the list against total_count, so they can disagree.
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

public final class BallotStatistic extends AndroidMessage<BallotStatistic, BallotStatistic.Builder> {
  public static final ProtoAdapter<BallotStatistic> ADAPTER = new ProtoAdapter_BallotStatistic();

  public static final Parcelable.Creator<BallotStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BALLOT_ID = "";

  /**
   * Boxed, so a message made through the constructor can hold null, which leaves field 3 out. The
   * builder starts at 0, so a decoded message missing field 3 reports 0.
   */
  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ballot_id;

  /**
   * Positions follow the wire: the i-th tag-2 field read becomes element i.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> option_count_list;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_count;

  public BallotStatistic(String ballot_id, List<Integer> option_count_list, Integer total_count) {
    this(ballot_id, option_count_list, total_count, ByteString.EMPTY);
  }

  public BallotStatistic(String ballot_id, List<Integer> option_count_list, Integer total_count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ballot_id = ballot_id;
    // Throws on a null list and keeps an unmodifiable copy, so the field is never null.
    this.option_count_list = Internal.immutableCopyOf("option_count_list", option_count_list);
    this.total_count = total_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ballot_id = ballot_id;
    builder.option_count_list = Internal.copyOf(option_count_list);
    builder.total_count = total_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BallotStatistic)) return false;
    BallotStatistic o = (BallotStatistic) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ballot_id, o.ballot_id)
        && option_count_list.equals(o.option_count_list)
        && Internal.equals(total_count, o.total_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ballot_id != null ? ballot_id.hashCode() : 0);
      // The list hash also depends on element order, matching equals.
      result = result * 37 + option_count_list.hashCode();
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ballot_id != null) builder.append(", ballot_id=").append(ballot_id);
    // An empty list prints nothing, but a total of 0 still prints because it is non-null. With
    // ballot_id "b7", no counts and total 0, the result is "BallotStatistic{ballot_id=b7,
    // total_count=0}".
    if (!option_count_list.isEmpty()) builder.append(", option_count_list=").append(option_count_list);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    return builder.replace(0, 2, "BallotStatistic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BallotStatistic, Builder> {
    public String ballot_id;

    public List<Integer> option_count_list;

    public Integer total_count;

    public Builder() {
      ballot_id = DEFAULT_BALLOT_ID;
      // Must be mutable, because decode adds counts to it directly.
      option_count_list = Internal.newMutableList();
      total_count = DEFAULT_TOTAL_COUNT;
    }

    public Builder ballot_id(String ballot_id) {
      this.ballot_id = ballot_id;
      return this;
    }

    public Builder option_count_list(List<Integer> option_count_list) {
      // Rejects null elements. The list is kept by reference until build() copies it.
      Internal.checkElementsNotNull(option_count_list);
      this.option_count_list = option_count_list;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public BallotStatistic build() {
      return new BallotStatistic(ballot_id, option_count_list, total_count,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BallotStatistic extends ProtoAdapter<BallotStatistic> {
    public ProtoAdapter_BallotStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, BallotStatistic.class);
    }

    @Override
    public int encodedSize(BallotStatistic value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ballot_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.option_count_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BallotStatistic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ballot_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.option_count_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BallotStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ballot_id(ProtoAdapter.STRING.decode(reader)); break;
          // One count per tag-2 field, appended in wire order.
          case 2: builder.option_count_list.add(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated field 3 overwrites the earlier total; the last one read wins.
          case 3: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BallotStatistic redact(BallotStatistic value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown bytes are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
