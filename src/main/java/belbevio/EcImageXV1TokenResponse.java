/*
 * Holds an immutable protobuf message with an ErrNo code, an error-tips string and a token string,
 * and converts it to and from the wire format with the Wire library. Decoding goes through the
 * nested adapter, which fills a Builder tag by tag and then calls build. newBuilder turns an
 * instance back into a Builder so it can be edited. Tags the adapter does not recognise are
 * carried in the unknownFields bytes, which count in equality and hashing and are written back out
 * on encode.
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

public final class EcImageXV1TokenResponse extends Message<EcImageXV1TokenResponse, EcImageXV1TokenResponse.Builder> {
  public static final ProtoAdapter<EcImageXV1TokenResponse> ADAPTER = new ProtoAdapter_EcImageXV1TokenResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed every new Builder, so a decoded message whose bytes omit a tag gets the
   * default value rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_TOKEN = "";

  /**
   * The tag numbers in these annotations must match the ones used in encodedSize, encode and
   * decode below, or encoding and decoding stop agreeing.
   */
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
  public final String token;

  public EcImageXV1TokenResponse(ErrNo err_no, String err_tips, String token) {
    this(err_no, err_tips, token, ByteString.EMPTY);
  }

  public EcImageXV1TokenResponse(ErrNo err_no, String err_tips, String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.token = token;
  }

  /**
   * The unknown fields are copied too, so editing a copy and rebuilding it keeps tags this class
   * does not model.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcImageXV1TokenResponse)) return false;
    EcImageXV1TokenResponse o = (EcImageXV1TokenResponse) other;
    // Unknown fields count, so two messages with the same known fields but different unrecognised
    // tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, where zero means not yet computed. A
    // hash that really is zero is therefore recomputed on every call. Each field step multiplies
    // by 37 and adds that field's hash, with null counting as zero.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (token != null) builder.append(", token=").append(token);
    // Each present field was appended with a leading comma and space, and replacing the first two
    // characters swaps that prefix for the class name. For example, with only token set the result
    // is EcImageXV1TokenResponse{token=...}; with every field null it is just the name and braces.
    return builder.replace(0, 2, "EcImageXV1TokenResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcImageXV1TokenResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String token;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      token = DEFAULT_TOKEN;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public EcImageXV1TokenResponse build() {
      return new EcImageXV1TokenResponse(err_no, err_tips, token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcImageXV1TokenResponse extends ProtoAdapter<EcImageXV1TokenResponse> {
    public ProtoAdapter_EcImageXV1TokenResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcImageXV1TokenResponse.class);
    }

    @Override
    public int encodedSize(EcImageXV1TokenResponse value) {
      // This total must equal the number of bytes encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcImageXV1TokenResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
      // Unknown bytes are written after the known fields, so re-encoding a decoded message can
      // reorder tags compared with the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcImageXV1TokenResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice is set twice, and
      // the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
              break;
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An err_no number with no matching ErrNo constant is stored as an unknown varint under
          // its tag rather than failing the decode. It is then written out again on re-encode,
          // while err_no keeps its earlier value.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // The value from beginMessage must be passed back here to close this message and collect the
      // unknown fields skipped above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcImageXV1TokenResponse redact(EcImageXV1TokenResponse value) {
      // Only unknown fields are dropped. No field carries a redaction mark, so all three known
      // values stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
