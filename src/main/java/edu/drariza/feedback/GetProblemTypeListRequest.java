/*
 * Defines a protocol-buffer message with one optional int32 field, app_id at tag 1, together with
 * its Wire binary adapter and a builder. Instances are immutable, so changes go through
 * newBuilder(), which copies app_id and the unknown fields into a Builder whose build() makes a
 * new message. The static ADAPTER does all encoding, decoding and redaction, and CREATOR reuses it
 * so the message can travel in an Android Parcel. Unknown tags met while decoding are kept and
 * written back out on encode.
 */
package edu.drariza.feedback;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetProblemTypeListRequest extends AndroidMessage<GetProblemTypeListRequest, GetProblemTypeListRequest.Builder> {
  /**
   * Static fields initialize in textual order, so ADAPTER must stay above CREATOR, which passes it
   * to newCreator.
   */
  public static final ProtoAdapter<GetProblemTypeListRequest> ADAPTER = new ProtoAdapter_GetProblemTypeListRequest();

  public static final Parcelable.Creator<GetProblemTypeListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder, so a decoded message that lacks tag 1 gets 0 here rather than null.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  /**
   * app_id may be null; a null field is left out of the encoded bytes and out of toString.
   */
  public GetProblemTypeListRequest(Integer app_id) {
    this(app_id, ByteString.EMPTY);
  }

  public GetProblemTypeListRequest(Integer app_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetProblemTypeListRequest)) return false;
    GetProblemTypeListRequest o = (GetProblemTypeListRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    // Each field adds a leading ", ", which is then replaced by the class name and "{". For app_id
    // 5 this gives "GetProblemTypeListRequest{app_id=5}", and with app_id null the empty builder
    // becomes "GetProblemTypeListRequest{}".
    return builder.replace(0, 2, "GetProblemTypeListRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetProblemTypeListRequest extends ProtoAdapter<GetProblemTypeListRequest> {
    public ProtoAdapter_GetProblemTypeListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetProblemTypeListRequest.class);
    }

    @Override
    public int encodedSize(GetProblemTypeListRequest value) {
      // Must add up to exactly the bytes that encode() writes, including the unknown fields
      // appended at the end.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetProblemTypeListRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetProblemTypeListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once the end of this message is reached; if a tag appears more than
      // once, the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipping an unknown tag still records it, so it comes back from
            // endMessageAndGetUnknownFields and is re-encoded later.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetProblemTypeListRequest redact(GetProblemTypeListRequest value) {
      Builder builder = value.newBuilder();
      // app_id is kept as is; only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetProblemTypeListRequest, Builder> {
    public Integer app_id;

    public Builder() {
      this.app_id = DEFAULT_APP_ID;
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    @Override
    public GetProblemTypeListRequest build() {
      return new GetProblemTypeListRequest(app_id, super.buildUnknownFields());
    }
  }
}
