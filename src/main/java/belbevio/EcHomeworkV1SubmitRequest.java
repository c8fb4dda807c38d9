/*
 * Carries an identifier, a submission type, a count, two long values and a list of answer entries
 * as an immutable Wire protobuf message. Instances are assembled in the nested Builder, which
 * starts every scalar at "", the unknown enum constant or zero, and are frozen by build();
 * newBuilder() reverses this with a mutable copy. The nested adapter sizes, writes and reads the
 * wire form under tags 1 to 6. Decode fills a fresh Builder field by field, and unrecognised
 * fields are kept as raw bytes, so they are written back out again on encode.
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

public final class EcHomeworkV1SubmitRequest extends Message<EcHomeworkV1SubmitRequest, EcHomeworkV1SubmitRequest.Builder> {
  public static final ProtoAdapter<EcHomeworkV1SubmitRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1SubmitRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_HOMEWORK_ID = "";

  /**
   * Like the other DEFAULT_ constants, this mirrors the Builder's starting value; the public
   * constructors apply no defaults and accept null.
   */
  public static final HomeworkSubmitType DEFAULT_SUBMIT_TYPE = HomeworkSubmitType.HomeworkSubmitTypeUnknown;

  public static final Integer DEFAULT_SUBMIT_NUM = 0;

  public static final Long DEFAULT_SUBMIT_TIME = 0L;

  public static final Long DEFAULT_COST_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homework_id;

  @WireField(
      tag = 2,
      adapter = "belbevio.HomeworkSubmitType#ADAPTER"
  )
  public final HomeworkSubmitType submit_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer submit_num;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long submit_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cost_time;

  @WireField(
      tag = 6,
      adapter = "belbevio.SubmitInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SubmitInfo> answers;

  public EcHomeworkV1SubmitRequest(String homework_id, HomeworkSubmitType submit_type,
      Integer submit_num, Long submit_time, Long cost_time, List<SubmitInfo> answers) {
    this(homework_id, submit_type, submit_num, submit_time, cost_time, answers, ByteString.EMPTY);
  }

  public EcHomeworkV1SubmitRequest(String homework_id, HomeworkSubmitType submit_type,
      Integer submit_num, Long submit_time, Long cost_time, List<SubmitInfo> answers,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.homework_id = homework_id;
    this.submit_type = submit_type;
    this.submit_num = submit_num;
    this.submit_time = submit_time;
    this.cost_time = cost_time;
    // Unmodifiable copy; later edits to the caller's list do not reach this message.
    this.answers = Internal.immutableCopyOf("answers", answers);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.homework_id = homework_id;
    builder.submit_type = submit_type;
    builder.submit_num = submit_num;
    builder.submit_time = submit_time;
    builder.cost_time = cost_time;
    // Mutable copy, so the Builder can append or redact answers without touching the frozen list.
    builder.answers = Internal.copyOf(answers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1SubmitRequest)) return false;
    EcHomeworkV1SubmitRequest o = (EcHomeworkV1SubmitRequest) other;
    // Unknown bytes are compared as well, so otherwise identical requests that carry different
    // unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(homework_id, o.homework_id)
        && Internal.equals(submit_type, o.submit_type)
        && Internal.equals(submit_num, o.submit_num)
        && Internal.equals(submit_time, o.submit_time)
        && Internal.equals(cost_time, o.cost_time)
        && answers.equals(o.answers);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 used as "not computed yet". Each step
    // multiplies by 37 before adding the next field's hash, and null fields add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
      result = result * 37 + (submit_type != null ? submit_type.hashCode() : 0);
      result = result * 37 + (submit_num != null ? submit_num.hashCode() : 0);
      result = result * 37 + (submit_time != null ? submit_time.hashCode() : 0);
      result = result * 37 + (cost_time != null ? cost_time.hashCode() : 0);
      result = result * 37 + answers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (homework_id != null) builder.append(", homework_id=").append(homework_id);
    if (submit_type != null) builder.append(", submit_type=").append(submit_type);
    if (submit_num != null) builder.append(", submit_num=").append(submit_num);
    if (submit_time != null) builder.append(", submit_time=").append(submit_time);
    if (cost_time != null) builder.append(", cost_time=").append(cost_time);
    if (answers != null && !answers.isEmpty()) builder.append(", answers=").append(answers);
    // Only non-null fields and a non-empty answers list are printed, and the leading ", " is
    // replaced by the prefix. For example, new EcHomeworkV1SubmitRequest(null, null, 3, null,
    // null, emptyList) prints "EcHomeworkV1SubmitRequest{submit_num=3}". An instance from a fresh
    // Builder instead prints every scalar field, because none of them start out null.
    return builder.replace(0, 2, "EcHomeworkV1SubmitRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1SubmitRequest, Builder> {
    public String homework_id;

    public HomeworkSubmitType submit_type;

    public Integer submit_num;

    public Long submit_time;

    public Long cost_time;

    public List<SubmitInfo> answers;

    /**
     * Starts each field at the same value as the matching DEFAULT_ constant, so build() on an
     * untouched Builder produces no null scalars.
     */
    public Builder() {
      this.homework_id = "";
      this.submit_type = HomeworkSubmitType.HomeworkSubmitTypeUnknown;
      this.submit_num = 0;
      this.submit_time = 0L;
      this.cost_time = 0L;
      this.answers = Internal.newMutableList();
    }

    public Builder homework_id(String homework_id) {
      this.homework_id = homework_id;
      return this;
    }

    public Builder submit_type(HomeworkSubmitType submit_type) {
      this.submit_type = submit_type;
      return this;
    }

    public Builder submit_num(Integer submit_num) {
      this.submit_num = submit_num;
      return this;
    }

    public Builder submit_time(Long submit_time) {
      this.submit_time = submit_time;
      return this;
    }

    public Builder cost_time(Long cost_time) {
      this.cost_time = cost_time;
      return this;
    }

    public Builder answers(List<SubmitInfo> answers) {
      // Fails on a list that contains a null element. The list is kept by reference, so caller
      // changes made before build() still land in the copy build() takes.
      Internal.checkElementsNotNull(answers);
      this.answers = answers;
      return this;
    }

    @Override
    public EcHomeworkV1SubmitRequest build() {
      // Hands over any unknown fields gathered so far, such as those collected by decode.
      return new EcHomeworkV1SubmitRequest(homework_id, submit_type, submit_num, submit_time, cost_time, answers, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1SubmitRequest extends ProtoAdapter<EcHomeworkV1SubmitRequest> {
    public ProtoAdapter_EcHomeworkV1SubmitRequest() {
      // Embedded messages are always length-prefixed on the wire.
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1SubmitRequest.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1SubmitRequest value) {
      // Must equal the byte count encode writes; adapters return 0 for a null field. INT32 and
      // INT64 use plain varints, so a negative submit_num or time costs ten bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id)
          + HomeworkSubmitType.ADAPTER.encodedSizeWithTag(2, value.submit_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.submit_num)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.submit_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.cost_time)
          + SubmitInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.answers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1SubmitRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
      HomeworkSubmitType.ADAPTER.encodeWithTag(writer, 2, value.submit_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.submit_num);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.submit_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.cost_time);
      // Writes one tagged, length-prefixed entry per answer, in list order.
      SubmitInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.answers);
      // Unknown fields go last, exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1SubmitRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends; it must be passed back to
      // endMessageAndGetUnknownFields after the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.homework_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.submit_type(HomeworkSubmitType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised enum number is stored as a varint unknown field under tag 2
              // instead of failing, and submit_type keeps the unknown-type default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.submit_num(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.submit_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.cost_time(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-6 occurrence adds one answer, so answers keep their wire order.
          case 6: builder.answers.add(SubmitInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are consumed and buffered by the reader, then attached to the Builder
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1SubmitRequest redact(EcHomeworkV1SubmitRequest value) {
      Builder builder = value.newBuilder();
      // Each answer is redacted through its own adapter and unknown bytes are cleared. The id,
      // type, count and times pass through unchanged.
      Internal.redactElements(builder.answers, SubmitInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
