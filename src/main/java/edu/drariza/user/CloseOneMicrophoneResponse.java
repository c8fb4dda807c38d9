/*
 * Represents a status reply as an unchanging protobuf message with an ErrNo code at tag 1 and a
 * string tip at tag 2, using the Wire runtime and Android parceling. newBuilder loads the fields
 * and unknown bytes into a Builder, and build returns a fresh message. The private adapter
 * measures, writes and reads the bytes. When an incoming code has no ErrNo constant, it keeps the
 * number among the unknown fields rather than rejecting the input.
 */
package edu.drariza.user;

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

public final class CloseOneMicrophoneResponse extends AndroidMessage<CloseOneMicrophoneResponse, CloseOneMicrophoneResponse.Builder> {
  public static final ProtoAdapter<CloseOneMicrophoneResponse> ADAPTER = new ProtoAdapter_CloseOneMicrophoneResponse();

  /**
   * The creator reuses ADAPTER, so parcels carry the encoded protobuf bytes.
   */
  public static final Parcelable.Creator<CloseOneMicrophoneResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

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

  public CloseOneMicrophoneResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Nothing is checked for null. A null err_no or err_tips is simply omitted when encoding or
   * printing.
   */
  public CloseOneMicrophoneResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseOneMicrophoneResponse)) return false;
    CloseOneMicrophoneResponse o = (CloseOneMicrophoneResponse) other;
    // Unknown bytes take part in equality. A message decoded with extra tags therefore differs
    // from one built with the same two fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      // The stored result is reused on later calls while it is non-zero. A null field adds 0
      // before the multiply by 37.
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
    // For example, err_no null and err_tips "busy" give
    // "CloseOneMicrophoneResponse{err_tips=busy}". With both fields null the builder is empty,
    // replace clamps to length zero, and the text is "CloseOneMicrophoneResponse{}".
    return builder.replace(0, 2, "CloseOneMicrophoneResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseOneMicrophoneResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // Because of these starting values, tags absent from the input decode to SUCCESS and "",
      // never null.
      err_no = ErrNo.SUCCESS;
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

    @Override
    public CloseOneMicrophoneResponse build() {
      return new CloseOneMicrophoneResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseOneMicrophoneResponse extends ProtoAdapter<CloseOneMicrophoneResponse> {
    public ProtoAdapter_CloseOneMicrophoneResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseOneMicrophoneResponse.class);
    }

    @Override
    public int encodedSize(CloseOneMicrophoneResponse value) {
      // A null field adds nothing to the size. The unknown bytes are counted as they are, since
      // encode writes them verbatim at the end.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseOneMicrophoneResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseOneMicrophoneResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order, and a second tag 1 or tag 2 overwrites the first.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Decoding an unmapped ErrNo number throws. The catch keeps that number as a tag-1
              // varint unknown field and leaves err_no unchanged, which is SUCCESS unless a valid
              // code was set earlier.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // The reader's buffered unknown bytes are added after any enum numbers the catch block
      // already put in the builder; the token from beginMessage is required to close the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseOneMicrophoneResponse redact(CloseOneMicrophoneResponse value) {
      Builder builder = value.newBuilder();
      // Unknown fields are cleared, including saved enum numbers, while both declared fields
      // survive.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
