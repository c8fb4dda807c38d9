/*
 * Names a room (tag 1), an EquipmentType (tag 2) and a SettingStatus (tag 3) in an immutable
 * protobuf message. A Builder constructs it, and the nested adapter converts it; CREATOR also uses
 * that adapter for parceling. Encode writes the three tags in order, followed by any unknown
 * bytes. Decode fills a Builder preloaded with the three defaults. For either enum, it keeps an
 * unmapped number as an unknown varint instead of failing. equals, hashCode and toString all go
 * field by field in the same order.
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

import edu.drariza.common.EquipmentType;
import edu.drariza.common.SettingStatus;

import java.io.IOException;

import okio.ByteString;

public final class UpdateEquipmentRequest extends AndroidMessage<UpdateEquipmentRequest, UpdateEquipmentRequest.Builder> {
  public static final ProtoAdapter<UpdateEquipmentRequest> ADAPTER = new ProtoAdapter_UpdateEquipmentRequest();

  public static final Parcelable.Creator<UpdateEquipmentRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Together with DEFAULT_SETTING_STATUS, these are what a Builder holds before any setter runs.
   * They are also what decode leaves for absent tags.
   */
  public static final EquipmentType DEFAULT_EQUIPMENT_TYPE = EquipmentType.EquipmentTypeUnknown;

  public static final SettingStatus DEFAULT_SETTING_STATUS = SettingStatus.SettingStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.EquipmentType#ADAPTER"
  )
  public final EquipmentType equipment_type;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.SettingStatus#ADAPTER"
  )
  public final SettingStatus setting_status;

  public UpdateEquipmentRequest(String room_id, EquipmentType equipment_type,
      SettingStatus setting_status) {
    // Supplies empty unknown fields. build() and decode use the four-argument form instead.
    this(room_id, equipment_type, setting_status, ByteString.EMPTY);
  }

  public UpdateEquipmentRequest(String room_id, EquipmentType equipment_type,
      SettingStatus setting_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.equipment_type = equipment_type;
    this.setting_status = setting_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.equipment_type = equipment_type;
    builder.setting_status = setting_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateEquipmentRequest)) return false;
    UpdateEquipmentRequest o = (UpdateEquipmentRequest) other;
    // Unknown bytes are part of equality. Each of the three fields is then compared null-safely in
    // declaration order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(equipment_type, o.equipment_type)
        && Internal.equals(setting_status, o.setting_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is ((u*37 + r)*37 + e)*37 + s, where u is the unknown bytes' hash and a null
      // field counts as 0; int overflow simply wraps. It is cached in the inherited field, and a
      // computed 0 is treated as not cached.
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (equipment_type != null ? equipment_type.hashCode() : 0);
      result = result * 37 + (setting_status != null ? setting_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (equipment_type != null) builder.append(", equipment_type=").append(equipment_type);
    if (setting_status != null) builder.append(", setting_status=").append(setting_status);
    // Each non-null field adds ", name=value", and the leading separator is replaced by the class
    // name. For example, only room_id "r" gives "UpdateEquipmentRequest{room_id=r}", and all
    // fields null gives "UpdateEquipmentRequest{}".
    return builder.replace(0, 2, "UpdateEquipmentRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateEquipmentRequest, Builder> {
    public String room_id;

    public EquipmentType equipment_type;

    public SettingStatus setting_status;

    public Builder() {
      // Starting from defaults, build() with no setters yields "", EquipmentTypeUnknown and
      // SettingStatusUnknown. A setter given null makes encode omit that tag.
      room_id = DEFAULT_ROOM_ID;
      equipment_type = DEFAULT_EQUIPMENT_TYPE;
      setting_status = DEFAULT_SETTING_STATUS;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder equipment_type(EquipmentType equipment_type) {
      this.equipment_type = equipment_type;
      return this;
    }

    public Builder setting_status(SettingStatus setting_status) {
      this.setting_status = setting_status;
      return this;
    }

    @Override
    public UpdateEquipmentRequest build() {
      return new UpdateEquipmentRequest(room_id, equipment_type, setting_status,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateEquipmentRequest extends ProtoAdapter<UpdateEquipmentRequest> {
    public ProtoAdapter_UpdateEquipmentRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateEquipmentRequest.class);
    }

    @Override
    public int encodedSize(UpdateEquipmentRequest value) {
      // Must equal what encode writes. Each null field adds zero bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + EquipmentType.ADAPTER.encodedSizeWithTag(2, value.equipment_type)
          + SettingStatus.ADAPTER.encodedSizeWithTag(3, value.setting_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateEquipmentRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      EquipmentType.ADAPTER.encodeWithTag(writer, 2, value.equipment_type);
      SettingStatus.ADAPTER.encodeWithTag(writer, 3, value.setting_status);
      // Unknown bytes go last and unchanged, so tags this class does not model survive
      // re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateEquipmentRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1. A tag seen twice overwrites the first value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.equipment_type(EquipmentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unmapped equipment number is recorded under tag 2 as a varint unknown field,
              // and equipment_type keeps its default. Decoding then carries on with the next tag.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.setting_status(SettingStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The same fallback applies to setting_status under tag 3. The two enums can each
              // fail on their own within one message.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop. It returns the bytes of every tag skipped by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateEquipmentRequest redact(UpdateEquipmentRequest value) {
      // Redaction keeps all three fields and clears only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
