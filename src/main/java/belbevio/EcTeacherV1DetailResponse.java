/*
 * Holds the answer to a teacher-detail query as an immutable Wire protobuf message: an ErrNo
 * status, a text tip for that status, and an optional nested TeacherInfo record. ADAPTER reads and
 * writes tags 1 to 3, delegating tag 1 to ErrNo.ADAPTER and tag 3 to TeacherInfo.ADAPTER, and
 * keeps unrecognized bytes so they can be written back. The Builder starts from Success, an empty
 * tip and no teacher, and decode fills it field by field before build().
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

import okio.ByteString;

/**
 * 查询老师详情
 */
public final class EcTeacherV1DetailResponse extends Message<EcTeacherV1DetailResponse, EcTeacherV1DetailResponse.Builder> {
  public static final ProtoAdapter<EcTeacherV1DetailResponse> ADAPTER = new ProtoAdapter_EcTeacherV1DetailResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Builder default, so a decoded response without tag 1 reports Success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误信息
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误输出信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 老师详情
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.TeacherInfo#ADAPTER"
  )
  public final TeacherInfo teacher;

  public EcTeacherV1DetailResponse(ErrNo err_no, String err_tips, TeacherInfo teacher) {
    this(err_no, err_tips, teacher, ByteString.EMPTY);
  }

  public EcTeacherV1DetailResponse(ErrNo err_no, String err_tips, TeacherInfo teacher,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.teacher = teacher;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The nested TeacherInfo is shared by reference, not copied.
    builder.teacher = teacher;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeacherV1DetailResponse)) return false;
    EcTeacherV1DetailResponse o = (EcTeacherV1DetailResponse) other;
    // Compares unknown bytes first, then each field, with teacher equality delegated to
    // TeacherInfo's equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(teacher, o.teacher);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in declaration order with multiplier 37: for unknown-field hash u and
      // field hashes a, b, c the result is ((u*37+a)*37+b)*37+c, with each null field contributing
      // 0; the value is cached once it is nonzero.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (teacher != null ? teacher.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // teacher is printed through its own toString; null fields are left out, and the first ", " is
    // replaced by the class prefix below.
    if (teacher != null) builder.append(", teacher=").append(teacher);
    return builder.replace(0, 2, "EcTeacherV1DetailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcTeacherV1DetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public TeacherInfo teacher;

    /**
     * teacher has no default and stays null until set.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    /**
     * 错误信息
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误输出信息
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 老师详情
     */
    public Builder teacher(TeacherInfo teacher) {
      this.teacher = teacher;
      return this;
    }

    @Override
    public EcTeacherV1DetailResponse build() {
      return new EcTeacherV1DetailResponse(err_no, err_tips, teacher, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcTeacherV1DetailResponse extends ProtoAdapter<EcTeacherV1DetailResponse> {
    public ProtoAdapter_EcTeacherV1DetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeacherV1DetailResponse.class);
    }

    @Override
    public int encodedSize(EcTeacherV1DetailResponse value) {
      // Null fields, such as a response without a teacher, contribute zero bytes; this sum has to
      // match what encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + TeacherInfo.ADAPTER.encodedSizeWithTag(3, value.teacher)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeacherV1DetailResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      TeacherInfo.ADAPTER.encodeWithTag(writer, 3, value.teacher);
      // Writes follow tag order, with the preserved unknown bytes appended last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeacherV1DetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An err_no number that ErrNo does not define throws EnumConstantNotFoundException;
            // the raw number is then kept as an unknown varint under tag 1 so re-encoding
            // preserves it, while err_no keeps its prior value, which is Success if no earlier tag
            // 1 was read.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Decodes the nested record from the same reader; if tag 3 appears twice the later
          // record replaces the earlier one rather than merging with it.
          case 3: builder.teacher(TeacherInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeacherV1DetailResponse redact(EcTeacherV1DetailResponse value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested teacher so TeacherInfo's own redaction applies; err_no
      // and err_tips are kept as they are.
      if (builder.teacher != null) builder.teacher = TeacherInfo.ADAPTER.redact(builder.teacher);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
