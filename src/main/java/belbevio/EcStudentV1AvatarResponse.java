/*
 * Holds an immutable protobuf message with an ErrNo code, an error-tips string and a uri string,
 * and serialises it through its nested Wire adapter. The adapter decodes by filling a Builder per
 * tag and then calling build. newBuilder reverses that so an instance can be edited and rebuilt.
 * Unrecognised tags, including tag 3, which no field uses, are kept in unknownFields and written
 * back on encode.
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

public final class EcStudentV1AvatarResponse extends Message<EcStudentV1AvatarResponse, EcStudentV1AvatarResponse.Builder> {
  public static final ProtoAdapter<EcStudentV1AvatarResponse> ADAPTER = new ProtoAdapter_EcStudentV1AvatarResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are loaded into every new Builder, so a decoded message missing a tag gets them
   * instead of null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_URI = "";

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
   * uri uses tag 4, not 3. encodedSize, encode and decode must all keep using 4 to stay compatible
   * with bytes already produced.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uri;

  public EcStudentV1AvatarResponse(ErrNo err_no, String err_tips, String uri) {
    this(err_no, err_tips, uri, ByteString.EMPTY);
  }

  public EcStudentV1AvatarResponse(ErrNo err_no, String err_tips, String uri, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.uri = uri;
  }

  /**
   * The copy keeps the unknown fields, so an unmodelled tag survives an edit and rebuild.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.uri = uri;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1AvatarResponse)) return false;
    EcStudentV1AvatarResponse o = (EcStudentV1AvatarResponse) other;
    // Equality requires the same unknown bytes as well as equal err_no, err_tips and uri, with
    // null equal only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(uri, o.uri);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is kept in the inherited hashCode field after the first call. A result of zero
    // looks uncomputed, so it is rebuilt each time. Each field adds to 37 times the running total.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (uri != null) builder.append(", uri=").append(uri);
    // For example, if only err_no is set, ", err_no=" is appended and its first two characters
    // become EcStudentV1AvatarResponse{, giving EcStudentV1AvatarResponse{err_no=...}.
    return builder.replace(0, 2, "EcStudentV1AvatarResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1AvatarResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String uri;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      uri = DEFAULT_URI;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    @Override
    public EcStudentV1AvatarResponse build() {
      return new EcStudentV1AvatarResponse(err_no, err_tips, uri, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1AvatarResponse extends ProtoAdapter<EcStudentV1AvatarResponse> {
    public ProtoAdapter_EcStudentV1AvatarResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1AvatarResponse.class);
    }

    @Override
    public int encodedSize(EcStudentV1AvatarResponse value) {
      // This size must equal the bytes encode produces for the same value, including the unknown
      // bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.uri)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1AvatarResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.uri);
      // Known fields go first and unknown bytes last, so the output order can differ from what was
      // decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1AvatarResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. For a repeated tag, the later value overwrites the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
              break;
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An err_no number that ErrNo does not define is kept as an unknown varint on its own
          // tag, so it is not lost on re-encode. Meanwhile err_no keeps its default or earlier
          // value.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // The value returned by beginMessage closes this message here and yields the unknown fields
      // read in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1AvatarResponse redact(EcStudentV1AvatarResponse value) {
      // Only the unknown fields are cleared. err_no, err_tips and uri are copied over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
