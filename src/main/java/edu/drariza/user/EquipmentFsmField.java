/*
 * Immutable protobuf message on the Wire runtime that carries six optional device-state values:
 * two SettingStatus fields, a VideoMode, a StreamMode, a TeacherState and a Boolean. You get
 * instances either from the nested Builder, whose fields start at the DEFAULT_ constants, or from
 * the constructors, which store whatever they are given, null included. The static ADAPTER does
 * all the byte work. Its encode writes tags 1 to 6 and then any preserved unknown bytes; its
 * decode fills a fresh Builder tag by tag and calls build. CREATOR parcels through that same
 * ADAPTER, and redact goes through newBuilder to strip unknown bytes.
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

import edu.drariza.common.SettingStatus;
import edu.drariza.equipment.StreamMode;

import java.io.IOException;

import okio.ByteString;

public final class EquipmentFsmField extends AndroidMessage<EquipmentFsmField, EquipmentFsmField.Builder> {
  /**
   * A single stateless codec that CREATOR, the superclass constructor and every nested decode
   * share, so any change to tags or adapters must be made here and in the field annotations
   * together.
   */
  public static final ProtoAdapter<EquipmentFsmField> ADAPTER = new ProtoAdapter_EquipmentFsmField();

  public static final Parcelable.Creator<EquipmentFsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor; a message made directly through a
   * constructor keeps what it was handed, so any of its fields may be null.
   */
  public static final SettingStatus DEFAULT_AUDIO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final SettingStatus DEFAULT_VIDEO_STATUS = SettingStatus.SettingStatusUnknown;

  public static final VideoMode DEFAULT_VIDEO_MODE = VideoMode.VideoModeUnknown;

  public static final StreamMode DEFAULT_STREAM_MODE = StreamMode.StreamModeUnknown;

  public static final TeacherState DEFAULT_TEACHER_STATE = TeacherState.TeacherStateUnknown;

  public static final Boolean DEFAULT_GLOBAL_ENABLE_PUSH_AUDIO = false;

  /**
   * The tag is the field's number on the wire and must equal the number used for it in
   * encodedSize, encode and decode below; the adapter string names the codec that reads and writes
   * it.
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

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean global_enable_push_audio;

  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
      VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state,
      Boolean global_enable_push_audio) {
    this(audio_status, video_status, video_mode, stream_mode, teacher_state,
        global_enable_push_audio, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not know, kept so that re-encoding
   * reproduces them; the shorter constructor passes ByteString.EMPTY.
   */
  public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
      VideoMode video_mode, StreamMode stream_mode, TeacherState teacher_state,
      Boolean global_enable_push_audio, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.video_mode = video_mode;
    this.stream_mode = stream_mode;
    this.teacher_state = teacher_state;
    this.global_enable_push_audio = global_enable_push_audio;
  }

  /**
   * Copies every field plus the unknown bytes, so calling build on an untouched copy gives a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.video_mode = video_mode;
    builder.stream_mode = stream_mode;
    builder.teacher_state = teacher_state;
    builder.global_enable_push_audio = global_enable_push_audio;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in equality, so two messages with identical fields but different
   * preserved unknown tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EquipmentFsmField)) return false;
    EquipmentFsmField o = (EquipmentFsmField) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(video_mode, o.video_mode)
        && Internal.equals(stream_mode, o.stream_mode)
        && Internal.equals(teacher_state, o.teacher_state)
        && Internal.equals(global_enable_push_audio, o.global_enable_push_audio);
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed", so a
   * message whose hash really is 0 is recomputed on every call. The fold multiplies by 37 and adds
   * each field's hash, counting null as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (video_mode != null ? video_mode.hashCode() : 0);
      result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
      result = result * 37 + (teacher_state != null ? teacher_state.hashCode() : 0);
      result = result * 37 + (global_enable_push_audio != null ? global_enable_push_audio.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first separator for the class prefix. With only video_mode set, ", video_mode=X" becomes
    // "EquipmentFsmField{video_mode=X}". With every field null the buffer is empty, replace clamps
    // its end to 0, and the result is "EquipmentFsmField{}".
    StringBuilder builder = new StringBuilder();
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (video_mode != null) builder.append(", video_mode=").append(video_mode);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    if (teacher_state != null) builder.append(", teacher_state=").append(teacher_state);
    if (global_enable_push_audio != null) builder.append(", global_enable_push_audio=").append(global_enable_push_audio);
    return builder.replace(0, 2, "EquipmentFsmField{").append('}').toString();
  }

  /**
   * Setters return this for chaining and accept null; build passes the values to the constructor
   * without any check.
   */
  public static final class Builder extends Message.Builder<EquipmentFsmField, Builder> {
    public SettingStatus audio_status;

    public SettingStatus video_status;

    public VideoMode video_mode;

    public StreamMode stream_mode;

    public TeacherState teacher_state;

    public Boolean global_enable_push_audio;

    /**
     * Because every field starts at its default, decode yields the default rather than null for a
     * tag missing from the input.
     */
    public Builder() {
      audio_status = DEFAULT_AUDIO_STATUS;
      video_status = DEFAULT_VIDEO_STATUS;
      video_mode = DEFAULT_VIDEO_MODE;
      stream_mode = DEFAULT_STREAM_MODE;
      teacher_state = DEFAULT_TEACHER_STATE;
      global_enable_push_audio = DEFAULT_GLOBAL_ENABLE_PUSH_AUDIO;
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

    public Builder global_enable_push_audio(Boolean global_enable_push_audio) {
      this.global_enable_push_audio = global_enable_push_audio;
      return this;
    }

    @Override
    public EquipmentFsmField build() {
      return new EquipmentFsmField(audio_status, video_status, video_mode, stream_mode,
          teacher_state, global_enable_push_audio, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EquipmentFsmField extends ProtoAdapter<EquipmentFsmField> {
    public ProtoAdapter_EquipmentFsmField() {
      // LENGTH_DELIMITED means that, as a field of another message, this one is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, EquipmentFsmField.class);
    }

    @Override
    public int encodedSize(EquipmentFsmField value) {
      return SettingStatus.ADAPTER.encodedSizeWithTag(1, value.audio_status)
          + SettingStatus.ADAPTER.encodedSizeWithTag(2, value.video_status)
          + VideoMode.ADAPTER.encodedSizeWithTag(3, value.video_mode)
          + StreamMode.ADAPTER.encodedSizeWithTag(4, value.stream_mode)
          + TeacherState.ADAPTER.encodedSizeWithTag(5, value.teacher_state)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.global_enable_push_audio)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EquipmentFsmField value) throws IOException {
      SettingStatus.ADAPTER.encodeWithTag(writer, 1, value.audio_status);
      SettingStatus.ADAPTER.encodeWithTag(writer, 2, value.video_status);
      VideoMode.ADAPTER.encodeWithTag(writer, 3, value.video_mode);
      StreamMode.ADAPTER.encodeWithTag(writer, 4, value.stream_mode);
      TeacherState.ADAPTER.encodeWithTag(writer, 5, value.teacher_state);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.global_enable_push_audio);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EquipmentFsmField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is required by endMessageAndGetUnknownFields to close this
      // same nesting level; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An enum number this code does not recognise raises EnumConstantNotFoundException.
            // The catch keeps that raw number as a VARINT unknown field under the same tag, so
            // encode writes it out again, while audio_status keeps its previous value, the default
            // unless an earlier tag 1 set it.
            try {
              builder.audio_status(SettingStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // Tags 2 to 5 repeat the tag 1 handling, each keeping an unrecognised enum number
            // under its own tag.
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
          // BOOL is not an enum codec, so this case needs no unknown-constant catch.
          case 6: builder.global_enable_push_audio(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is consumed and held by the reader until
          // endMessageAndGetUnknownFields hands it back below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This must run after the loop. It closes the level opened with token and adds the skipped
      // tags after any unknown enum values the loop already added to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EquipmentFsmField redact(EquipmentFsmField value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
