/*
 * Holds one user's answers to a quiz as an immutable protobuf message: a quiz id and a map from
 * string keys to UserQuestionAnswer messages. The message is also usable as an Android Parcelable.
 * ADAPTER encodes the map as one tag-2 entry per key. On decode it merges those entries into a
 * Builder's mutable map, and build then freezes that map into an immutable copy. newBuilder hands
 * back a mutable copy of the map, so edits to a builder never reach the message it came from.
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
import java.util.Map;

import okio.ByteString;

public final class UserQuizAnswer extends AndroidMessage<UserQuizAnswer, UserQuizAnswer.Builder> {
  public static final ProtoAdapter<UserQuizAnswer> ADAPTER = new ProtoAdapter_UserQuizAnswer();

  public static final Parcelable.Creator<UserQuizAnswer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.UserQuestionAnswer#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, UserQuestionAnswer> user_question_answer_map;

  public UserQuizAnswer(String quiz_id, Map<String, UserQuestionAnswer> user_question_answer_map) {
    this(quiz_id, user_question_answer_map, ByteString.EMPTY);
  }

  public UserQuizAnswer(String quiz_id, Map<String, UserQuestionAnswer> user_question_answer_map,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    // The message keeps its own immutable copy, so later changes to the caller's or builder's map
    // do not show through.
    this.user_question_answer_map = Internal.immutableCopyOf("user_question_answer_map", user_question_answer_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    // A mutable copy is needed because the message's map cannot be changed; builder edits then
    // touch only the copy.
    builder.user_question_answer_map = Internal.copyOf(user_question_answer_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuizAnswer)) return false;
    UserQuizAnswer o = (UserQuizAnswer) other;
    // Map equality ignores entry order, so the same answers added in any order compare equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && user_question_answer_map.equals(o.user_question_answer_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + user_question_answer_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    // An empty map is left out of the text, just as null scalar fields are.
    if (!user_question_answer_map.isEmpty()) builder.append(", user_question_answer_map=").append(user_question_answer_map);
    return builder.replace(0, 2, "UserQuizAnswer{").append('}').toString();
  }

  private static final class ProtoAdapter_UserQuizAnswer extends ProtoAdapter<UserQuizAnswer> {
    /**
     * Protobuf maps travel as repeated key/value entries. This adapter reads and writes one entry
     * per pair, with a string key and a UserQuestionAnswer value.
     */
    private final ProtoAdapter<Map<String, UserQuestionAnswer>> user_question_answer_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserQuestionAnswer.ADAPTER);

    public ProtoAdapter_UserQuizAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuizAnswer.class);
    }

    @Override
    public int encodedSize(UserQuizAnswer value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + user_question_answer_map.encodedSizeWithTag(2, value.user_question_answer_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuizAnswer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      user_question_answer_map.encodeWithTag(writer, 2, value.user_question_answer_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuizAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 occurrence carries one entry, so decoding it yields a one-entry map that is
          // merged in. A key seen twice keeps its later value; for example, q1->A followed by
          // q1->B leaves q1->B.
          case 2: builder.user_question_answer_map.putAll(user_question_answer_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuizAnswer redact(UserQuizAnswer value) {
      Builder builder = value.newBuilder();
      // The map values are nested messages, so each is redacted with its own adapter before the
      // unknown fields are cleared; the builder's map is a copy, so the source message is
      // untouched.
      Internal.redactElements(builder.user_question_answer_map, UserQuestionAnswer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserQuizAnswer, Builder> {
    public String quiz_id;

    public Map<String, UserQuestionAnswer> user_question_answer_map;

    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
      // Starts empty and mutable so decode can putAll into it directly.
      user_question_answer_map = Internal.newMutableMap();
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder user_question_answer_map(Map<String, UserQuestionAnswer> user_question_answer_map) {
      // Null keys or values are rejected up front; the map itself is then held by reference until
      // build copies it.
      Internal.checkElementsNotNull(user_question_answer_map);
      this.user_question_answer_map = user_question_answer_map;
      return this;
    }

    @Override
    public UserQuizAnswer build() {
      return new UserQuizAnswer(quiz_id, user_question_answer_map, super.buildUnknownFields());
    }
  }
}
