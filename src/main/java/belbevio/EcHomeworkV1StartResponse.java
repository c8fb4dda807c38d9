/*
 * Carries an error code, an error text, a name, a question count and a list of question entries as
 * an immutable Wire protobuf message. Values are gathered in the nested Builder and frozen by
 * build(), and newBuilder() turns an instance back into an editable Builder. The nested adapter
 * sizes, writes and reads the protobuf wire form under tags 1 to 5, sending each decoded value
 * through a Builder. Unrecognised fields are kept as raw bytes, so they survive a
 * decode-then-encode round trip.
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

public final class EcHomeworkV1StartResponse extends Message<EcHomeworkV1StartResponse, EcHomeworkV1StartResponse.Builder> {
  public static final ProtoAdapter<EcHomeworkV1StartResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1StartResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match what a new Builder starts with, but the public constructors apply none of
   * them, so a directly built instance can hold nulls.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_HOMEWORK_NAME = "";

  public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homework_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_questions;

  @WireField(
      tag = 5,
      adapter = "belbevio.EmQuestionInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EmQuestionInfo> questions;

  public EcHomeworkV1StartResponse(ErrNo err_no, String err_tips, String homework_name,
      Integer total_questions, List<EmQuestionInfo> questions) {
    this(err_no, err_tips, homework_name, total_questions, questions, ByteString.EMPTY);
  }

  public EcHomeworkV1StartResponse(ErrNo err_no, String err_tips, String homework_name,
      Integer total_questions, List<EmQuestionInfo> questions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.homework_name = homework_name;
    this.total_questions = total_questions;
    // Takes an unmodifiable copy, so later changes to the caller's list do not show in this
    // message.
    this.questions = Internal.immutableCopyOf("questions", questions);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.homework_name = homework_name;
    builder.total_questions = total_questions;
    // Gives the Builder its own mutable copy, because the stored list is unmodifiable and decode
    // and redact add to or rewrite builder.questions in place.
    builder.questions = Internal.copyOf(questions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1StartResponse)) return false;
    EcHomeworkV1StartResponse o = (EcHomeworkV1StartResponse) other;
    // Preserved unknown bytes take part in equality, so two messages with the same known fields
    // but different unrecognised data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(homework_name, o.homework_name)
        && Internal.equals(total_questions, o.total_questions)
        && questions.equals(o.questions);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (homework_name != null ? homework_name.hashCode() : 0);
      result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
      result = result * 37 + questions.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (homework_name != null) builder.append(", homework_name=").append(homework_name);
    if (total_questions != null) builder.append(", total_questions=").append(total_questions);
    if (questions != null && !questions.isEmpty()) builder.append(", questions=").append(questions);
    // Each present field adds a ", name=value" piece, and the first two characters are then
    // swapped for the class prefix. For example, only err_tips="x" gives
    // "EcHomeworkV1StartResponse{err_tips=x}". With nothing present, replace clamps its end to the
    // empty length and yields "EcHomeworkV1StartResponse{}".
    return builder.replace(0, 2, "EcHomeworkV1StartResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1StartResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String homework_name;

    public Integer total_questions;

    public List<EmQuestionInfo> questions;

    public Builder() {
      this.err_no = ErrNo.Success;
      this.err_tips = "";
      this.homework_name = "";
      this.total_questions = 0;
      this.questions = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder homework_name(String homework_name) {
      this.homework_name = homework_name;
      return this;
    }

    public Builder total_questions(Integer total_questions) {
      this.total_questions = total_questions;
      return this;
    }

    public Builder questions(List<EmQuestionInfo> questions) {
      // Rejects a list that contains null elements. The list itself is kept by reference until
      // build() copies it.
      Internal.checkElementsNotNull(questions);
      this.questions = questions;
      return this;
    }

    @Override
    public EcHomeworkV1StartResponse build() {
      // Carries along any unknown fields added to this Builder, such as those gathered by decode.
      return new EcHomeworkV1StartResponse(err_no, err_tips, homework_name, total_questions, questions, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1StartResponse extends ProtoAdapter<EcHomeworkV1StartResponse> {
    public ProtoAdapter_EcHomeworkV1StartResponse() {
      // Embedded messages are always length-prefixed on the wire.
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1StartResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1StartResponse value) {
      // Must add up to exactly the bytes encode writes. Each null field contributes 0, and the
      // repeated adapter sums one tagged entry per question.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.homework_name)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.total_questions)
          + EmQuestionInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.questions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1StartResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.homework_name);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total_questions);
      EmQuestionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.questions);
      // Unknown fields are written after the known ones as their original bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1StartResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, which bounds this message and
      // returns the unrecognised fields the reader skipped.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a raw varint unknown field,
              // and err_no stays at its Success default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.homework_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.total_questions(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-5 record appends one question, so three occurrences yield a list of three in
          // wire order.
          case 5: builder.questions.add(EmQuestionInfo.ADAPTER.decode(reader)); break;
          default: {
            // Skips the value; the reader records it for the unknown fields collected at the end.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1StartResponse redact(EcHomeworkV1StartResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each question in place through its own adapter, then drops the unknown bytes. The
      // scalar fields are returned unchanged.
      Internal.redactElements(builder.questions, EmQuestionInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
