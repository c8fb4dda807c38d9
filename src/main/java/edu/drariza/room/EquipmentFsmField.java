/*
 * Holds one immutable snapshot of five enum-valued settings (two SettingStatus values, a
 * VideoMode, a StreamMode and a TeacherState) and converts it to and from protobuf with the Wire
 * library. Instances come from Builder, whose fields start at the Unknown constants, or from the
 * nested adapter's decode, which fills a Builder tag by tag. ADAPTER drives encoding, decoding,
 * redaction and the Parcelable CREATOR alike, and bytes under tags it does not know are kept as
 * unknown fields and written back on encode.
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

import edu.drariza.common.SettingStatus;

import java.io.IOException;

import okio.ByteString;

public final class EquipmentFsmField extends AndroidMessage<EquipmentFsmField, EquipmentFsmField.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Must stay above CREATOR, because static fields initialise in textual order and newCreator is
   * handed this adapter.
   */
  public static final ProtoAdapter<EquipmentFsmField> ADAPTER = new ProtoAdapter_EquipmentFsmField();

  /**
   * Parcels are restored by decoding with ADAPTER, so they follow the same tag layout as protobuf
   * bytes.
   */
  public static final Parcelable.Creator<EquipmentFsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * A fresh Builder assigns these DEFAULT_ constants, so a decoded message that lacks a tag
   * reports the Unknown constant rather than null.
   */
  public static final SettingStatus DEFAULT_AUDIO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final SettingStatus DEFAULT_VIDEO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final VideoMode DEFAULT_VIDEO_MODE = VideoMode.VideoModeUnknown;

  public static final StreamMode DEFAULT_STREAM_MODE = StreamMode.StreamModeUnknown;

  public static final TeacherState DEFAULT_TEACHER_STATE = TeacherState.TeacherStateUnknown;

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

  /**
   * 画面模式：画板/视讲
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.VideoMode#ADAPTER"
  )
  public final VideoMode video_mode;

  /**
   * 当前使用的流
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.StreamMode#ADAPTER"
  )
  public final StreamMode stream_mode;

  /**
   * 老师是否还在教室
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.room.TeacherState#ADAPTER"
  )
  public final TeacherState teacher_state;

  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
      VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state) {
    this(audio_status, video_status, video_mode, stream_mode, teacher_state, ByteString.EMPTY);
  }

  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
      VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state,
      ByteString unknownFields) {
    // The superclass keeps these bytes for unknownFields(), which equals, hashCode, encode and
    // newBuilder all read.
    super(ADAPTER, unknownFields);
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.video_mode = video_mode;
    this.stream_mode = stream_mode;
    this.teacher_state = teacher_state;
  }

  @Override
  public Builder newBuilder() {
    // Copies all five fields plus the unknown-field bytes, so build() on an untouched copy gives
    // an equal message.
    Builder builder = new Builder();
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.video_mode = video_mode;
    builder.stream_mode = stream_mode;
    builder.teacher_state = teacher_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipmentFsmField)) return false;
    EquipmentFsmField o = (EquipmentFsmField) other;
    // Unknown-field bytes take part in equality, so two messages with the same five values differ
    // if one carried an extra unrecognised tag; Internal.equals lets two nulls match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(video_mode, o.video_mode)
        && Internal.equals(stream_mode, o.stream_mode)
        && Internal.equals(teacher_state, o.teacher_state);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not yet computed, so a result of
    // exactly 0 is recomputed on each call; null fields add 0 and each step multiplies by 37.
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
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (video_mode != null) builder.append(", video_mode=").append(video_mode);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    if (teacher_state != null) builder.append(", teacher_state=").append(teacher_state);
    // Each present field gets a ", " prefix and replace(0, 2, ...) swaps the first one for the
    // class name; with every field null the buffer is empty and the result is
    // "EquipmentFsmField{}".
    return builder.replace(0, 2, "EquipmentFsmField{").append('}').toString();
  }

  private static final class ProtoAdapter_EquipmentFsmField extends ProtoAdapter<EquipmentFsmField> {
    public ProtoAdapter_EquipmentFsmField() {
      super(FieldEncoding.LENGTH_DELIMITED, EquipmentFsmField.class);
    }

    @Override
    public int encodedSize(EquipmentFsmField value) {
      // Must match encode: the same five tags plus the raw length of the unknown-field bytes that
      // encode writes unchanged at the end.
      return SettingStatus.ADAPTER.encodedSizeWithTag(1, value.audio_status)
          + SettingStatus.ADAPTER.encodedSizeWithTag(2, value.video_status)
          + VideoMode.ADAPTER.encodedSizeWithTag(3, value.video_mode)
          + StreamMode.ADAPTER.encodedSizeWithTag(4, value.stream_mode)
          + TeacherState.ADAPTER.encodedSizeWithTag(5, value.teacher_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipmentFsmField value) throws IOException {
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
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; tags may come in any order, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.audio_status(SettingStatus.ADAPTER.decode(reader)); break;
            case 2: builder.video_status(SettingStatus.ADAPTER.decode(reader)); break;
            case 3: builder.video_mode(VideoMode.ADAPTER.decode(reader)); break;
            case 4: builder.stream_mode(StreamMode.ADAPTER.decode(reader)); break;
            case 5: builder.teacher_state(TeacherState.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // A number the enum's fromValue maps to no constant, such as 7 under tag 3, is kept as
          // an unknown varint under its own tag instead of failing the decode, so re-encoding
          // still emits it.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipmentFsmField redact(EquipmentFsmField value) {
      // Keeps all five declared fields and drops only the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and may be set directly or through the chaining setters; build() takes them
   * as they stand, null included.
   */
  public static final class Builder extends Message.Builder<EquipmentFsmField, Builder> {
    public SettingStatus audio_status;

    public SettingStatus video_status;

    /**
     * 画面模式：画板/视讲
     */
    public VideoMode video_mode;

    /**
     * 当前使用的流
     */
    public StreamMode stream_mode;

    /**
     * 老师是否还在教室
     */
    public TeacherState teacher_state;

    public Builder() {
      audio_status = DEFAULT_AUDIO_STATUS;
      video_status = DEFAULT_VIDEO_STATUS;
      video_mode = DEFAULT_VIDEO_MODE;
      stream_mode = DEFAULT_STREAM_MODE;
      teacher_state = DEFAULT_TEACHER_STATE;
    }

    public Builder audio_status(SettingStatus audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    public Builder video_status(SettingStatus video_status) {
      this.video_status = video_status;
      return this;
    }

    /**
     * 画面模式：画板/视讲
     */
    public Builder video_mode(VideoMode video_mode) {
      this.video_mode = video_mode;
      return this;
    }

    /**
     * 当前使用的流
     */
    public Builder stream_mode(StreamMode stream_mode) {
      this.stream_mode = stream_mode;
      return this;
    }

    /**
     * 老师是否还在教室
     */
    public Builder teacher_state(TeacherState teacher_state) {
      this.teacher_state = teacher_state;
      return this;
    }

    @Override
    public EquipmentFsmField build() {
      // Hands over whatever addUnknownField and addUnknownFields collected, such as the enum
      // numbers stored by decode.
      return new EquipmentFsmField(audio_status, video_status, video_mode, stream_mode, teacher_state, super.buildUnknownFields());
    }
  }
}
