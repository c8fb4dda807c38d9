/*
 * Wire protobuf message for a whole quiz: an id string, a repeated list of QuizQuestion messages,
 * a nested InteractiveInfo and a QuestionMode. It follows the same immutable message, mutable
 * Builder and nested adapter pattern as QuestionMeta. The message keeps its list through
 * Internal.immutableCopyOf, while decoding appends to the Builder's mutable list. Redaction
 * recurses into every question and into the interactive info.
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

import edu.drariza.page.InteractiveInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Quiz extends AndroidMessage<Quiz, Quiz.Builder> {
  /**
   * Declared before CREATOR, because newCreator reads ADAPTER during static initialization.
   */
  public static final ProtoAdapter<Quiz> ADAPTER = new ProtoAdapter_Quiz();

  public static final Parcelable.Creator<Quiz> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  public static final QuestionMode DEFAULT_QUESTION_MODE = QuestionMode.Unknown;

  /**
   * 作业id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  /**
   * 所有题目列表
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuizQuestion#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<QuizQuestion> question_list;

  /**
   * 互动信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveInfo#ADAPTER"
  )
  public final InteractiveInfo interactive_info;

  /**
   * 题目模式
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.QuestionMode#ADAPTER"
  )
  public final QuestionMode question_mode;

  public Quiz(String quiz_id, List<QuizQuestion> question_list, InteractiveInfo interactive_info,
      QuestionMode question_mode) {
    this(quiz_id, question_list, interactive_info, question_mode, ByteString.EMPTY);
  }

  public Quiz(String quiz_id, List<QuizQuestion> question_list, InteractiveInfo interactive_info,
      QuestionMode question_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    // equals, hashCode and toString use question_list without the null checks they apply to the
    // other fields.
    this.question_list = Internal.immutableCopyOf("question_list", question_list);
    this.interactive_info = interactive_info;
    this.question_mode = question_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    // Gives the builder the list from Internal.copyOf rather than this message's immutable field,
    // so the builder holds a list that decode-style appends can add to.
    builder.question_list = Internal.copyOf(question_list);
    builder.interactive_info = interactive_info;
    builder.question_mode = question_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Quiz)) return false;
    Quiz o = (Quiz) other;
    // List equality is element by element in order, so two quizzes with the same questions in a
    // different order are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && question_list.equals(o.question_list)
        && Internal.equals(interactive_info, o.interactive_info)
        && Internal.equals(question_mode, o.question_mode);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + question_list.hashCode();
      result = result * 37 + (interactive_info != null ? interactive_info.hashCode() : 0);
      result = result * 37 + (question_mode != null ? question_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    // An empty list is left out like a null field; a quiz with only quiz_id "q" and a null mode
    // prints as "Quiz{quiz_id=q}".
    if (!question_list.isEmpty()) builder.append(", question_list=").append(question_list);
    if (interactive_info != null) builder.append(", interactive_info=").append(interactive_info);
    if (question_mode != null) builder.append(", question_mode=").append(question_mode);
    return builder.replace(0, 2, "Quiz{").append('}').toString();
  }

  /**
   * Public fields may be set directly; only the question_list setter checks anything.
   */
  public static final class Builder extends Message.Builder<Quiz, Builder> {
    public String quiz_id;

    public List<QuizQuestion> question_list;

    public InteractiveInfo interactive_info;

    public QuestionMode question_mode;

    /**
     * interactive_info gets no default and stays null, unlike the other fields; this is why redact
     * checks it before recursing.
     */
    public Builder() {
      quiz_id = "";
      question_list = Internal.newMutableList();
      question_mode = QuestionMode.Unknown;
    }

    /**
     * 作业id
     */
    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    /**
     * 所有题目列表
     */
    public Builder question_list(List<QuizQuestion> question_list) {
      // Rejects lists that contain null elements, then keeps the caller's list object itself, so
      // the caller and the builder share it until build().
      Internal.checkElementsNotNull(question_list);
      this.question_list = question_list;
      return this;
    }

    /**
     * 互动信息
     */
    public Builder interactive_info(InteractiveInfo interactive_info) {
      this.interactive_info = interactive_info;
      return this;
    }

    /**
     * 题目模式
     */
    public Builder question_mode(QuestionMode question_mode) {
      this.question_mode = question_mode;
      return this;
    }

    @Override
    public Quiz build() {
      return new Quiz(quiz_id, question_list, interactive_info, question_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Quiz extends ProtoAdapter<Quiz> {
    public ProtoAdapter_Quiz() {
      super(FieldEncoding.LENGTH_DELIMITED, Quiz.class);
    }

    @Override
    public int encodedSize(Quiz value) {
      // asRepeated sizes each element as its own tag 2 entry, matching how encode writes the list.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + QuizQuestion.ADAPTER.asRepeated().encodedSizeWithTag(2, value.question_list)
          + InteractiveInfo.ADAPTER.encodedSizeWithTag(3, value.interactive_info)
          + QuestionMode.ADAPTER.encodedSizeWithTag(4, value.question_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Quiz value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      QuizQuestion.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.question_list);
      InteractiveInfo.ADAPTER.encodeWithTag(writer, 3, value.interactive_info);
      QuestionMode.ADAPTER.encodeWithTag(writer, 4, value.question_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Quiz decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tag 2 may occur many times, and each occurrence adds one question, so list order follows
      // byte order; for the other tags the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          // Appends straight to the builder's list, bypassing the question_list setter and its
          // null-element check.
          case 2: builder.question_list.add(QuizQuestion.ADAPTER.decode(reader)); break;
          case 3: builder.interactive_info(InteractiveInfo.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              // An unmapped mode number, such as 5, is kept as an unknown varint under tag 4, and
              // question_mode stays at Unknown.
              builder.question_mode(QuestionMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Quiz redact(Quiz value) {
      Builder builder = value.newBuilder();
      // Redacts each question through QuizQuestion's adapter inside the builder's own list;
      // interactive_info is redacted only when present, because the builder default for it is
      // null.
      Internal.redactElements(builder.question_list, QuizQuestion.ADAPTER);
      if (builder.interactive_info != null) builder.interactive_info = InteractiveInfo.ADAPTER.redact(builder.interactive_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
