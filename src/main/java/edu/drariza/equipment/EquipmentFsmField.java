/*
 * Holds five enum-valued state fields as one immutable Wire protobuf message that can also be sent
 * through an Android Parcel: audio_status, video_status, video_mode, stream_mode and
 * teacher_state. You build instances with Builder, whose constructor gives each field its Unknown
 * constant, or with the public constructors, which accept null. The nested adapter writes tags 1
 * to 5 in order, then any unknown bytes it kept. It reads them back into a Builder, so decoding
 * and then encoding keeps fields this class does not recognise. newBuilder copies all of the
 * state, unknown bytes included, so you can make changed copies.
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

import edu.drariza.common.SettingStatus;
import edu.drariza.user.TeacherState;
import edu.drariza.user.VideoMode;

import java.io.IOException;

import okio.ByteString;

public final class EquipmentFsmField extends AndroidMessage<EquipmentFsmField, EquipmentFsmField.Builder> {
  /**
   * One shared adapter serves CREATOR, the constructor's super call and every encode and decode.
   * It must be initialised before CREATOR, which passes it to newCreator, and the order of these
   * declarations ensures this.
   */
  public static final ProtoAdapter<EquipmentFsmField> ADAPTER = new ProtoAdapter_EquipmentFsmField();

  public static final Parcelable.Creator<EquipmentFsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder's constructor assigns the same Unknown constants directly instead of reading these
   * fields, so a change to a default must be made in both places.
   */
  public static final SettingStatus DEFAULT_AUDIO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final SettingStatus DEFAULT_VIDEO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final VideoMode DEFAULT_VIDEO_MODE = VideoMode.VideoModeUnknown;

  public static final StreamMode DEFAULT_STREAM_MODE = StreamMode.StreamModeUnknown;

  public static final TeacherState DEFAULT_TEACHER_STATE = TeacherState.TeacherStateUnknown;

  /**
   * Tags 1 to 5 identify each field on the wire. Renaming a Java field changes nothing that is
   * encoded, but changing a tag makes data encoded earlier unreadable for that field.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.SettingStatus#ADAPTER"
  )
  public final SettingStatus audio_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.SettingStatus#ADAPTER"
  )
  public final SettingStatus video_status;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.user.VideoMode#ADAPTER"
  )
  public final VideoMode video_mode;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.equipment.StreamMode#ADAPTER"
  )
  public final StreamMode stream_mode;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.user.TeacherState#ADAPTER"
  )
  public final TeacherState teacher_state;

  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status, VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state) {
    this(audio_status, video_status, video_mode, stream_mode, teacher_state, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of fields that decode could not map, and encode writes them
   * back after the known fields. Each value is stored as given, including null.
   */
  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status, VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.video_mode = video_mode;
    this.stream_mode = stream_mode;
    this.teacher_state = teacher_state;
  }

  @SuppressWarnings("Override")
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.video_mode = video_mode;
    builder.stream_mode = stream_mode;
    builder.teacher_state = teacher_state;
    // Copying the unknown bytes as well means newBuilder().build() is equal to the original
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipmentFsmField)) return false;
    EquipmentFsmField o = (EquipmentFsmField) other;
    // Unknown bytes take part in equality, so two messages with the same five fields but different
    // kept bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(video_mode, o.video_mode)
        && Internal.equals(stream_mode, o.stream_mode)
        && Internal.equals(teacher_state, o.teacher_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
    // adds the next field's hash, counting null as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (video_mode != null ? video_mode.hashCode() : 0);
      result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
      result = result * 37 + (teacher_state != null ? teacher_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field adds ", name=value", and replace(0, 2, ...) turns the first leading ", "
    // into the class prefix. With only audio_status set, ", audio_status=X" becomes
    // "EquipmentFsmField{audio_status=X}". If all fields are null, the empty builder gives
    // "EquipmentFsmField{}".
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (video_mode != null) builder.append(", video_mode=").append(video_mode);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    if (teacher_state != null) builder.append(", teacher_state=").append(teacher_state);
    return builder.replace(0, 2, "EquipmentFsmField{").append('}').toString();
  }

  private static final class ProtoAdapter_EquipmentFsmField extends ProtoAdapter<EquipmentFsmField> {
    public ProtoAdapter_EquipmentFsmField() {
      super(FieldEncoding.LENGTH_DELIMITED, EquipmentFsmField.class);
    }

    @Override
    public int encodedSize(EquipmentFsmField value) {
      // The sum has one term per field that encode writes, plus the unknown bytes, and it must
      // stay in step with encode. When this message is nested in another, its length prefix comes
      // from this size. A null field adds 0.
      return SettingStatus.ADAPTER.encodedSizeWithTag(1, value.audio_status)
          + SettingStatus.ADAPTER.encodedSizeWithTag(2, value.video_status)
          + VideoMode.ADAPTER.encodedSizeWithTag(3, value.video_mode)
          + StreamMode.ADAPTER.encodedSizeWithTag(4, value.stream_mode)
          + TeacherState.ADAPTER.encodedSizeWithTag(5, value.teacher_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipmentFsmField value) throws IOException {
      // Fields are written in tag order and the kept unknown bytes come last. A null field writes
      // nothing, so it decodes later as the Builder default.
      SettingStatus.ADAPTER.encodeWithTag(writer, 1, value.audio_status);
      SettingStatus.ADAPTER.encodeWithTag(writer, 2, value.video_status);
      VideoMode.ADAPTER.encodeWithTag(writer, 3, value.video_mode);
      StreamMode.ADAPTER.encodeWithTag(writer, 4, value.stream_mode);
      TeacherState.ADAPTER.encodeWithTag(writer, 5, value.teacher_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EquipmentFsmField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go to endMessageAndGetUnknownFields after the loop. That
      // call closes this message's bounds and returns the bytes that readUnknownField skipped.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.audio_status(SettingStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.video_status(SettingStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.video_mode(VideoMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.stream_mode(StreamMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.teacher_state(TeacherState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is skipped here. The reader buffers it, and it is attached after the
            // loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipmentFsmField redact(EquipmentFsmField value) {
      // Redaction keeps all five fields and only discards the kept unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EquipmentFsmField, Builder> {
    public SettingStatus audio_status;

    public SettingStatus video_status;

    public VideoMode video_mode;

    public StreamMode stream_mode;

    public TeacherState teacher_state;

    public Builder() {
      // Because of these defaults, a decoded message that lacks a field holds that field's Unknown
      // constant, never null. Null can only come in through the setters or the public
      // constructors.
      audio_status = SettingStatus.SettingStatusUnknown;
      video_status = SettingStatus.SettingStatusUnknown;
      video_mode = VideoMode.VideoModeUnknown;
      stream_mode = StreamMode.StreamModeUnknown;
      teacher_state = TeacherState.TeacherStateUnknown;
    }

    public Builder audio_status(SettingStatus audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    public Builder video_status(SettingStatus video_status) {
      this.video_status = video_status;
      return this;
    }

    public Builder video_mode(VideoMode video_mode) {
      this.video_mode = video_mode;
      return this;
    }

    public Builder stream_mode(StreamMode stream_mode) {
      this.stream_mode = stream_mode;
      return this;
    }

    public Builder teacher_state(TeacherState teacher_state) {
      this.teacher_state = teacher_state;
      return this;
    }

    @Override
    public EquipmentFsmField build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields collected. The
      // setters do no checking, so null values pass straight into the message.
      return new EquipmentFsmField(audio_status, video_status, video_mode, stream_mode, teacher_state, super.buildUnknownFields());
    }
  }
}
