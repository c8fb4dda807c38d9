/*
 * Holds one question's record as an immutable protobuf message with three optional fields: a
 * question id, the answer text and an AnswerState. The message can also travel through an Android
 * Parcel. ADAPTER turns messages into wire bytes and back; decode fills a Builder preset with
 * empty strings and AnswerStateUnknown, then build creates the message. newBuilder goes the other
 * way, so a copy can be changed and rebuilt. Tags the adapter does not know are kept as unknown
 * fields and written back out on encode.
 */
package edu.drariza.quiz;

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

import okio.ByteString;

public final class UserQuestionRecord extends AndroidMessage<UserQuestionRecord, UserQuestionRecord.Builder> {
  public static final ProtoAdapter<UserQuestionRecord> ADAPTER = new ProtoAdapter_UserQuestionRecord();

  /**
   * Parcels carry the message as its encoded bytes, so CREATOR depends on ADAPTER, which is
   * declared and initialised before it.
   */
  public static final Parcelable.Creator<UserQuestionRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUESTION_ID = "";

  public static final String DEFAULT_USER_ANSWERS = "";

  public static final AnswerState DEFAULT_ANSWER_STATE = AnswerState.AnswerStateUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_answers;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.AnswerState#ADAPTER"
  )
  public final AnswerState answer_state;

  /**
   * Null arguments are stored as given here, unlike decode, which starts every field from its
   * default.
   */
  public UserQuestionRecord(String question_id, String user_answers, AnswerState answer_state) {
    this(question_id, user_answers, answer_state, ByteString.EMPTY);
  }

  public UserQuestionRecord(String question_id, String user_answers, AnswerState answer_state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.user_answers = user_answers;
    this.answer_state = answer_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.user_answers = user_answers;
    builder.answer_state = answer_state;
    // Copying the unknown fields over lets a rebuilt record re-encode the extra tags it was read
    // with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuestionRecord)) return false;
    UserQuestionRecord o = (UserQuestionRecord) other;
    // Unknown fields take part in equality, so two records with equal known fields but different
    // extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(user_answers, o.user_answers)
        && Internal.equals(answer_state, o.answer_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      result = result * 37 + (answer_state != null ? answer_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    if (answer_state != null) builder.append(", answer_state=").append(answer_state);
    // Each present field adds a leading comma and space, and replacing the first two characters
    // swaps that prefix for the type name. For example, only question_id "q7" gives
    // UserQuestionRecord{question_id=q7}; with every field null the buffer is empty and the result
    // is UserQuestionRecord{}.
    return builder.replace(0, 2, "UserQuestionRecord{").append('}').toString();
  }

  private static final class ProtoAdapter_UserQuestionRecord extends ProtoAdapter<UserQuestionRecord> {
    public ProtoAdapter_UserQuestionRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuestionRecord.class);
    }

    @Override
    public int encodedSize(UserQuestionRecord value) {
      // This size must agree with encode field for field, because the length written before a
      // nested record comes from it; a null field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_answers)
          + AnswerState.ADAPTER.encodedSizeWithTag(3, value.answer_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuestionRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_answers);
      AnswerState.ADAPTER.encodeWithTag(writer, 3, value.answer_state);
      // Unknown fields go out last as raw bytes, exactly as they were captured during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuestionRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.answer_state(AnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are skipped here, but the reader buffers them and hands them back through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuestionRecord redact(UserQuestionRecord value) {
      // None of the three fields is marked for redaction, so redacting only drops the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserQuestionRecord, Builder> {
    public String question_id;

    public String user_answers;

    public AnswerState answer_state;

    /**
     * These defaults make a decoded record that lacks a tag hold an empty string or
     * AnswerStateUnknown rather than null.
     */
    public Builder() {
      question_id = DEFAULT_QUESTION_ID;
      user_answers = DEFAULT_USER_ANSWERS;
      answer_state = DEFAULT_ANSWER_STATE;
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder user_answers(String user_answers) {
      this.user_answers = user_answers;
      return this;
    }

    public Builder answer_state(AnswerState answer_state) {
      this.answer_state = answer_state;
      return this;
    }

    @Override
    public UserQuestionRecord build() {
      // buildUnknownFields gathers everything added through addUnknownField(s) into the bytes
      // stored on the message.
      return new UserQuestionRecord(question_id, user_answers, answer_state, super.buildUnknownFields());
    }
  }
}
