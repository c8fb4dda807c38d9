/*
 * Defines an immutable protobuf message that carries an error number and an error tip, plus the
 * Wire adapter that reads and writes it and a builder that assembles it. Decoding runs through the
 * private adapter, which fills a Builder one tag at a time and then calls build. newBuilder does
 * the reverse, copying a message's fields and unknown fields back into a Builder. Unknown fields
 * are kept and written again after the known ones, so a decode followed by an encode keeps them.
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

public final class EcTeamV1ModuleFinishResponse extends Message<EcTeamV1ModuleFinishResponse, EcTeamV1ModuleFinishResponse.Builder> {
  /**
   * This one shared adapter is handed to every instance through the constructor, and it is also
   * what encodes and decodes the message.
   */
  public static final ProtoAdapter<EcTeamV1ModuleFinishResponse> ADAPTER = new ProtoAdapter_EcTeamV1ModuleFinishResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The defaults are applied only by the Builder constructor; the public constructors store
   * whatever they are given, null included.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误提示
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public EcTeamV1ModuleFinishResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Neither field is checked for null, which is why equals, hashCode and toString all guard
   * against null.
   */
  public EcTeamV1ModuleFinishResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Copying the unknown fields means that building from this builder with no changes gives an
    // equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ModuleFinishResponse)) return false;
    EcTeamV1ModuleFinishResponse o = (EcTeamV1ModuleFinishResponse) other;
    // Unknown fields count toward equality, so two messages with the same err_no and err_tips but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // The replace swaps the leading ", " for the class name, so err_no=Success with err_tips "x"
    // prints as EcTeamV1ModuleFinishResponse{err_no=Success, err_tips=x}, and both fields null
    // prints with empty braces.
    return builder.replace(0, 2, "EcTeamV1ModuleFinishResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1ModuleFinishResponse extends ProtoAdapter<EcTeamV1ModuleFinishResponse> {
    public ProtoAdapter_EcTeamV1ModuleFinishResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ModuleFinishResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1ModuleFinishResponse value) {
      // A null field adds nothing to the size, which matches encode, where a null value writes no
      // bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ModuleFinishResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Unknown fields go last, after tags 1 and 2.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ModuleFinishResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message end.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not know, such as 99 on tag 1, is kept as a varint
              // unknown field, so err_no keeps its default and the 99 is written out again on
              // encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are skipped here and gathered by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ModuleFinishResponse redact(EcTeamV1ModuleFinishResponse value) {
      Builder builder = value.newBuilder();
      // Redaction clears only the unknown fields and keeps err_no and err_tips as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1ModuleFinishResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // A decoded message that lacks tag 1 or tag 2 therefore gets Success or an empty string, not
      // null.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public EcTeamV1ModuleFinishResponse build() {
      // buildUnknownFields merges the unknown fields copied from a message with any added while
      // decoding.
      return new EcTeamV1ModuleFinishResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }
}
