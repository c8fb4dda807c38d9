/*
 * Carries one user's stage state as an immutable protobuf message. It holds an id, a name, a
 * status enum, an entry serial number, a diamond count and a StagePosition rectangle, plus nested
 * microphone, camera and hand-up values and any unrecognised wire bytes. The nested adapter writes
 * fields in tag order 1–6 then 8–10 and hands nested values to their own adapters. It decodes
 * through the Builder, which starts five fields at the DEFAULT_ constants, and keeps an
 * unrecognised status number as an unknown field instead of failing. CREATOR reuses ADAPTER for
 * Android Parcels, and redact returns a copy with its nested values redacted.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.user.UserCameraState;
import edu.drariza.user.UserHandUpAttr;
import edu.drariza.user.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

/**
 * 课堂状态信息
 */
public final class UserStageInfo extends AndroidMessage<UserStageInfo, UserStageInfo.Builder> {
  public static final ProtoAdapter<UserStageInfo> ADAPTER = new ProtoAdapter_UserStageInfo();

  public static final Parcelable.Creator<UserStageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied by the Builder constructor, so a built or decoded value holds "",
   * UserStageStatusUnknown, 0, 0 and "" rather than null for those five fields when they are
   * unset.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final UserStageStatus DEFAULT_STATUS = UserStageStatus.UserStageStatusUnknown;

  public static final Integer DEFAULT_SERIAL_NUMBER = 0;

  public static final Integer DEFAULT_DIAMOND_CNT = 0;

  public static final String DEFAULT_USER_NAME = "";

  /**
   * 用户uid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.UserStageStatus#ADAPTER"
  )
  public final UserStageStatus status;

  /**
   * 入台序号
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer serial_number;

  /**
   * 位置信息
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.StagePosition#ADAPTER"
  )
  public final StagePosition position;

  /**
   * 用户当前钻石数量
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer diamond_cnt;

  /**
   * 用户名称
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  /**
   * 麦克风状态
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState audio_state;

  /**
   * 摄像头状态
   */
  @WireField(
      tag = 9,
      adapter = "edu.drariza.user.UserCameraState#ADAPTER"
  )
  public final UserCameraState video_state;

  /**
   * 用户举手状态
   */
  @WireField(
      tag = 10,
      adapter = "edu.drariza.user.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr hand_up_attr;

  /**
   * Convenience constructor with no unknown bytes. Any argument may be null; a null field is left
   * out of encoding, matches only another null in equals, and is omitted from toString.
   */
  public UserStageInfo(String user_id, UserStageStatus status, Integer serial_number,
      StagePosition position, Integer diamond_cnt, String user_name,
      UserMicrophoneState audio_state, UserCameraState video_state, UserHandUpAttr hand_up_attr) {
    this(user_id, status, serial_number, position, diamond_cnt, user_name, audio_state, video_state, hand_up_attr, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given with no defaulting; only the Builder applies the DEFAULT_
   * constants, so this constructor can yield a null user_id or status where a decoded value would
   * not.
   */
  public UserStageInfo(String user_id, UserStageStatus status, Integer serial_number,
      StagePosition position, Integer diamond_cnt, String user_name,
      UserMicrophoneState audio_state, UserCameraState video_state, UserHandUpAttr hand_up_attr,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.status = status;
    this.serial_number = serial_number;
    this.position = position;
    this.diamond_cnt = diamond_cnt;
    this.user_name = user_name;
    this.audio_state = audio_state;
    this.video_state = video_state;
    this.hand_up_attr = hand_up_attr;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so rebuilding after an edit keeps unrecognised
    // data, including a status value that was unrecognised during decode.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.status = status;
    builder.serial_number = serial_number;
    builder.position = position;
    builder.diamond_cnt = diamond_cnt;
    builder.user_name = user_name;
    builder.audio_state = audio_state;
    builder.video_state = video_state;
    builder.hand_up_attr = hand_up_attr;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStageInfo)) return false;
    UserStageInfo o = (UserStageInfo) other;
    // Unknown bytes are compared first, so two values whose known fields match but whose unknown
    // bytes differ, for example one decoded with an unrecognised status, are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(status, o.status)
        && Internal.equals(serial_number, o.serial_number)
        && Internal.equals(position, o.position)
        && Internal.equals(diamond_cnt, o.diamond_cnt)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(audio_state, o.audio_state)
        && Internal.equals(video_state, o.video_state)
        && Internal.equals(hand_up_attr, o.hand_up_attr);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited hashCode field with 0 meaning not yet computed; a real hash of 0 is
    // recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37 plus its hash, with null counting as 0. Field order
      // therefore matters: swapping the same strings between user_id and user_name usually changes
      // the hash.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (serial_number != null ? serial_number.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      result = result * 37 + (diamond_cnt != null ? diamond_cnt.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
      result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
      result = result * 37 + (hand_up_attr != null ? hand_up_attr.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (status != null) builder.append(", status=").append(status);
    if (serial_number != null) builder.append(", serial_number=").append(serial_number);
    if (position != null) builder.append(", position=").append(position);
    if (diamond_cnt != null) builder.append(", diamond_cnt=").append(diamond_cnt);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (audio_state != null) builder.append(", audio_state=").append(audio_state);
    if (video_state != null) builder.append(", video_state=").append(video_state);
    if (hand_up_attr != null) builder.append(", hand_up_attr=").append(hand_up_attr);
    // Strips the leading ", " of the first present field; if every field is null the result is
    // "UserStageInfo{}".
    return builder.replace(0, 2, "UserStageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_UserStageInfo extends ProtoAdapter<UserStageInfo> {
    public ProtoAdapter_UserStageInfo() {
      // Length-delimited, so a UserStageInfo can be nested as a length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, UserStageInfo.class);
    }

    @Override
    public int encodedSize(UserStageInfo value) {
      // Adds each field's tagged size (zero for nulls) to the unknown bytes, and must stay in step
      // with encode, which writes exactly the same fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + UserStageStatus.ADAPTER.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.serial_number)
          + StagePosition.ADAPTER.encodedSizeWithTag(4, value.position)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.diamond_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_name)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(8, value.audio_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(9, value.video_state)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(10, value.hand_up_attr)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStageInfo value) throws IOException {
      // Fields are written in tag order and a null writes nothing. Because of the Builder
      // defaults, a decoded value still carries "" and 0 fields, and these are written back out.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      UserStageStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.serial_number);
      StagePosition.ADAPTER.encodeWithTag(writer, 4, value.position);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.diamond_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_name);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 8, value.audio_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 9, value.video_state);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 10, value.hand_up_attr);
      // Unknown bytes go last, so a status that was unrecognised on decode is re-emitted under tag
      // 2 after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the message. If a tag repeats, the
      // later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // A status number with no matching enum constant throws, and catching it lets decoding
            // continue with the next tag.
            try {
              builder.status(UserStageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is stored as a varint unknown field under tag 2, so status keeps
              // its UserStageStatusUnknown default while the original value survives re-encoding.
              // For example, a status of 99 with no matching constant leaves status at the default
              // and adds tag 2 with value 99 to the unknown bytes.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.serial_number(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.position(StagePosition.ADAPTER.decode(reader)); break;
          case 5: builder.diamond_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.audio_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 9: builder.video_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 10: builder.hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          default: {
            // Tag 7 and any other unlisted tag are read into the reader's unknown-field buffer
            // rather than dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the scope opened by beginMessage and appends the reader's buffered unknown fields
      // after any status value already added in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStageInfo redact(UserStageInfo value) {
      // Only the four nested values pass through their adapters' redact. Id, name, status and the
      // two counts are copied unchanged, and all unknown bytes are dropped, including a saved
      // unrecognised status.
      Builder builder = value.newBuilder();
      if (builder.position != null) builder.position = StagePosition.ADAPTER.redact(builder.position);
      if (builder.audio_state != null) builder.audio_state = UserMicrophoneState.ADAPTER.redact(builder.audio_state);
      if (builder.video_state != null) builder.video_state = UserCameraState.ADAPTER.redact(builder.video_state);
      if (builder.hand_up_attr != null) builder.hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.hand_up_attr);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area for decoding and editing; its public fields can be set directly or
   * through the chained setters.
   */
  public static final class Builder extends Message.Builder<UserStageInfo, Builder> {
    public String user_id;

    public UserStageStatus status;

    public Integer serial_number;

    public StagePosition position;

    public Integer diamond_cnt;

    public String user_name;

    public UserMicrophoneState audio_state;

    public UserCameraState video_state;

    public UserHandUpAttr hand_up_attr;

    /**
     * Only the five scalar fields get defaults; position and the three nested state fields start
     * null and stay out of encoding unless set.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      status = DEFAULT_STATUS;
      serial_number = DEFAULT_SERIAL_NUMBER;
      diamond_cnt = DEFAULT_DIAMOND_CNT;
      user_name = DEFAULT_USER_NAME;
    }

    /**
     * Setters accept null, which overrides any default and leaves that field out of encoding.
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder status(UserStageStatus status) {
      this.status = status;
      return this;
    }

    public Builder serial_number(Integer serial_number) {
      this.serial_number = serial_number;
      return this;
    }

    public Builder position(StagePosition position) {
      this.position = position;
      return this;
    }

    public Builder diamond_cnt(Integer diamond_cnt) {
      this.diamond_cnt = diamond_cnt;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder audio_state(UserMicrophoneState audio_state) {
      this.audio_state = audio_state;
      return this;
    }

    public Builder video_state(UserCameraState video_state) {
      this.video_state = video_state;
      return this;
    }

    public Builder hand_up_attr(UserHandUpAttr hand_up_attr) {
      this.hand_up_attr = hand_up_attr;
      return this;
    }

    @Override
    public UserStageInfo build() {
      // Passes every field as it stands, without checks, together with the unknown bytes gathered
      // so far.
      return new UserStageInfo(user_id, status, serial_number, position, diamond_cnt, user_name, audio_state, video_state, hand_up_attr, super.buildUnknownFields());
    }
  }
}
