/*
 * Immutable protobuf message that describes one user's answer to a question: user id, user name,
 * answer state and answer text. It is built through its Builder or read by the private adapter,
 * whose decode() starts from Builder defaults, so absent tags read as "" or AnswerStateUnknown
 * rather than null. Unrecognised tags and answer-state numbers with no AnswerState constant are
 * kept as unknown fields. encode() writes them back and equals() and hashCode() count them.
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
 * 单个用户的答题信息
 */
public final class UserQuestionItem extends AndroidMessage<UserQuestionItem, UserQuestionItem.Builder> {
  public static final ProtoAdapter<UserQuestionItem> ADAPTER = new ProtoAdapter_UserQuestionItem();

  public static final Parcelable.Creator<UserQuestionItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  /**
   * Matches the Builder's starting state, so a decoded item with no tag 3, or with only unknown
   * state numbers, reports this value.
   */
  public static final AnswerState DEFAULT_ANSWER_STATE = AnswerState.AnswerStateUnknown;

  public static final String DEFAULT_USER_ANSWERS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.AnswerState#ADAPTER"
  )
  public final AnswerState answer_state;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_answers;

  public UserQuestionItem(String user_id, String user_name, AnswerState answer_state,
      String user_answers) {
    // Direct construction carries no unknown fields.
    this(user_id, user_name, answer_state, user_answers, ByteString.EMPTY);
  }

  public UserQuestionItem(String user_id, String user_name, AnswerState answer_state,
      String user_answers, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown bytes, which unknownFields() returns.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.answer_state = answer_state;
    this.user_answers = user_answers;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.answer_state = answer_state;
    builder.user_answers = user_answers;
    // Copying the unknown fields keeps newBuilder().build() equal to this item.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuestionItem)) return false;
    UserQuestionItem o = (UserQuestionItem) other;
    // Unknown fields are compared too, so items that differ only in leftover decoded bytes are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(answer_state, o.answer_state)
        && Internal.equals(user_answers, o.user_answers);
  }

  @Override
  public int hashCode() {
    // The hash is cached with 0 meaning not yet computed, so a hash that works out to 0 is
    // recomputed each time. Each field folds in as result × 37 + its hash, and a null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (answer_state != null ? answer_state.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (answer_state != null) builder.append(", answer_state=").append(answer_state);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    // Each part starts with ", ", which the prefix replaces. With user_id "u1" and answer_state
    // AnswerStateUnknown the output is "UserQuestionItem{user_id=u1,
    // answer_state=AnswerStateUnknown}" plus any other non-null fields.
    return builder.replace(0, 2, "UserQuestionItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserQuestionItem, Builder> {
    public String user_id;

    public String user_name;

    public AnswerState answer_state;

    public String user_answers;

    /**
     * Defaults mirror the DEFAULT_ constants, so decode() never leaves a field null.
     */
    public Builder() {
      user_id = "";
      user_name = "";
      answer_state = AnswerState.AnswerStateUnknown;
      user_answers = "";
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 用户答案的状态
     */
    public Builder answer_state(AnswerState answer_state) {
      this.answer_state = answer_state;
      return this;
    }

    public Builder user_answers(String user_answers) {
      this.user_answers = user_answers;
      return this;
    }

    @Override
    public UserQuestionItem build() {
      // Unknown fields gathered by decode() or newBuilder() become part of the built item.
      return new UserQuestionItem(user_id, user_name, answer_state, user_answers, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserQuestionItem extends ProtoAdapter<UserQuestionItem> {
    public ProtoAdapter_UserQuestionItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuestionItem.class);
    }

    @Override
    public int encodedSize(UserQuestionItem value) {
      // Sizes the same four tags encode() writes plus the unknown bytes, so the two methods must
      // change together.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + AnswerState.ADAPTER.encodedSizeWithTag(3, value.answer_state)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_answers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuestionItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      AnswerState.ADAPTER.encodeWithTag(writer, 3, value.answer_state);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_answers);
      // Unknown bytes always follow the known tags, whatever their position in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuestionItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this item's bytes; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.answer_state(AnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A state number with no AnswerState constant is kept as a varint unknown field
              // under tag 3, so re-encoding keeps it. answer_state keeps its earlier value, which
              // is the default unless a previous tag 3 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps the skipped bytes for endMessageAndGetUnknownFields() below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuestionItem redact(UserQuestionItem value) {
      // No field is redacted; the item is copied with its unknown fields cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
