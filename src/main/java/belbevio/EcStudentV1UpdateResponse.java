/*
 * Returns the outcome of an update call as an immutable protobuf message: an error code, error
 * text and, under tag 3, an embedded StudentInfo message. The nested adapter sizes, writes and
 * reads all three fields. It delegates tag 3 to StudentInfo's own adapter, both for the bytes and
 * for redaction. Builder presets only the error fields, so user stays null unless it is set or
 * decoded. Unrecognised tags and unknown error numbers are preserved as raw bytes for re-encoding.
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

public final class EcStudentV1UpdateResponse extends Message<EcStudentV1UpdateResponse, EcStudentV1UpdateResponse.Builder> {
  public static final ProtoAdapter<EcStudentV1UpdateResponse> ADAPTER = new ProtoAdapter_EcStudentV1UpdateResponse();

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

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

  /**
   * No default exists for this field, so it is null whenever tag 3 is absent.
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.StudentInfo#ADAPTER"
  )
  public final StudentInfo user;

  public EcStudentV1UpdateResponse(ErrNo err_no, String err_tips, StudentInfo user) {
    this(err_no, err_tips, user, ByteString.EMPTY);
  }

  public EcStudentV1UpdateResponse(ErrNo err_no, String err_tips, StudentInfo user,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user = user;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user = user;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1UpdateResponse)) return false;
    EcStudentV1UpdateResponse o = (EcStudentV1UpdateResponse) other;
    // The user field is compared with StudentInfo's own equals, so equality covers the whole
    // nested message.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user, o.user);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The nested message's own hashCode feeds the result, so a change anywhere inside user
      // changes this hash.
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Appends user through its own toString, so the nested fields appear inline inside this
    // message's braces.
    if (user != null) builder.append(", user=").append(user);
    return builder.replace(0, 2, "EcStudentV1UpdateResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcStudentV1UpdateResponse extends ProtoAdapter<EcStudentV1UpdateResponse> {
    public ProtoAdapter_EcStudentV1UpdateResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1UpdateResponse.class);
    }

    @Override
    public int encodedSize(EcStudentV1UpdateResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StudentInfo.ADAPTER.encodedSizeWithTag(3, value.user)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1UpdateResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StudentInfo.ADAPTER.encodeWithTag(writer, 3, value.user);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1UpdateResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unknown ErrNo number survives as an unknown varint under tag 1 rather than
              // aborting the decode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // The nested adapter reads one bounded sub-message. A second tag 3 replaces the earlier
          // user rather than merging into it.
          case 3: builder.user(StudentInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1UpdateResponse redact(EcStudentV1UpdateResponse value) {
      Builder builder = value.newBuilder();
      // Redacts the nested message through its own adapter as well; the null check is needed
      // because an absent user has nothing to redact.
      if (builder.user != null) builder.user = StudentInfo.ADAPTER.redact(builder.user);
      // Unknown bytes of this message are dropped, while err_no and err_tips are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcStudentV1UpdateResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StudentInfo user;

    public Builder() {
      // The user field is deliberately left unset here, so build passes null unless user() is
      // called or tag 3 is decoded.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder user(StudentInfo user) {
      this.user = user;
      return this;
    }

    @Override
    public EcStudentV1UpdateResponse build() {
      // The nested message is passed by reference, with no copy made here.
      return new EcStudentV1UpdateResponse(err_no, err_tips, user, super.buildUnknownFields());
    }
  }
}
