/*
 * Defines the Wire protobuf response for a homework team analysis: an error code and tip, four
 * int32 counters, a string rate and three repeated lists of nested messages. Messages are built
 * through Builder, which starts every scalar at its DEFAULT_ value and every list empty. build()
 * hands all fields, plus the buffered unknown fields, to the full constructor. The nested adapter
 * writes the fields in tag order (1–5, 7, 8, 20–22) followed by the unknown bytes, and decodes
 * each incoming tag into a Builder. A new field must be added the same way to the constructor,
 * newBuilder, equals, hashCode, toString, Builder and the adapter's encodedSize, encode, decode
 * and redact.
 */
package belbevio;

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

public final class EcHomeworkV1AnalysisTeamResponse extends Message<EcHomeworkV1AnalysisTeamResponse, EcHomeworkV1AnalysisTeamResponse.Builder> {
  public static final ProtoAdapter<EcHomeworkV1AnalysisTeamResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1AnalysisTeamResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder constructor reads these defaults. A decoded response that lacks tag 1 reports
   * Success, while the public constructors accept null as given.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * A response decoded without tags 3, 4, 5 or 7 reports 0 for those counters, so a missing
   * counter cannot be told apart from an explicit zero.
   */
  public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

  public static final Integer DEFAULT_TOTAL_SUBMIT = 0;

  public static final Integer DEFAULT_TOTAL_PENDING = 0;

  public static final Integer DEFAULT_TOTAL_STUDENTS = 0;

  public static final String DEFAULT_CORRECT_RATE = "";

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误码提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 本次作业题目数量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_questions;

  /**
   * 提交总人数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_submit;

  /**
   * 待提交总人数
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_pending;

  /**
   * 已布置总人数
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_students;

  /**
   * 全体正确率
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String correct_rate;

  /**
   * 题目统计列表 20开始
   */
  @WireField(
      tag = 20,
      adapter = "belbevio.EmQuestionInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EmQuestionInfo> questions;

  /**
   * 学情导图-人员分析
   */
  @WireField(
      tag = 21,
      adapter = "belbevio.HomeworkAnalysisUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HomeworkAnalysisUserInfo> user_list;

  /**
   * 学情导图-题目分析
   */
  @WireField(
      tag = 22,
      adapter = "belbevio.HomeworkAnalysisQuestionInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HomeworkAnalysisQuestionInfo> question_list;

  public EcHomeworkV1AnalysisTeamResponse(ErrNo err_no, String err_tips, Integer total_questions,
      Integer total_submit, Integer total_pending, Integer total_students, String correct_rate,
      List<EmQuestionInfo> questions, List<HomeworkAnalysisUserInfo> user_list,
      List<HomeworkAnalysisQuestionInfo> question_list) {
    // For callers with no unknown fields to carry, this delegates with an empty ByteString.
    this(err_no, err_tips, total_questions, total_submit, total_pending, total_students, correct_rate, questions, user_list, question_list, ByteString.EMPTY);
  }

  public EcHomeworkV1AnalysisTeamResponse(ErrNo err_no, String err_tips, Integer total_questions,
      Integer total_submit, Integer total_pending, Integer total_students, String correct_rate,
      List<EmQuestionInfo> questions, List<HomeworkAnalysisUserInfo> user_list,
      List<HomeworkAnalysisQuestionInfo> question_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.total_questions = total_questions;
    this.total_submit = total_submit;
    this.total_pending = total_pending;
    this.total_students = total_students;
    this.correct_rate = correct_rate;
    // The three lists go through Internal.immutableCopyOf, so later edits to a builder's or
    // caller's list do not show through this message.
    this.questions = Internal.immutableCopyOf("questions", questions);
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.question_list = Internal.immutableCopyOf("question_list", question_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.total_questions = total_questions;
    builder.total_submit = total_submit;
    builder.total_pending = total_pending;
    builder.total_students = total_students;
    builder.correct_rate = correct_rate;
    // Internal.copyOf gives the builder its own mutable lists, so adding to them never touches
    // this message.
    builder.questions = Internal.copyOf(questions);
    builder.user_list = Internal.copyOf(user_list);
    builder.question_list = Internal.copyOf(question_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1AnalysisTeamResponse)) return false;
    EcHomeworkV1AnalysisTeamResponse o = (EcHomeworkV1AnalysisTeamResponse) other;
    // Unknown fields take part in equality, so two responses with equal known fields but different
    // unparsed extras are unequal. The lists are compared in order with List.equals, which relies
    // on each nested message's equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(total_questions, o.total_questions)
        && Internal.equals(total_submit, o.total_submit)
        && Internal.equals(total_pending, o.total_pending)
        && Internal.equals(total_students, o.total_students)
        && Internal.equals(correct_rate, o.correct_rate)
        && questions.equals(o.questions)
        && user_list.equals(o.user_list)
        && question_list.equals(o.question_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is computed once and cached in the inherited field. Each field is folded in as
    // result * 37 + hash in declaration order, so reordering these lines changes every hash value.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
      result = result * 37 + (total_submit != null ? total_submit.hashCode() : 0);
      result = result * 37 + (total_pending != null ? total_pending.hashCode() : 0);
      result = result * 37 + (total_students != null ? total_students.hashCode() : 0);
      result = result * 37 + (correct_rate != null ? correct_rate.hashCode() : 0);
      result = result * 37 + questions.hashCode();
      result = result * 37 + user_list.hashCode();
      result = result * 37 + question_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (total_questions != null) builder.append(", total_questions=").append(total_questions);
    if (total_submit != null) builder.append(", total_submit=").append(total_submit);
    if (total_pending != null) builder.append(", total_pending=").append(total_pending);
    if (total_students != null) builder.append(", total_students=").append(total_students);
    if (correct_rate != null) builder.append(", correct_rate=").append(correct_rate);
    // Lists are printed only when non-empty, while scalars are printed whenever they are non-null.
    // A default-built response therefore still shows err_tips= and each counter as 0.
    if (questions != null && !questions.isEmpty()) builder.append(", questions=").append(questions);
    if (user_list != null && !user_list.isEmpty()) builder.append(", user_list=").append(user_list);
    if (question_list != null && !question_list.isEmpty()) builder.append(", question_list=").append(question_list);
    return builder.replace(0, 2, "EcHomeworkV1AnalysisTeamResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1AnalysisTeamResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer total_questions;

    public Integer total_submit;

    public Integer total_pending;

    public Integer total_students;

    public String correct_rate;

    public List<EmQuestionInfo> questions;

    public List<HomeworkAnalysisUserInfo> user_list;

    public List<HomeworkAnalysisQuestionInfo> question_list;

    /**
     * These defaults mean build() on a fresh Builder yields zero counters, empty strings, Success
     * and three empty lists rather than nulls.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      total_questions = DEFAULT_TOTAL_QUESTIONS;
      total_submit = DEFAULT_TOTAL_SUBMIT;
      total_pending = DEFAULT_TOTAL_PENDING;
      total_students = DEFAULT_TOTAL_STUDENTS;
      correct_rate = DEFAULT_CORRECT_RATE;
      questions = Internal.newMutableList();
      user_list = Internal.newMutableList();
      question_list = Internal.newMutableList();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误码提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 本次作业题目数量
     */
    public Builder total_questions(Integer total_questions) {
      this.total_questions = total_questions;
      return this;
    }

    /**
     * 提交总人数
     */
    public Builder total_submit(Integer total_submit) {
      this.total_submit = total_submit;
      return this;
    }

    /**
     * 待提交总人数
     */
    public Builder total_pending(Integer total_pending) {
      this.total_pending = total_pending;
      return this;
    }

    /**
     * 已布置总人数
     */
    public Builder total_students(Integer total_students) {
      this.total_students = total_students;
      return this;
    }

    /**
     * 全体正确率
     */
    public Builder correct_rate(String correct_rate) {
      this.correct_rate = correct_rate;
      return this;
    }

    /**
     * 题目统计列表 20开始
     */
    public Builder questions(List<EmQuestionInfo> questions) {
      // Internal.checkElementsNotNull rejects a list that contains a null element. The list itself
      // is stored as given, not copied, so the caller's later changes to it are seen until
      // build().
      Internal.checkElementsNotNull(questions);
      this.questions = questions;
      return this;
    }

    /**
     * 学情导图-人员分析
     */
    public Builder user_list(List<HomeworkAnalysisUserInfo> user_list) {
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }

    /**
     * 学情导图-题目分析
     */
    public Builder question_list(List<HomeworkAnalysisQuestionInfo> question_list) {
      Internal.checkElementsNotNull(question_list);
      this.question_list = question_list;
      return this;
    }

    @Override
    public EcHomeworkV1AnalysisTeamResponse build() {
      // All fields are handed over together with the unknown fields gathered by addUnknownField or
      // addUnknownFields, including unknown enum values kept during decode.
      return new EcHomeworkV1AnalysisTeamResponse(err_no, err_tips, total_questions, total_submit, total_pending, total_students, correct_rate, questions, user_list, question_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1AnalysisTeamResponse extends ProtoAdapter<EcHomeworkV1AnalysisTeamResponse> {
    public ProtoAdapter_EcHomeworkV1AnalysisTeamResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1AnalysisTeamResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1AnalysisTeamResponse value) {
      // Each term is a field's tagged size, and null scalars and empty lists add 0. For example,
      // total_questions = 5 adds 1 key byte + 1 varint byte = 2. This sum must match exactly what
      // encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_questions)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.total_submit)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_pending)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.total_students)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.correct_rate)
          + EmQuestionInfo.ADAPTER.asRepeated().encodedSizeWithTag(20, value.questions)
          + HomeworkAnalysisUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(21, value.user_list)
          + HomeworkAnalysisQuestionInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.question_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1AnalysisTeamResponse value) throws IOException {
      // Fields are written in ascending tag order and the unknown bytes come last, so re-encoding
      // a decoded message can move unknown fields after the known ones.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_questions);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total_submit);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_pending);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.total_students);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.correct_rate);
      // Each list element is written as its own length-delimited record under the list's tag.
      EmQuestionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.questions);
      HomeworkAnalysisUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.user_list);
      HomeworkAnalysisQuestionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.question_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1AnalysisTeamResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Decoding starts from a fresh Builder, so any tag that is absent keeps its builder default.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.total_questions(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.total_submit(ProtoAdapter.INT32.decode(reader)); break;
            case 5: builder.total_pending(ProtoAdapter.INT32.decode(reader)); break;
            // No case handles tag 6, so an incoming tag-6 field takes the default branch, is kept
            // as an unknown field and is written back by encode.
            case 7: builder.total_students(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.correct_rate(ProtoAdapter.STRING.decode(reader)); break;
            // Each occurrence of tag 20, 21 or 22 appends one decoded element, so list order
            // follows the wire order. The adds go straight to the builder's lists, skipping the
            // null-element check in the setters.
            case 20: builder.questions.add(EmQuestionInfo.ADAPTER.decode(reader)); break;
            case 21: builder.user_list.add(HomeworkAnalysisUserInfo.ADAPTER.decode(reader)); break;
            case 22: builder.question_list.add(HomeworkAnalysisQuestionInfo.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // Only err_no is an enum here. If tag 1 carries a number ErrNo does not define, such as
          // 999, err_no keeps its previous builder value (Success if unset), and 999 is stored as
          // a tag-1 varint unknown field so it survives re-encoding.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown fields buffered by readUnknownField in the loop are attached here, after any
      // unknown enum values added in the catch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1AnalysisTeamResponse redact(EcHomeworkV1AnalysisTeamResponse value) {
      Builder builder = value.newBuilder();
      // Each nested element is replaced by its adapter's redacted form, while the scalar fields
      // are kept as they are. Clearing the unknown fields also drops any unknown enum value kept
      // during decode.
      Internal.redactElements(builder.questions, EmQuestionInfo.ADAPTER);
      Internal.redactElements(builder.user_list, HomeworkAnalysisUserInfo.ADAPTER);
      Internal.redactElements(builder.question_list, HomeworkAnalysisQuestionInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
