/*
 * Bundles an ErrNo status, a string tip, a 64-bit sequence number and an optional
 * InteractiveStatusInfo message into an immutable Wire protobuf message that is also a Parcelable
 * through CREATOR. Builder defaults the first three fields but leaves status null, so the nested
 * message is absent unless set or decoded. The nested adapter writes tags 1 to 4 in order,
 * delegates status to InteractiveStatusInfo.ADAPTER, and keeps unknown tags and unrecognised ErrNo
 * numbers as unknown fields so re-encoding reproduces them.
 */
package edu.drariza.page;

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

public final class GetInteractiveStatusResponse extends AndroidMessage<GetInteractiveStatusResponse, GetInteractiveStatusResponse.Builder> {
  public static final ProtoAdapter<GetInteractiveStatusResponse> ADAPTER = new ProtoAdapter_GetInteractiveStatusResponse();

  public static final Parcelable.Creator<GetInteractiveStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Because the Builder starts seq_id at 0L, a decoded message without tag 3 reads 0 rather than
   * null.
   */
  public static final Long DEFAULT_SEQ_ID = 0L;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * This field has no default constant, so it stays null unless tag 4 is decoded or a value is
   * set; a null status is written as nothing.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.InteractiveStatusInfo#ADAPTER"
  )
  public final InteractiveStatusInfo status;

  public GetInteractiveStatusResponse(ErrNo err_no, String err_tips, Long seq_id,
      InteractiveStatusInfo status) {
    this(err_no, err_tips, seq_id, status, ByteString.EMPTY);
  }

  public GetInteractiveStatusResponse(ErrNo err_no, String err_tips, Long seq_id,
      InteractiveStatusInfo status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.seq_id = seq_id;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.seq_id = seq_id;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetInteractiveStatusResponse)) return false;
    GetInteractiveStatusResponse o = (GetInteractiveStatusResponse) other;
    // status is compared through InteractiveStatusInfo's own equals, and unknown fields count too,
    // so matching known values alone are not enough.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (status != null) builder.append(", status=").append(status);
    return builder.replace(0, 2, "GetInteractiveStatusResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetInteractiveStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long seq_id;

    public InteractiveStatusInfo status;

    /**
     * status is deliberately left out here, so it starts null while the other three start at
     * SUCCESS, the empty string and 0.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      seq_id = DEFAULT_SEQ_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder status(InteractiveStatusInfo status) {
      this.status = status;
      return this;
    }

    @Override
    public GetInteractiveStatusResponse build() {
      return new GetInteractiveStatusResponse(err_no, err_tips, seq_id, status,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetInteractiveStatusResponse extends ProtoAdapter<GetInteractiveStatusResponse> {
    public ProtoAdapter_GetInteractiveStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetInteractiveStatusResponse.class);
    }

    @Override
    public int encodedSize(GetInteractiveStatusResponse value) {
      // INT64 is a varint behind a one-byte key, so seq_id 300 costs 1+2 = 3 bytes, while any
      // negative value such as -1 takes the full 10-byte varint, 11 in all; status adds a key, a
      // length and its own encoded size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.seq_id)
          + InteractiveStatusInfo.ADAPTER.encodedSizeWithTag(4, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetInteractiveStatusResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seq_id);
      InteractiveStatusInfo.ADAPTER.encodeWithTag(writer, 4, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetInteractiveStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An unknown ErrNo number throws from the adapter and is saved as a varint unknown
            // field under tag 1, leaving err_no unchanged so encode writes the number back.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          // If tag 4 occurs more than once, the later InteractiveStatusInfo replaces the earlier
          // one, since the setter overwrites.
          case 4: builder.status(InteractiveStatusInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetInteractiveStatusResponse redact(GetInteractiveStatusResponse value) {
      Builder builder = value.newBuilder();
      // The nested status is redacted through its own adapter only when present, because redacting
      // a null would have nothing to work on; seq_id and the error fields pass through unchanged.
      if (builder.status != null) builder.status = InteractiveStatusInfo.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
