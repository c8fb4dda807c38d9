/*
 * Represents a request to enter a room as a Wire protobuf message with three optional fields: a
 * room id string (tag 1), a ClientType enum (tag 2) and a force flag (tag 3). The nested adapter
 * converts between the object and protobuf bytes, and the Builder assembles instances. CREATOR
 * lets Android pass the message through a Parcel using the same adapter. Decoding goes through the
 * Builder, so a field missing from the input gets the Builder's default instead of null. Fields
 * the adapter does not recognise are kept as unknown bytes and written back out on encode.
 */
package edu.drariza.room;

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

public final class EnterRoomRequest extends AndroidMessage<EnterRoomRequest, EnterRoomRequest.Builder> {
  public static final ProtoAdapter<EnterRoomRequest> ADAPTER = new ProtoAdapter_EnterRoomRequest();

  /**
   * Parcel support reuses ADAPTER, so the Parcel form is the protobuf encoding.
   */
  public static final Parcelable.Creator<EnterRoomRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed every new Builder; the constructors apply none and accept null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.ClientTypeUnknown;

  public static final Boolean DEFAULT_FORCE_ENTER = false;

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 客户端来源
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.room.ClientType#ADAPTER"
  )
  public final ClientType client_type;

  /**
   * 是否强制进入房间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean force_enter;

  public EnterRoomRequest(String room_id, ClientType client_type, Boolean force_enter) {
    this(room_id, client_type, force_enter, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, with no null checks; unknownFields holds the raw bytes of fields
   * not modelled here so they survive a decode and encode round trip.
   */
  public EnterRoomRequest(String room_id, ClientType client_type, Boolean force_enter,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.client_type = client_type;
    this.force_enter = force_enter;
  }

  @Override
  public Builder newBuilder() {
    // The copy shares the field references and unknown bytes, so calling build() on an unchanged
    // builder yields an equal message.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.client_type = client_type;
    builder.force_enter = force_enter;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterRoomRequest)) return false;
    EnterRoomRequest o = (EnterRoomRequest) other;
    // Unknown bytes take part in equality, so two messages with the same three fields but
    // different unrecognised input are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(client_type, o.client_type)
        && Internal.equals(force_enter, o.force_enter);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (force_enter != null ? force_enter.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds a leading ", ", and replace then swaps the first two characters for
    // the class prefix. Example: room_id "A", client_type null and force_enter false build ",
    // room_id=A, force_enter=false", which becomes "EnterRoomRequest{room_id=A,
    // force_enter=false}". With every field null the result is "EnterRoomRequest{}".
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (client_type != null) builder.append(", client_type=").append(client_type);
    if (force_enter != null) builder.append(", force_enter=").append(force_enter);
    return builder.replace(0, 2, "EnterRoomRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EnterRoomRequest extends ProtoAdapter<EnterRoomRequest> {
    public ProtoAdapter_EnterRoomRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EnterRoomRequest.class);
    }

    @Override
    public int encodedSize(EnterRoomRequest value) {
      // Null fields add 0 bytes and are skipped by encode, so the size matches what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ClientType.ADAPTER.encodedSizeWithTag(2, value.client_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.force_enter)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnterRoomRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ClientType.ADAPTER.encodeWithTag(writer, 2, value.client_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.force_enter);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnterRoomRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields once
      // nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.client_type(ClientType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number not defined in ClientType is not dropped. It is stored as an unknown
              // varint under tag 2, so client_type keeps its current value and re-encoding still
              // emits the original number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.force_enter(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and buffered by the reader, then collected after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnterRoomRequest redact(EnterRoomRequest value) {
      Builder builder = value.newBuilder();
      // No field is redacted; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EnterRoomRequest, Builder> {
    public String room_id;

    public ClientType client_type;

    public Boolean force_enter;

    public Builder() {
      // Because of these defaults, a decoded message has non-null values for fields absent from
      // the input.
      room_id = DEFAULT_ROOM_ID;
      client_type = DEFAULT_CLIENT_TYPE;
      force_enter = DEFAULT_FORCE_ENTER;
    }

    /**
     * 房间号
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * 客户端来源
     */
    public Builder client_type(ClientType client_type) {
      this.client_type = client_type;
      return this;
    }

    /**
     * 是否强制进入房间
     */
    public Builder force_enter(Boolean force_enter) {
      this.force_enter = force_enter;
      return this;
    }

    @Override
    public EnterRoomRequest build() {
      return new EnterRoomRequest(room_id, client_type, force_enter, super.buildUnknownFields());
    }
  }
}
