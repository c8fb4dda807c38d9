/*
 * Carries the outcome of posting a chat message: an ErrNo code (tag 1), a tips string (tag 2) and
 * a message id string (tag 3), as an immutable Wire protobuf message. A Builder preloads defaults
 * of ErrNo.SUCCESS and empty strings, and build() freezes the values. The private adapter encodes
 * the three fields in tag order followed by unrecognized bytes. It decodes through a fresh Builder
 * and keeps an unrecognized ErrNo number as an unknown field rather than failing. ADAPTER also
 * drives CREATOR for parcels.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class PostMessageResponse extends AndroidMessage<PostMessageResponse, PostMessageResponse.Builder> {
  public static final ProtoAdapter<PostMessageResponse> ADAPTER = new ProtoAdapter_PostMessageResponse();

  public static final Parcelable.Creator<PostMessageResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Because the Builder starts from this value, a decoded response with no tag 1, or with an ErrNo
   * number this build does not know, ends up with err_no equal to SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_MSG_ID = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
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
  public final String msg_id;

  public PostMessageResponse(ErrNo err_no, String err_tips, String msg_id) {
    this(err_no, err_tips, msg_id, ByteString.EMPTY);
  }

  /**
   * Unknown bytes kept here may include an ErrNo number that could not be mapped, so it is written
   * back unchanged on re-encoding.
   */
  public PostMessageResponse(ErrNo err_no, String err_tips, String msg_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.msg_id = msg_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.msg_id = msg_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostMessageResponse)) return false;
    PostMessageResponse o = (PostMessageResponse) other;
    // A response whose unmapped error number was kept as an unknown field is not equal to one that
    // actually carried SUCCESS, even though both report err_no SUCCESS.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(msg_id, o.msg_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The enum's own hashCode is used, and null contributes 0, as for the strings below.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    // For err_no SUCCESS, err_tips "" and msg_id "m1", the output is
    // "PostMessageResponse{err_no=SUCCESS, err_tips=, msg_id=m1}"; empty strings are still printed
    // because only null is skipped.
    return builder.replace(0, 2, "PostMessageResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PostMessageResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String msg_id;

    /**
     * All three fields start non-null, so a default build encodes tag 1 with SUCCESS's number and
     * two empty strings.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      msg_id = DEFAULT_MSG_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    @Override
    public PostMessageResponse build() {
      return new PostMessageResponse(err_no, err_tips, msg_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PostMessageResponse extends ProtoAdapter<PostMessageResponse> {
    public ProtoAdapter_PostMessageResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PostMessageResponse.class);
    }

    @Override
    public int encodedSize(PostMessageResponse value) {
      // ErrNo.ADAPTER sizes the enum as a varint of its number, and null adds nothing. The strings
      // cost 1 tag byte + 1 length byte + their UTF-8 length each when shorter than 128 bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PostMessageResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PostMessageResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If the varint does not match any ErrNo constant, the adapter throws
              // EnumConstantNotFoundException instead of returning a value, and err_no keeps its
              // previous or default value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Saves the raw number under tag 1 as a varint unknown field so that re-encoding
              // reproduces it; it goes into the builder before the reader's other unknown fields
              // are appended below.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop: endMessageAndGetUnknownFields closes the message opened by
      // beginMessage and returns every tag skipped by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PostMessageResponse redact(PostMessageResponse value) {
      // No field is marked redacted, so the result matches the input except that unknown bytes,
      // including any unmapped error number, are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
