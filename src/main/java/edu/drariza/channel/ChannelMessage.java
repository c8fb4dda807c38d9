/*
 * Defines an immutable protobuf message carrying a message id, a type string, a raw byte payload,
 * a room id, a 64-bit timestamp and an encoding enum, with the Wire library doing the wire-format
 * work. Instances come from the constructors, from Builder, or from
 * ProtoAdapter_ChannelMessage.decode, which fills a Builder tag by tag; newBuilder() turns a
 * message back into a Builder so it can be copied and changed. The adapter writes tags 1 to 6 in
 * order followed by the preserved unknown bytes, so tags it does not recognise survive a decode
 * and re-encode. CREATOR reuses the same encoding to move instances through an Android Parcel.
 */
package edu.drariza.channel;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ChannelMessage extends AndroidMessage<ChannelMessage, ChannelMessage.Builder> {
  /**
   * CREATOR is initialised from this adapter, so it must stay declared above CREATOR: static
   * initialisers run top to bottom, and reordering them would hand null to newCreator.
   */
  public static final ProtoAdapter<ChannelMessage> ADAPTER = new ProtoAdapter_ChannelMessage();

  public static final Parcelable.Creator<ChannelMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed every new Builder, so a decoded message that lacks a tag gets these values
   * rather than null; the constructors do not apply them.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_MSG_TYPE = "";

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_SEND_TIMESTAMP = 0L;

  public static final EncodingType DEFAULT_ENCODING_TYPE = EncodingType.EncodingTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Encoded as a protobuf int64 varint, so a negative value takes ten bytes on the wire.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long send_timestamp;

  /**
   * The adapter string names the nested enum's ADAPTER by binary class name, so renaming or moving
   * EncodingType or that field must be matched here.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.channel.ChannelMessage$EncodingType#ADAPTER"
  )
  public final EncodingType encoding_type;

  /**
   * Unknown fields start empty. No argument is checked, so any field may be null.
   */
  public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id,
      Long send_timestamp, EncodingType encoding_type) {
    this(msg_id, msg_type, payload, room_id, send_timestamp, encoding_type, ByteString.EMPTY);
  }

  public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id,
      Long send_timestamp, EncodingType encoding_type, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes; encode, equals and hashCode
    // read them back through unknownFields().
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.msg_type = msg_type;
    this.payload = payload;
    this.room_id = room_id;
    this.send_timestamp = send_timestamp;
    this.encoding_type = encoding_type;
  }

  /**
   * Copies every field plus the unknown bytes, so calling build() without changes yields a message
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.msg_type = msg_type;
    builder.payload = payload;
    builder.room_id = room_id;
    builder.send_timestamp = send_timestamp;
    builder.encoding_type = encoding_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChannelMessage)) return false;
    ChannelMessage o = (ChannelMessage) other;
    // Unknown bytes are compared first, so two messages with the same six fields but different
    // unrecognised tags are not equal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(payload, o.payload)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(send_timestamp, o.send_timestamp)
        && Internal.equals(encoding_type, o.encoding_type);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the base class, where zero means not yet computed;
    // a message whose real hash is zero is recomputed on each call, with the same answer because
    // every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds a field hash, with null counting as 0, so position
      // matters: swapping the msg_id and msg_type values changes the result.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (send_timestamp != null ? send_timestamp.hashCode() : 0);
      result = result * 37 + (encoding_type != null ? encoding_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (payload != null) builder.append(", payload=").append(payload);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (send_timestamp != null) builder.append(", send_timestamp=").append(send_timestamp);
    if (encoding_type != null) builder.append(", encoding_type=").append(encoding_type);
    // Each present field was appended with a leading ", "; replacing those first two characters
    // turns ", msg_id=a, room_id=r" into "ChannelMessage{msg_id=a, room_id=r}". If every field is
    // null the builder is empty and the result is "ChannelMessage{}".
    return builder.replace(0, 2, "ChannelMessage{").append('}').toString();
  }

  /**
   * The numbers are the wire values, read through getValue when encoding and fromValue when
   * decoding, so changing one breaks agreement with data already encoded.
   */
  public enum EncodingType implements WireEnum {
    EncodingTypeUnknown(0),

    Json(1),

    Proto(2);

    public static final ProtoAdapter<EncodingType> ADAPTER = new ProtoAdapter_EncodingType();

    private final int value;

    private EncodingType(int value) {
      this.value = value;
    }

    /**
     * Any number outside 0 to 2, for example 7, gives null; the enum adapter turns that null into
     * the EnumConstantNotFoundException that decode catches.
     */
    public static EncodingType fromValue(int value) {
      switch (value) {
        case 0: return EncodingTypeUnknown;
        case 1: return Json;
        case 2: return Proto;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_EncodingType extends EnumAdapter<EncodingType> {
      ProtoAdapter_EncodingType() {
        super(EncodingType.class);
      }

      @Override
      protected EncodingType fromValue(int value) {
        return EncodingType.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<ChannelMessage, Builder> {
    public String msg_id;

    public String msg_type;

    public ByteString payload;

    public String room_id;

    public Long send_timestamp;

    public EncodingType encoding_type;

    /**
     * Because fields start from the defaults, any field never set stays "", empty bytes, 0 or
     * EncodingTypeUnknown instead of null.
     */
    public Builder() {
      msg_id = DEFAULT_MSG_ID;
      msg_type = DEFAULT_MSG_TYPE;
      payload = DEFAULT_PAYLOAD;
      room_id = DEFAULT_ROOM_ID;
      send_timestamp = DEFAULT_SEND_TIMESTAMP;
      encoding_type = DEFAULT_ENCODING_TYPE;
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder msg_type(String msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder send_timestamp(Long send_timestamp) {
      this.send_timestamp = send_timestamp;
      return this;
    }

    public Builder encoding_type(EncodingType encoding_type) {
      this.encoding_type = encoding_type;
      return this;
    }

    @Override
    public ChannelMessage build() {
      // buildUnknownFields() gathers the bytes added through addUnknownField and addUnknownFields,
      // which is how decode carries unrecognised tags into the message.
      return new ChannelMessage(msg_id, msg_type, payload, room_id, send_timestamp, encoding_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChannelMessage extends ProtoAdapter<ChannelMessage> {
    public ProtoAdapter_ChannelMessage() {
      // LENGTH_DELIMITED because a nested message appears on the wire as a length-prefixed run of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ChannelMessage.class);
    }

    @Override
    public int encodedSize(ChannelMessage value) {
      // Must equal the exact number of bytes encode writes, field by field and then the raw
      // unknown bytes; a wrong size would give a wrong length prefix when this message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg_type)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.payload)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.send_timestamp)
          + EncodingType.ADAPTER.encodedSizeWithTag(6, value.encoding_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelMessage value) throws IOException {
      // Known tags go out in ascending order, and the unknown bytes are written after them.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg_type);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.send_timestamp);
      EncodingType.ADAPTER.encodeWithTag(writer, 6, value.encoding_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChannelMessage decode(ProtoReader reader) throws IOException {
      // Starting from Builder defaults means absent tags keep default values; a tag seen twice
      // keeps its last value because each setter overwrites.
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessageAndGetUnknownFields once nextTag
      // returns -1, which marks the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.msg_type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.payload(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.send_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 6: {
            try {
              builder.encoding_type(EncodingType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An encoding number outside the enum, say 7, leaves encoding_type at its default
              // and is stored as a varint under tag 6, so encoding the message again writes the 7
              // back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are consumed and buffered by the reader, then attached to the
            // builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChannelMessage redact(ChannelMessage value) {
      // Only the unknown bytes are dropped; no field is marked for redaction, so all six known
      // values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
