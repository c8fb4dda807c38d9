/*
 * Holds one immutable snapshot of two volume numbers and two on/off statuses, and converts it to
 * and from protobuf bytes. Values are set on the nested Builder, which starts every field at its
 * DEFAULT_ constant, and build() freezes them together with any unknown fields gathered along the
 * way. The private adapter sizes, writes and reads fields 1 to 4 in tag order, followed by the
 * unknown bytes. Decoding always feeds each tag through a Builder. newBuilder() turns an instance
 * back into a Builder for edits, and equals and hashCode both take the unknown fields into
 * account.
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

public final class RoomDataEquipmentStatus extends AndroidMessage<RoomDataEquipmentStatus, RoomDataEquipmentStatus.Builder> {
  /**
   * Single shared codec used by the field annotations, CREATOR and the superclass constructor;
   * static fields initialize in textual order, so it must stay declared above CREATOR, which reads
   * it.
   */
  public static final ProtoAdapter<RoomDataEquipmentStatus> ADAPTER = new ProtoAdapter_RoomDataEquipmentStatus();

  /**
   * Lets instances travel in an Android Parcel by writing and reading the ADAPTER encoding.
   */
  public static final Parcelable.Creator<RoomDataEquipmentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting values that a fresh Builder copies in; the public constructors do not apply them, so
   * a message made directly can hold nulls.
   */
  public static final Integer DEFAULT_SPEAKER_VOLUME = 0;

  public static final Integer DEFAULT_MICROPHONE_VOLUME = 0;

  public static final RoomDataStatusType DEFAULT_MICROPHONE_STATUS = RoomDataStatusType.RoomDataStatusTypeUnknown;

  public static final RoomDataStatusType DEFAULT_CAMERA_STATUS = RoomDataStatusType.RoomDataStatusTypeUnknown;

  /**
   * Tag numbers here must match the adapter's encode calls and decode switch; changing one without
   * the others changes the wire format.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer speaker_volume;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer microphone_volume;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.RoomDataStatusType#ADAPTER"
  )
  public final RoomDataStatusType microphone_status;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.RoomDataStatusType#ADAPTER"
  )
  public final RoomDataStatusType camera_status;

  /**
   * Form for messages built in code, with no unknown fields to carry.
   */
  public RoomDataEquipmentStatus(Integer speaker_volume, Integer microphone_volume,
      RoomDataStatusType microphone_status, RoomDataStatusType camera_status) {
    this(speaker_volume, microphone_volume, microphone_status, camera_status, ByteString.EMPTY);
  }

  /**
   * Takes the unknown-field bytes so a decoded message can keep tags this class does not define
   * and write them back out in encode.
   */
  public RoomDataEquipmentStatus(Integer speaker_volume, Integer microphone_volume,
      RoomDataStatusType microphone_status, RoomDataStatusType camera_status,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.speaker_volume = speaker_volume;
    this.microphone_volume = microphone_volume;
    this.microphone_status = microphone_status;
    this.camera_status = camera_status;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on an untouched result gives a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.speaker_volume = speaker_volume;
    builder.microphone_volume = microphone_volume;
    builder.microphone_status = microphone_status;
    builder.camera_status = camera_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomDataEquipmentStatus)) return false;
    RoomDataEquipmentStatus o = (RoomDataEquipmentStatus) other;
    // Unknown fields count toward equality: two messages with the same four values but different
    // leftover bytes are not equal, and Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(speaker_volume, o.speaker_volume)
        && Internal.equals(microphone_volume, o.microphone_volume)
        && Internal.equals(microphone_status, o.microphone_status)
        && Internal.equals(camera_status, o.camera_status);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 recomputes on every call. Each step multiplies by 37 and adds
    // the next field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (speaker_volume != null ? speaker_volume.hashCode() : 0);
      result = result * 37 + (microphone_volume != null ? microphone_volume.hashCode() : 0);
      result = result * 37 + (microphone_status != null ? microphone_status.hashCode() : 0);
      result = result * 37 + (camera_status != null ? camera_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (speaker_volume != null) builder.append(", speaker_volume=").append(speaker_volume);
    if (microphone_volume != null) builder.append(", microphone_volume=").append(microphone_volume);
    if (microphone_status != null) builder.append(", microphone_status=").append(microphone_status);
    if (camera_status != null) builder.append(", camera_status=").append(camera_status);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name: speaker_volume 5 alone gives "RoomDataEquipmentStatus{speaker_volume=5}". With
    // every field null the builder is empty, replace clamps its end to length 0, and the result is
    // "RoomDataEquipmentStatus{}".
    return builder.replace(0, 2, "RoomDataEquipmentStatus{").append('}').toString();
  }

  /**
   * Mutable holder with no checks; the setters return this for chaining, and the public fields may
   * also be assigned directly.
   */
  public static final class Builder extends Message.Builder<RoomDataEquipmentStatus, Builder> {
    public Integer speaker_volume;

    public Integer microphone_volume;

    public RoomDataStatusType microphone_status;

    public RoomDataStatusType camera_status;

    /**
     * Starting from the defaults means decode leaves a field at its default when its tag is absent
     * from the input.
     */
    public Builder() {
      speaker_volume = DEFAULT_SPEAKER_VOLUME;
      microphone_volume = DEFAULT_MICROPHONE_VOLUME;
      microphone_status = DEFAULT_MICROPHONE_STATUS;
      camera_status = DEFAULT_CAMERA_STATUS;
    }

    public Builder speaker_volume(Integer speaker_volume) {
      this.speaker_volume = speaker_volume;
      return this;
    }

    public Builder microphone_volume(Integer microphone_volume) {
      this.microphone_volume = microphone_volume;
      return this;
    }

    public Builder microphone_status(RoomDataStatusType microphone_status) {
      this.microphone_status = microphone_status;
      return this;
    }

    public Builder camera_status(RoomDataStatusType camera_status) {
      this.camera_status = camera_status;
      return this;
    }

    @Override
    public RoomDataEquipmentStatus build() {
      return new RoomDataEquipmentStatus(speaker_volume, microphone_volume, microphone_status,
          camera_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomDataEquipmentStatus extends ProtoAdapter<RoomDataEquipmentStatus> {
    public ProtoAdapter_RoomDataEquipmentStatus() {
      // LENGTH_DELIMITED because, when nested in another message, this one is written as a length
      // prefix followed by its own bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RoomDataEquipmentStatus.class);
    }

    @Override
    public int encodedSize(RoomDataEquipmentStatus value) {
      // Must add up exactly the bytes encode writes, including the raw unknown bytes; a null field
      // adds 0 here, just as it writes nothing in encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.speaker_volume)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.microphone_volume)
          + RoomDataStatusType.ADAPTER.encodedSizeWithTag(3, value.microphone_status)
          + RoomDataStatusType.ADAPTER.encodedSizeWithTag(4, value.camera_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomDataEquipmentStatus value) throws IOException {
      // Writes the known fields in tag order and then the unknown bytes verbatim, so tags that
      // were read but not understood are passed along.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.speaker_volume);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.microphone_volume);
      RoomDataStatusType.ADAPTER.encodeWithTag(writer, 3, value.microphone_status);
      RoomDataStatusType.ADAPTER.encodeWithTag(writer, 4, value.camera_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomDataEquipmentStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end: nextTag returns -1 there, and the same
      // token must be handed to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.speaker_volume(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.microphone_volume(ProtoAdapter.INT32.decode(reader)); break;
          // A number with no RoomDataStatusType constant makes the adapter throw; the raw number
          // is kept as a varint unknown field under the same tag, and microphone_status keeps its
          // earlier value.
          case 3: {
            try {
              builder.microphone_status(RoomDataStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.camera_status(RoomDataStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Reads past a tag this class does not define and buffers its bytes in the reader, so
            // endMessageAndGetUnknownFields returns them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomDataEquipmentStatus redact(RoomDataEquipmentStatus value) {
      // Keeps all four known fields and drops only the unknown bytes, since no field here is
      // marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
