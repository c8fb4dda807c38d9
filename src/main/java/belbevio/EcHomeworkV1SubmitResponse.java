/*
 * Holds the reply to a homework submission as an immutable Wire protobuf message. It carries an
 * error code and text, counts of right, pending, to-be-corrected and total questions, an incentive
 * block, a correct-rate string, the time spent, and two repeated lists of correction and submit
 * entries. The nested adapter turns the message to and from protobuf bytes. The nested Builder
 * collects values by hand or during decoding, and newBuilder copies a message back into a Builder
 * so it can be changed and rebuilt. Bytes with tags the adapter does not know are kept as unknown
 * fields, so a decode followed by an encode carries them through unchanged.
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

public final class EcHomeworkV1SubmitResponse extends Message<EcHomeworkV1SubmitResponse, EcHomeworkV1SubmitResponse.Builder> {
  /**
   * One adapter serves every instance; the constructor hands it to the Message base, so the base's
   * encoding calls route through it.
   */
  public static final ProtoAdapter<EcHomeworkV1SubmitResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1SubmitResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants repeat the values the Builder constructor assigns; the message itself
   * never falls back to them, so a field set to null on the builder stays null in the built
   * message.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_RIGHT_NUM = 0;

  public static final Integer DEFAULT_PENDING_NUM = 0;

  public static final Integer DEFAULT_CORRECTION_NUM = 0;

  public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

  public static final String DEFAULT_CORRECT_RATE = "";

  public static final Long DEFAULT_COST_TIME = 0L;

  /**
   * 错误码
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 提交正确的数量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer right_num;

  /**
   * 待批阅题数量
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pending_num;

  /**
   * 本次待纠错题数量
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer correction_num;

  /**
   * 总题数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_questions;

  /**
   * 激励信息
   */
  @WireField(
      tag = 7,
      adapter = "belbevio.HomeworkIncentiveInfo#ADAPTER"
  )
  public final HomeworkIncentiveInfo incentive_info;

  /**
   * 正确率
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String correct_rate;

  /**
   * 待纠错题目列表
   */
  @WireField(
      tag = 9,
      adapter = "belbevio.CorrectionInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CorrectionInfo> questions;

  /**
   * 提交列表
   */
  @WireField(
      tag = 10,
      adapter = "belbevio.SubmitInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SubmitInfo> submits;

  /**
   * 做题时使用的耗时
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cost_time;

  public EcHomeworkV1SubmitResponse(ErrNo err_no, String err_tips, Integer right_num,
      Integer pending_num, Integer correction_num, Integer total_questions,
      HomeworkIncentiveInfo incentive_info, String correct_rate, Long cost_time,
      List<CorrectionInfo> questions, List<SubmitInfo> submits) {
    // Convenience form with no unknown fields: ByteString.EMPTY means encode appends nothing
    // beyond the declared fields.
    this(err_no, err_tips, right_num, pending_num, correction_num, total_questions, incentive_info, correct_rate, cost_time, questions, submits, ByteString.EMPTY);
  }

  public EcHomeworkV1SubmitResponse(ErrNo err_no, String err_tips, Integer right_num,
      Integer pending_num, Integer correction_num, Integer total_questions,
      HomeworkIncentiveInfo incentive_info, String correct_rate, Long cost_time,
      List<CorrectionInfo> questions, List<SubmitInfo> submits,
      ByteString unknownFields) {
    // The base class keeps the unknown fields and the adapter, and supplies the unknownFields()
    // and cached hashCode used below.
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.right_num = right_num;
    this.pending_num = pending_num;
    this.correction_num = correction_num;
    this.total_questions = total_questions;
    this.incentive_info = incentive_info;
    this.correct_rate = correct_rate;
    this.cost_time = cost_time;
    // Only the two lists go through Internal; equals and hashCode later call methods on them
    // without null checks, while the scalar and message fields are stored as given and may be
    // null.
    this.questions = Internal.immutableCopyOf("questions", questions);
    this.submits = Internal.immutableCopyOf("submits", submits);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.right_num = right_num;
    builder.pending_num = pending_num;
    builder.correction_num = correction_num;
    builder.total_questions = total_questions;
    builder.incentive_info = incentive_info;
    builder.correct_rate = correct_rate;
    builder.cost_time = cost_time;
    // redact edits builder.questions and builder.submits in place, so the builder needs lists of
    // its own rather than this message's.
    builder.questions = Internal.copyOf(questions);
    builder.submits = Internal.copyOf(submits);
    // Carrying the unknown fields over means a message rebuilt from this builder still re-encodes
    // the bytes it could not parse.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1SubmitResponse)) return false;
    EcHomeworkV1SubmitResponse o = (EcHomeworkV1SubmitResponse) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unparsed bytes are not equal; Internal.equals handles null fields, e.g. two null
    // incentive_info values compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(right_num, o.right_num)
        && Internal.equals(pending_num, o.pending_num)
        && Internal.equals(correction_num, o.correction_num)
        && Internal.equals(total_questions, o.total_questions)
        && Internal.equals(incentive_info, o.incentive_info)
        && Internal.equals(correct_rate, o.correct_rate)
        && Internal.equals(cost_time, o.cost_time)
        && questions.equals(o.questions)
        && submits.equals(o.submits);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the Message base, where 0 means not yet computed; a hash that
    // really comes out as 0 is recomputed on each call and gives the same value, since all fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0; e.g. a running 5 followed by a null err_tips gives 185.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (right_num != null ? right_num.hashCode() : 0);
      result = result * 37 + (pending_num != null ? pending_num.hashCode() : 0);
      result = result * 37 + (correction_num != null ? correction_num.hashCode() : 0);
      result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
      result = result * 37 + (incentive_info != null ? incentive_info.hashCode() : 0);
      result = result * 37 + (correct_rate != null ? correct_rate.hashCode() : 0);
      result = result * 37 + (cost_time != null ? cost_time.hashCode() : 0);
      result = result * 37 + questions.hashCode();
      result = result * 37 + submits.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends a leading ", "; null fields and empty lists are left out
    // entirely.
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (right_num != null) builder.append(", right_num=").append(right_num);
    if (pending_num != null) builder.append(", pending_num=").append(pending_num);
    if (correction_num != null) builder.append(", correction_num=").append(correction_num);
    if (total_questions != null) builder.append(", total_questions=").append(total_questions);
    if (incentive_info != null) builder.append(", incentive_info=").append(incentive_info);
    if (correct_rate != null) builder.append(", correct_rate=").append(correct_rate);
    if (cost_time != null) builder.append(", cost_time=").append(cost_time);
    if (questions != null && !questions.isEmpty()) builder.append(", questions=").append(questions);
    if (submits != null && !submits.isEmpty()) builder.append(", submits=").append(submits);
    // replace(0, 2, ...) swaps the first ", " for the class name and brace, e.g. ", right_num=3"
    // becomes "EcHomeworkV1SubmitResponse{right_num=3}"; if nothing was appended, the replace
    // works on an empty buffer and the result is just the name and braces.
    return builder.replace(0, 2, "EcHomeworkV1SubmitResponse{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED marks that this message is written inside a parent as a length-prefixed
   * field.
   */
  private static final class ProtoAdapter_EcHomeworkV1SubmitResponse extends ProtoAdapter<EcHomeworkV1SubmitResponse> {
    ProtoAdapter_EcHomeworkV1SubmitResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1SubmitResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1SubmitResponse value) {
      // Must cover exactly the same fields and tags as encode, because a parent writes this size
      // as the length prefix ahead of the bytes; a null field adds 0, and each repeated element is
      // sized with its own tag.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.right_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.pending_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.correction_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.total_questions)
          + HomeworkIncentiveInfo.ADAPTER.encodedSizeWithTag(7, value.incentive_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.correct_rate)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.cost_time)
          + CorrectionInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.questions)
          + SubmitInfo.ADAPTER.asRepeated().encodedSizeWithTag(10, value.submits)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1SubmitResponse value) throws IOException {
      // Fields are written in this fixed order, with tag 4 after 5 and 6; protobuf readers do not
      // rely on tag order, and decode below dispatches on the tag alone. Null fields are skipped.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.right_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.pending_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.correction_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total_questions);
      HomeworkIncentiveInfo.ADAPTER.encodeWithTag(writer, 7, value.incentive_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.correct_rate);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.cost_time);
      CorrectionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.questions);
      SubmitInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.submits);
      // Unknown bytes kept from decoding are written last and raw, so fields this class does not
      // model survive a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1SubmitResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and the matching endMessageAndGetUnknownFields bracket this message's bytes;
      // nextTag returns -1 once they are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number that matches no ErrNo constant is not dropped: it is stored as a varint
              // unknown field under tag 1, and err_no stays at its builder default while the
              // number is still written back out by encode.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a scalar tag appears twice, the later value is kept, because the setter overwrites
          // the earlier one.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.right_num(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.total_questions(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.pending_num(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.correction_num(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.incentive_info(HomeworkIncentiveInfo.ADAPTER.decode(reader)); break;
          case 8: builder.correct_rate(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append: each tag-9 or tag-10 record becomes one more list element, in
          // the order read.
          case 9: builder.questions.add(CorrectionInfo.ADAPTER.decode(reader)); break;
          case 10: builder.submits.add(SubmitInfo.ADAPTER.decode(reader)); break;
          case 11: builder.cost_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here and collected by the reader, then attached to the
            // builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Any field absent from the input keeps the Builder's default, e.g. an empty payload gives
      // err_no Success, all counts 0, empty lists and a null incentive_info.
      return builder.build();
    }

    @Override
    public EcHomeworkV1SubmitResponse redact(EcHomeworkV1SubmitResponse value) {
      // Produces a copy with sensitive data removed: the nested message and list elements are
      // redacted through their own adapters, scalar fields are kept, and unknown fields are
      // cleared because their content is not known.
      Builder builder = value.newBuilder();
      if (builder.incentive_info != null) builder.incentive_info = HomeworkIncentiveInfo.ADAPTER.redact(builder.incentive_info);
      Internal.redactElements(builder.questions, CorrectionInfo.ADAPTER);
      Internal.redactElements(builder.submits, SubmitInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Decode and newBuilder write the public fields of this mutable collector directly; build()
   * passes the current values to the message constructor.
   */
  public static final class Builder extends Message.Builder<EcHomeworkV1SubmitResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer right_num;

    public Integer pending_num;

    public Integer correction_num;

    public Integer total_questions;

    public HomeworkIncentiveInfo incentive_info;

    public String correct_rate;

    public List<CorrectionInfo> questions;

    public List<SubmitInfo> submits;

    public Long cost_time;

    /**
     * Every field except incentive_info starts at its default, matching the DEFAULT_ constants,
     * and the fresh empty lists let decode add elements straight away.
     */
    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
      right_num = 0;
      pending_num = 0;
      correction_num = 0;
      total_questions = 0;
      correct_rate = "";
      cost_time = 0L;
      questions = Internal.newMutableList();
      submits = Internal.newMutableList();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 提交正确的数量
     */
    public Builder right_num(Integer right_num) {
      this.right_num = right_num;
      return this;
    }

    /**
     * 待批阅题数量
     */
    public Builder pending_num(Integer pending_num) {
      this.pending_num = pending_num;
      return this;
    }

    /**
     * 本次待纠错题数量
     */
    public Builder correction_num(Integer correction_num) {
      this.correction_num = correction_num;
      return this;
    }

    /**
     * 总题数
     */
    public Builder total_questions(Integer total_questions) {
      this.total_questions = total_questions;
      return this;
    }

    /**
     * 激励信息
     */
    public Builder incentive_info(HomeworkIncentiveInfo incentive_info) {
      this.incentive_info = incentive_info;
      return this;
    }

    /**
     * 正确率
     */
    public Builder correct_rate(String correct_rate) {
      this.correct_rate = correct_rate;
      return this;
    }

    /**
     * 待纠错题目列表
     */
    public Builder questions(List<CorrectionInfo> questions) {
      // Rejects lists that contain null elements; the list itself is kept rather than copied, so
      // later changes by the caller show up in this builder until build() is called.
      Internal.checkElementsNotNull(questions);
      this.questions = questions;
      return this;
    }

    /**
     * 提交列表
     */
    public Builder submits(List<SubmitInfo> submits) {
      Internal.checkElementsNotNull(submits);
      this.submits = submits;
      return this;
    }

    /**
     * 做题时使用的耗时
     */
    public Builder cost_time(Long cost_time) {
      this.cost_time = cost_time;
      return this;
    }

    @Override
    public EcHomeworkV1SubmitResponse build() {
      // super.buildUnknownFields() supplies everything added through addUnknownFields, such as
      // unparsed bytes from decode or those carried over by newBuilder.
      return new EcHomeworkV1SubmitResponse(err_no, err_tips, right_num, pending_num, correction_num, total_questions, incentive_info, correct_rate, cost_time, questions, submits, super.buildUnknownFields());
    }
  }
}
