/*
 * Describes one vote as an immutable Wire protobuf message: its id, whether it takes one answer or
 * several, which option numbers are right, and how many options it offers. Builder collects the
 * values, and the nested adapter encodes and decodes tags 1 to 4, rebuilding each vote through the
 * Builder. Unrecognised tags and unknown vote-type numbers are kept as unknown-field bytes, so
 * they survive a decode and encode round trip. The class stores right_options and option_count as
 * given and does not check them against each other.
 */
package edu.drariza.vote;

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

public final class VoteData extends AndroidMessage<VoteData, VoteData.Builder> {
  public static final ProtoAdapter<VoteData> ADAPTER = new ProtoAdapter_VoteData();

  public static final Parcelable.Creator<VoteData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VOTE_ID = "";

  public static final VoteType DEFAULT_VOTE_TYPE = VoteType.VoteTypeUnknown;

  /**
   * Boxed, so option_count can be null when a vote is made through the constructor; builders start
   * it at 0.
   */
  public static final Integer DEFAULT_OPTION_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.vote.VoteType#ADAPTER"
  )
  public final VoteType vote_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> right_options;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_count;

  public VoteData(String vote_id, VoteType vote_type, List<Integer> right_options,
      Integer option_count) {
    this(vote_id, vote_type, right_options, option_count, ByteString.EMPTY);
  }

  public VoteData(String vote_id, VoteType vote_type, List<Integer> right_options,
      Integer option_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    this.vote_type = vote_type;
    // Copied into an immutable list, so the vote never changes when the caller's list or a
    // builder's list does.
    this.right_options = Internal.immutableCopyOf("right_options", right_options);
    this.option_count = option_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    builder.vote_type = vote_type;
    // A fresh mutable copy, so the builder can add to right_options without touching this message.
    builder.right_options = Internal.copyOf(right_options);
    builder.option_count = option_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteData)) return false;
    VoteData o = (VoteData) other;
    // Unknown fields count toward equality, so two votes with equal fields but different preserved
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && Internal.equals(vote_type, o.vote_type)
        && right_options.equals(o.right_options)
        && Internal.equals(option_count, o.option_count);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed yet, so a vote whose hash
    // really is 0 is recomputed on each call. Fields are folded in declaration order as result*37
    // plus each field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + (vote_type != null ? vote_type.hashCode() : 0);
      result = result * 37 + right_options.hashCode();
      result = result * 37 + (option_count != null ? option_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (vote_type != null) builder.append(", vote_type=").append(vote_type);
    if (!right_options.isEmpty()) builder.append(", right_options=").append(right_options);
    if (option_count != null) builder.append(", option_count=").append(option_count);
    // Strips the leading ", " of the first appended field. For example, new VoteData("v1", null,
    // an empty list, 4) prints as VoteData{vote_id=v1, option_count=4}.
    return builder.replace(0, 2, "VoteData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteData, Builder> {
    public String vote_id;

    public VoteType vote_type;

    public List<Integer> right_options;

    public Integer option_count;

    /**
     * Because of these defaults, a decoded vote that lacks any scalar tag reads as VoteTypeUnknown
     * or 0 rather than null.
     */
    public Builder() {
      vote_id = DEFAULT_VOTE_ID;
      vote_type = DEFAULT_VOTE_TYPE;
      right_options = Internal.newMutableList();
      option_count = DEFAULT_OPTION_COUNT;
    }

    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    public Builder vote_type(VoteType vote_type) {
      this.vote_type = vote_type;
      return this;
    }

    /**
     * Stores the caller's list itself, so later edits to that list are seen by this builder up to
     * build().
     */
    public Builder right_options(List<Integer> right_options) {
      Internal.checkElementsNotNull(right_options);
      this.right_options = right_options;
      return this;
    }

    public Builder option_count(Integer option_count) {
      this.option_count = option_count;
      return this;
    }

    @Override
    public VoteData build() {
      return new VoteData(vote_id, vote_type, right_options, option_count,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VoteData extends ProtoAdapter<VoteData> {
    public ProtoAdapter_VoteData() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteData.class);
    }

    @Override
    public int encodedSize(VoteData value) {
      // Has to stay in step with encode(): the tagged size of each field, plus the unknown bytes
      // that are written last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id)
          + VoteType.ADAPTER.encodedSizeWithTag(2, value.vote_type)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.right_options)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.option_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
      VoteType.ADAPTER.encodeWithTag(writer, 2, value.vote_type);
      // Each right option becomes its own tag-3 entry, not a packed block.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.right_options);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.option_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that repeats in the input overwrites the earlier value, so the last one
          // wins.
          case 1: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.vote_type(VoteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A vote-type number that VoteType does not know is kept as a varint unknown field
              // instead of failing the decode, and vote_type stays VoteTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-3 entry appends one right option, keeping the input order.
          case 3: builder.right_options.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.option_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader gathers the skipped bytes and hands them back at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Added after the loop, so these bytes follow any unknown vote type kept above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteData redact(VoteData value) {
      // Only the unknown fields are dropped; no field is marked as redacted, so all four values
      // stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
