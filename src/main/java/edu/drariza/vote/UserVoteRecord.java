/*
 * Holds one user's answer to a vote as an immutable Wire protobuf message: the vote id, the chosen
 * option numbers and whether the answer was right. Builder collects the values and build() hands
 * them to the constructor. The nested adapter writes and reads the three tagged fields plus any
 * unknown fields, and on decode it rebuilds the record through the Builder. Unrecognised tags and
 * unknown enum numbers are kept as unknown-field bytes, so a record that is decoded and then
 * encoded again still carries them; redact() is the one path that drops them.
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

public final class UserVoteRecord extends AndroidMessage<UserVoteRecord, UserVoteRecord.Builder> {
  /**
   * One shared adapter; CREATOR and every instance, through the constructor's super call, use it
   * for sizing, encoding and parcelling.
   */
  public static final ProtoAdapter<UserVoteRecord> ADAPTER = new ProtoAdapter_UserVoteRecord();

  public static final Parcelable.Creator<UserVoteRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_VOTE_ID = "";

  public static final VoteAnswerState DEFAULT_ANSWER_STATE = VoteAnswerState.VoteAnswerStateUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.vote.VoteAnswerState#ADAPTER"
  )
  public final VoteAnswerState answer_state;

  public UserVoteRecord(String vote_id, List<Integer> select_options,
      VoteAnswerState answer_state) {
    this(vote_id, select_options, answer_state, ByteString.EMPTY);
  }

  public UserVoteRecord(String vote_id, List<Integer> select_options, VoteAnswerState answer_state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    // The list is copied into an immutable one, so later changes to the caller's list or to a
    // Builder's list never reach the record.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
    this.answer_state = answer_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    // Gives the builder its own mutable copy, so adding to builder.select_options neither changes
    // this record nor runs into its immutable list.
    builder.select_options = Internal.copyOf(select_options);
    builder.answer_state = answer_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserVoteRecord)) return false;
    UserVoteRecord o = (UserVoteRecord) other;
    // Unknown fields take part in equality, so two records with the same three fields but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && select_options.equals(o.select_options)
        && Internal.equals(answer_state, o.answer_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // record whose hash really is 0 gets recomputed on every call. It starts from the unknown
    // fields' hash and folds in each field as result*37 plus that field's hash, counting null as
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + select_options.hashCode();
      result = result * 37 + (answer_state != null ? answer_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    if (answer_state != null) builder.append(", answer_state=").append(answer_state);
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // swaps that separator for the class name. When nothing was appended, the replace still works
    // on the empty buffer and gives UserVoteRecord{}.
    return builder.replace(0, 2, "UserVoteRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserVoteRecord, Builder> {
    public String vote_id;

    public List<Integer> select_options;

    public VoteAnswerState answer_state;

    /**
     * Builders start from the defaults, so a decoded record that lacks tag 1 or tag 3 gets these
     * values rather than null; only the constructors can produce null fields.
     */
    public Builder() {
      vote_id = DEFAULT_VOTE_ID;
      select_options = Internal.newMutableList();
      answer_state = DEFAULT_ANSWER_STATE;
    }

    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list are seen by this
     * builder up to build().
     */
    public Builder select_options(List<Integer> select_options) {
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    public Builder answer_state(VoteAnswerState answer_state) {
      this.answer_state = answer_state;
      return this;
    }

    @Override
    public UserVoteRecord build() {
      // buildUnknownFields() packs everything gathered by addUnknownField and addUnknownFields
      // into the bytes the record keeps.
      return new UserVoteRecord(vote_id, select_options, answer_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserVoteRecord extends ProtoAdapter<UserVoteRecord> {
    public ProtoAdapter_UserVoteRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserVoteRecord.class);
    }

    @Override
    public int encodedSize(UserVoteRecord value) {
      // Must match encode() field for field: the tagged size of each field, plus the raw unknown
      // bytes that encode() writes last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(2, value.select_options)
          + VoteAnswerState.ADAPTER.encodedSizeWithTag(3, value.answer_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserVoteRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
      // asRepeated writes every option as its own tag-2 entry rather than as one packed block.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 2, value.select_options);
      VoteAnswerState.ADAPTER.encodeWithTag(writer, 3, value.answer_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserVoteRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 simply overwrites the earlier value, so the last vote_id in the input
          // wins.
          case 1: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 entry appends one option, keeping the input order.
          case 2: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              builder.answer_state(VoteAnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An answer_state number that VoteAnswerState.fromValue does not know is kept as a
              // varint unknown field instead of failing the decode, and answer_state stays at its
              // default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is skipped here; the reader collects its bytes and returns them from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's collected unknown fields are added after any enum fallbacks stored inside the
      // loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserVoteRecord redact(UserVoteRecord value) {
      // No field is marked as redacted, so redaction only strips the unknown fields and keeps all
      // three values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
