/*
 * Carries the room_id and target_uid strings as an immutable Wire protobuf message that can also
 * be sent through an Android Parcel. Builder starts both strings as empty. The adapter writes tags
 * 1 and 2 and then any kept unknown bytes, and decode fills a Builder so unrecognised fields
 * survive a round trip. newBuilder copies both strings and the unknown bytes, so you can make
 * changed copies.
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

import java.io.IOException;

import okio.ByteString;

public final class GetEquipmentStatusRequest extends AndroidMessage<GetEquipmentStatusRequest, GetEquipmentStatusRequest.Builder> {
  public static final ProtoAdapter<GetEquipmentStatusRequest> ADAPTER = new ProtoAdapter_GetEquipmentStatusRequest();

  public static final Parcelable.Creator<GetEquipmentStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder assigns "" directly rather than reading these constants, so the two must be kept in
   * step.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_TARGET_UID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String target_uid;

  public GetEquipmentStatusRequest(String room_id, String target_uid) {
    this(room_id, target_uid, ByteString.EMPTY);
  }

  /**
   * Values are stored as given. A null string is encoded as an absent field and comes back as "".
   * For example, a request built with target_uid null encodes only tag 1 and decodes with
   * target_uid "".
   */
  public GetEquipmentStatusRequest(String room_id, String target_uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.target_uid = target_uid;
  }

  @SuppressWarnings("Override")
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.target_uid = target_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetEquipmentStatusRequest)) return false;
    GetEquipmentStatusRequest o = (GetEquipmentStatusRequest) other;
    // Unknown bytes count toward equality. Internal.equals treats two nulls as equal, but null and
    // "" are not equal, so the null round trip above gives an unequal message.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(target_uid, o.target_uid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. It starts from
    // the unknown bytes' hash, then multiplies by 37 and adds each string's hash, counting null as
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (target_uid != null ? target_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty string is not null, so a default request prints as
    // "GetEquipmentStatusRequest{room_id=, target_uid=}". The replace drops the first leading ",
    // ".
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (target_uid != null) builder.append(", target_uid=").append(target_uid);
    return builder.replace(0, 2, "GetEquipmentStatusRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GetEquipmentStatusRequest extends ProtoAdapter<GetEquipmentStatusRequest> {
    public ProtoAdapter_GetEquipmentStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetEquipmentStatusRequest.class);
    }

    @Override
    public int encodedSize(GetEquipmentStatusRequest value) {
      int size = 0;
      // There is one term per field that encode writes. A string's size is its tag, a length
      // varint and its UTF-8 bytes, and a null string adds 0.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.target_uid);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, GetEquipmentStatusRequest value) throws IOException {
      // Fields are written in tag order, with the kept unknown bytes last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.target_uid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetEquipmentStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1. A repeated tag overwrites the value read before
      // it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.target_uid(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The reader buffers skipped tags, and endMessageAndGetUnknownFields hands them back
            // with the token from beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetEquipmentStatusRequest redact(GetEquipmentStatusRequest value) {
      // Both strings are kept and only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetEquipmentStatusRequest, Builder> {
    public String room_id;

    public String target_uid;

    public Builder() {
      // These defaults make a decoded message with no tag 1 or 2 hold "" instead of null.
      room_id = "";
      target_uid = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder target_uid(String target_uid) {
      this.target_uid = target_uid;
      return this;
    }

    @Override
    public GetEquipmentStatusRequest build() {
      return new GetEquipmentStatusRequest(room_id, target_uid, super.buildUnknownFields());
    }
  }
}
