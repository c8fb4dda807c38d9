/*
 * Carries the reply to a sequence-number query through ADAPTER: an ErrNo status in field 1, an
 * error text in field 2 and a 64-bit seq_id in field 3. Builder starts these at SUCCESS, the empty
 * string and 0. Both callers and decode() go through Builder to build the immutable message.
 * Unknown tags and unrecognised ErrNo numbers are kept as unknownFields and written back after the
 * known fields.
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

public final class GetSeqIdResponse extends AndroidMessage<GetSeqIdResponse, GetSeqIdResponse.Builder> {
  public static final ProtoAdapter<GetSeqIdResponse> ADAPTER = new ProtoAdapter_GetSeqIdResponse();

  public static final Parcelable.Creator<GetSeqIdResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Boxed so that a decoded reply without tag 3 reads as 0 rather than null.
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
   * Fields passed as null stay null, and are then left out of encoding and toString.
   */
  public GetSeqIdResponse(ErrNo err_no, String err_tips, Long seq_id) {
    this(err_no, err_tips, seq_id, ByteString.EMPTY);
  }

  public GetSeqIdResponse(ErrNo err_no, String err_tips, Long seq_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.seq_id = seq_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.seq_id = seq_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetSeqIdResponse)) return false;
    GetSeqIdResponse o = (GetSeqIdResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(seq_id, o.seq_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed yet; recomputing gives
    // the same result because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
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
    return builder.replace(0, 2, "GetSeqIdResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetSeqIdResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long seq_id;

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

    @Override
    public GetSeqIdResponse build() {
      return new GetSeqIdResponse(err_no, err_tips, seq_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetSeqIdResponse extends ProtoAdapter<GetSeqIdResponse> {
    public ProtoAdapter_GetSeqIdResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetSeqIdResponse.class);
    }

    @Override
    public int encodedSize(GetSeqIdResponse value) {
      // seq_id is a plain varint INT64: the value 300 takes one tag byte plus two value bytes, 3
      // in all, while any negative value takes ten value bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.seq_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetSeqIdResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Written after err_no and err_tips; a null seq_id is skipped, but 0 is still written.
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.seq_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetSeqIdResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unknown ErrNo number throws. The catch keeps it as a raw varint under tag 1, so
              // re-encoding writes it back, while err_no stays at SUCCESS or an earlier value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 3 overwrites the earlier value, so the last seq_id read wins.
          case 3: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unrecognised tags read inside this message, after any kept by the catch
      // above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetSeqIdResponse redact(GetSeqIdResponse value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; err_no, err_tips and seq_id are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
