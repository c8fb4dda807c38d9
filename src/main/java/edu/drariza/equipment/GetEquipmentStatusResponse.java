/*
 * Holds an ErrNo code and an err_tips string as an immutable Wire protobuf message that can also
 * be sent through an Android Parcel. Builder starts err_no at SUCCESS and err_tips at "". As a
 * result, a decoded message with no code, or with a code the local ErrNo lacks, reports SUCCESS,
 * and in the second case the raw number is kept only among the unknown bytes. The adapter writes
 * tags 1 and 2 and then the kept bytes, and newBuilder copies everything so you can make changed
 * copies.
 */
package edu.drariza.equipment;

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

public final class GetEquipmentStatusResponse extends AndroidMessage<GetEquipmentStatusResponse, GetEquipmentStatusResponse.Builder> {
  public static final ProtoAdapter<GetEquipmentStatusResponse> ADAPTER = new ProtoAdapter_GetEquipmentStatusResponse();

  public static final Parcelable.Creator<GetEquipmentStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder's constructor repeats these defaults as literals, so a change here must be made there
   * too.
   */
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

  public GetEquipmentStatusResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, including null. A null field is encoded as absent and decodes back
   * as the Builder default, so a null err_no returns as SUCCESS.
   */
  public GetEquipmentStatusResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @SuppressWarnings("Override")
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
    if (!(other instanceof GetEquipmentStatusResponse)) return false;
    GetEquipmentStatusResponse o = (GetEquipmentStatusResponse) other;
    // Unknown bytes count toward equality, so an unrecognised code kept there makes two otherwise
    // identical responses unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. Each step
    // multiplies by 37 and adds the next field's hash, counting null as 0.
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
    // Each non-null field adds ", name=value", and replace(0, 2, ...) puts the class prefix over
    // the first ", ". A default response prints as "GetEquipmentStatusResponse{err_no=SUCCESS,
    // err_tips=}".
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    return builder.replace(0, 2, "GetEquipmentStatusResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetEquipmentStatusResponse extends ProtoAdapter<GetEquipmentStatusResponse> {
    public ProtoAdapter_GetEquipmentStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetEquipmentStatusResponse.class);
    }

    @Override
    public int encodedSize(GetEquipmentStatusResponse value) {
      // There is one term per field that encode writes, plus the unknown bytes. It must match
      // encode because a parent message takes its length prefix from it.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetEquipmentStatusResponse value) throws IOException {
      // The error code goes first under tag 1, then the tips, then the kept unknown bytes.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetEquipmentStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A code the local ErrNo lacks, say 9, goes into the unknown fields as a varint
              // under tag 1, and err_no keeps its value, SUCCESS by default. Callers that read
              // only err_no will therefore see SUCCESS.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // A repeated tag 2 overwrites the earlier tips.
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Other tags are skipped and buffered by the reader, then attached after the loop with
            // the token from beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetEquipmentStatusResponse redact(GetEquipmentStatusResponse value) {
      // Redaction keeps the code and tips and drops only the unknown bytes, including any
      // unrecognised code kept there.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetEquipmentStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // Defaulting to SUCCESS rather than null is what makes a response without tag 1 read as
      // success.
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
    public GetEquipmentStatusResponse build() {
      return new GetEquipmentStatusResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }
}
