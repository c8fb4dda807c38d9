/*
 * Immutable protobuf message that pairs one question id with the answer text a user gave for it.
 * It is built through its Builder or read by the private adapter. decode() starts from a Builder
 * whose strings default to "", so an absent tag gives an empty string rather than null.
 * Unrecognised tags are kept as unknown fields, which encode() writes back and equals() and
 * hashCode() count.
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

/**
 * 用户答卷中单个题目的答案
 */
public final class UserQuestionAnswer extends AndroidMessage<UserQuestionAnswer, UserQuestionAnswer.Builder> {
  public static final ProtoAdapter<UserQuestionAnswer> ADAPTER = new ProtoAdapter_UserQuestionAnswer();

  public static final Parcelable.Creator<UserQuestionAnswer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same empty string the Builder starts from, so it is also what a decoded message reports when
   * tag 1 is absent.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  public static final String DEFAULT_USER_ANSWERS = "";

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

  public UserQuestionAnswer(String question_id, String user_answers) {
    // Direct construction carries no unknown fields.
    this(question_id, user_answers, ByteString.EMPTY);
  }

  public UserQuestionAnswer(String question_id, String user_answers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.user_answers = user_answers;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.user_answers = user_answers;
    // Carrying the unknown fields over keeps newBuilder().build() equal to this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuestionAnswer)) return false;
    UserQuestionAnswer o = (UserQuestionAnswer) other;
    // Unknown fields take part in equality, so leftover bytes from decoding can make otherwise
    // identical answers unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(user_answers, o.user_answers);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, with 0 meaning not yet computed. The fold is
    // (unknown hash × 37 + question_id hash) × 37 + user_answers hash, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    // Replaces the leading ", " of the first part with the prefix. With question_id "q1" and
    // user_answers null the result is "UserQuestionAnswer{question_id=q1}", and with both null it
    // is "UserQuestionAnswer{}".
    return builder.replace(0, 2, "UserQuestionAnswer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserQuestionAnswer, Builder> {
    public String question_id;

    public String user_answers;

    /**
     * Both strings start empty to match the DEFAULT_ constants.
     */
    public Builder() {
      question_id = "";
      user_answers = "";
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder user_answers(String user_answers) {
      this.user_answers = user_answers;
      return this;
    }

    @Override
    public UserQuestionAnswer build() {
      // Unknown fields added while decoding or copying are fixed into the message here.
      return new UserQuestionAnswer(question_id, user_answers, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserQuestionAnswer extends ProtoAdapter<UserQuestionAnswer> {
    public ProtoAdapter_UserQuestionAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuestionAnswer.class);
    }

    @Override
    public int encodedSize(UserQuestionAnswer value) {
      // Must cover the same tags encode() writes plus the unknown bytes, so this method and
      // encode() change together.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_answers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuestionAnswer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_answers);
      // Kept unknown bytes are written after both known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuestionAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1 at the end of this message's bytes; a repeated tag
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field's bytes are kept by the reader and returned by
            // endMessageAndGetUnknownFields() below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuestionAnswer redact(UserQuestionAnswer value) {
      // Neither string is redacted; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
