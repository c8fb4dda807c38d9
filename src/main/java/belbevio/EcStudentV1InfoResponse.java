/*
 * Defines an immutable protobuf message that pairs an ErrNo status and an error tip string with an
 * optional nested StudentInfo under tag 4, plus its Builder and ProtoAdapter. decode fills a
 * Builder that starts at Success, an empty tip and a null user, then builds through the
 * four-argument constructor along with any unrecognised bytes. encode and encodedSize cover the
 * same three fields and the unknown bytes, and redact reaches into the nested StudentInfo through
 * its own adapter.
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

public final class EcStudentV1InfoResponse extends Message<EcStudentV1InfoResponse, EcStudentV1InfoResponse.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final ProtoAdapter<EcStudentV1InfoResponse> ADAPTER = new ProtoAdapter_EcStudentV1InfoResponse();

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
   * No tag 3 is declared, so a tag 3 arriving on the wire falls to the default branch and is kept
   * as an unknown field.
   */
  @WireField(
      tag = 4,
      adapter = "belbevio.StudentInfo#ADAPTER"
  )
  public final StudentInfo user;

  /**
   * user may be null, in which case nothing is written for tag 4.
   */
  public EcStudentV1InfoResponse(ErrNo err_no, String err_tips, StudentInfo user) {
    this(err_no, err_tips, user, ByteString.EMPTY);
  }

  public EcStudentV1InfoResponse(ErrNo err_no, String err_tips, StudentInfo user, ByteString unknownFields) {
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
    if (!(other instanceof EcStudentV1InfoResponse)) return false;
    EcStudentV1InfoResponse o = (EcStudentV1InfoResponse) other;
    // user is compared with its own equals, Internal.equals treats two nulls as equal, and unknown
    // bytes count as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user, o.user);
  }

  @Override
  public int hashCode() {
    // The nested user's hashCode is folded in, so the cached value depends on the contents of that
    // StudentInfo at the time of the first call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only null fields are skipped, so an empty err_tips still appears as "err_tips=". user is
    // printed through its own toString.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user != null) builder.append(", user=").append(user);
    return builder.replace(0, 2, "EcStudentV1InfoResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1InfoResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StudentInfo user;

    /**
     * user has no default and stays null until it is set, so a message decoded without tag 4 has a
     * null user.
     */
    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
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
    public EcStudentV1InfoResponse build() {
      return new EcStudentV1InfoResponse(err_no, err_tips, user, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1InfoResponse extends ProtoAdapter<EcStudentV1InfoResponse> {
    public ProtoAdapter_EcStudentV1InfoResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1InfoResponse.class);
    }

    @Override
    public int encodedSize(EcStudentV1InfoResponse value) {
      // StudentInfo's encodedSizeWithTag counts the tag, the length prefix and the nested bytes,
      // and gives 0 for a null user, matching what encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StudentInfo.ADAPTER.encodedSizeWithTag(4, value.user)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1InfoResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StudentInfo.ADAPTER.encodeWithTag(writer, 4, value.user);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1InfoResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unknown enum number throws. That number is kept as a VARINT unknown field under
              // tag 1, while err_no keeps its previous value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 4 occurrence is decoded as a complete StudentInfo and replaces any earlier
          // one rather than merging with it.
          case 4: builder.user(StudentInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1InfoResponse redact(EcStudentV1InfoResponse value) {
      Builder builder = value.newBuilder();
      // The nested user is rebuilt through StudentInfo's own redact, so that type's redaction
      // rules apply. The null check skips this when no user is set.
      if (builder.user != null) builder.user = StudentInfo.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
