/*
 * Holds an immutable protobuf message of nineteen optional fields, with the nested Builder to
 * create it and the nested ProtoAdapter to read and write it. Values come in through the Builder's
 * chained setters, through decode (which routes each field number from the wire to the matching
 * setter), or through newBuilder on an existing message. build then freezes those values, plus any
 * unrecognised wire data, into a new instance. encode and encodedSize walk the same nineteen
 * fields in tag order and must stay in step. The Parcelable CREATOR and redact both go through
 * that same ADAPTER.
 */
package edu.drariza.student.list;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.room.UserRoomRole;
import edu.drariza.stage.UserStageStatus;
import edu.drariza.user.BeautyMode;
import edu.drariza.user.UserCameraState;
import edu.drariza.user.UserChatStatus;
import edu.drariza.user.UserDarkStatus;
import edu.drariza.user.UserDevicePlatform;
import edu.drariza.user.UserHandUpAttr;
import edu.drariza.user.UserMicrophoneState;
import edu.drariza.user.UserStreamMode;

import java.io.IOException;

import okio.ByteString;

public final class UserAttr extends AndroidMessage<UserAttr, UserAttr.Builder> {
  /**
   * ADAPTER is the one codec for this type: the constructor hands it to the superclass and CREATOR
   * wraps it. Every conversion to or from bytes therefore runs through ProtoAdapter_UserAttr
   * below.
   */
  public static final ProtoAdapter<UserAttr> ADAPTER = new ProtoAdapter_UserAttr();

  /**
   * CREATOR rebuilds a UserAttr from a Parcel by decoding proto bytes with ADAPTER. Parcelling
   * therefore keeps unrecognised fields and enum numbers just as decode does.
   */
  public static final Parcelable.Creator<UserAttr> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the same values the Builder constructor assigns, but that
   * constructor writes its own literals instead of reading these, so changing one side does not
   * change the other. hand_up_attr, microphone_state, camera_state and dark_status have no
   * constant here and no assignment in the Builder, so they start as null.
   */
  public static final UserChatStatus DEFAULT_CHAT_STATUS = UserChatStatus.UserChatStatusUnknown;

  public static final Integer DEFAULT_COIN_CNT = 0;

  public static final Integer DEFAULT_DIAMOND_CNT = 0;

  public static final UserStageStatus DEFAULT_STAGE_STATUS = UserStageStatus.UserStageStatusUnknown;

  /**
   * enter_ts_ms is carried as a proto string (tag 8), not a number, so it defaults to an empty
   * string. Once built, "" cannot be told apart from a value that was never set.
   */
  public static final String DEFAULT_ENTER_TS_MS = "";

  public static final UserDevicePlatform DEFAULT_DEVICE_PLATFORM = UserDevicePlatform.UserDevicePlatformUnknown;

  public static final BeautyMode DEFAULT_BEAUTY_MODE = BeautyMode.BeautyModeUnknown;

  public static final UserStreamMode DEFAULT_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  public static final Boolean DEFAULT_ONLINE = false;

  public static final UserRoomRole DEFAULT_ROLE = UserRoomRole.UserRoomRoleUnknown;

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.user.UserChatStatus#ADAPTER"
  )
  public final UserChatStatus chat_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.user.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr hand_up_attr;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState microphone_state;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.user.UserCameraState#ADAPTER"
  )
  public final UserCameraState camera_state;

  /**
   * coin_cnt and diamond_cnt use INT32, a varint encoding: 0 takes one byte after the tag, 300
   * takes two, and any negative value takes ten because int32 negatives are sign-extended to 64
   * bits.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer coin_cnt;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer diamond_cnt;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.stage.UserStageStatus#ADAPTER"
  )
  public final UserStageStatus stage_status;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enter_ts_ms;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.user.UserDevicePlatform#ADAPTER"
  )
  public final UserDevicePlatform device_platform;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.user.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus dark_status;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.user.BeautyMode#ADAPTER"
  )
  public final BeautyMode beauty_mode;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.user.UserStreamMode#ADAPTER"
  )
  public final UserStreamMode stream_mode;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  /**
   * online is a boxed Boolean, so null means omitted from the encoding. That is distinct from
   * false, which the Builder sets by default.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean online;

  @WireField(
      tag = 18,
      adapter = "edu.drariza.room.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole role;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * The constructor copies each reference from the builder as it stands, so later setter calls on
   * that builder do not reach this instance. unknownFields comes from Builder.build and is stored
   * by the superclass together with ADAPTER.
   */
  public UserAttr(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chat_status = builder.chat_status;
    this.hand_up_attr = builder.hand_up_attr;
    this.microphone_state = builder.microphone_state;
    this.camera_state = builder.camera_state;
    this.coin_cnt = builder.coin_cnt;
    this.diamond_cnt = builder.diamond_cnt;
    this.stage_status = builder.stage_status;
    this.enter_ts_ms = builder.enter_ts_ms;
    this.device_platform = builder.device_platform;
    this.dark_status = builder.dark_status;
    this.beauty_mode = builder.beauty_mode;
    this.stream_mode = builder.stream_mode;
    this.nickname = builder.nickname;
    this.avatar_url = builder.avatar_url;
    this.group_id = builder.group_id;
    this.group_name = builder.group_name;
    this.online = builder.online;
    this.role = builder.role;
    this.user_id = builder.user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chat_status = chat_status;
    builder.hand_up_attr = hand_up_attr;
    builder.microphone_state = microphone_state;
    builder.camera_state = camera_state;
    builder.coin_cnt = coin_cnt;
    builder.diamond_cnt = diamond_cnt;
    builder.stage_status = stage_status;
    builder.enter_ts_ms = enter_ts_ms;
    builder.device_platform = device_platform;
    builder.dark_status = dark_status;
    builder.beauty_mode = beauty_mode;
    builder.stream_mode = stream_mode;
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.online = online;
    builder.role = role;
    builder.user_id = user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAttr)) return false;
    UserAttr o = (UserAttr) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(chat_status, o.chat_status)
        && Internal.equals(hand_up_attr, o.hand_up_attr)
        && Internal.equals(microphone_state, o.microphone_state)
        && Internal.equals(camera_state, o.camera_state)
        && Internal.equals(coin_cnt, o.coin_cnt)
        && Internal.equals(diamond_cnt, o.diamond_cnt)
        && Internal.equals(stage_status, o.stage_status)
        && Internal.equals(enter_ts_ms, o.enter_ts_ms)
        && Internal.equals(device_platform, o.device_platform)
        && Internal.equals(dark_status, o.dark_status)
        && Internal.equals(beauty_mode, o.beauty_mode)
        && Internal.equals(stream_mode, o.stream_mode)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(online, o.online)
        && Internal.equals(role, o.role)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // step multiplies by 37 and adds the next field's hash, or 0 for null: if the running result
    // is 2 before coin_cnt = 5, it becomes 2 * 37 + 5 = 79. Overflow wraps silently, and a true
    // hash of 0 is simply recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (chat_status != null ? chat_status.hashCode() : 0);
      result = result * 37 + (hand_up_attr != null ? hand_up_attr.hashCode() : 0);
      result = result * 37 + (microphone_state != null ? microphone_state.hashCode() : 0);
      result = result * 37 + (camera_state != null ? camera_state.hashCode() : 0);
      result = result * 37 + (coin_cnt != null ? coin_cnt.hashCode() : 0);
      result = result * 37 + (diamond_cnt != null ? diamond_cnt.hashCode() : 0);
      result = result * 37 + (stage_status != null ? stage_status.hashCode() : 0);
      result = result * 37 + (enter_ts_ms != null ? enter_ts_ms.hashCode() : 0);
      result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
      result = result * 37 + (dark_status != null ? dark_status.hashCode() : 0);
      result = result * 37 + (beauty_mode != null ? beauty_mode.hashCode() : 0);
      result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (online != null ? online.hashCode() : 0);
      result = result * 37 + (role != null ? role.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is appended with a leading ", ", and the final replace swaps the first
    // two characters for "UserAttr{". For example, ", coin_cnt=5, online=true" becomes
    // "UserAttr{coin_cnt=5, online=true}". If every field is null, the buffer is empty, replace
    // clamps its end to length 0, and the result is "UserAttr{}".
    StringBuilder builder = new StringBuilder();
    if (chat_status != null) builder.append(", chat_status=").append(chat_status);
    if (hand_up_attr != null) builder.append(", hand_up_attr=").append(hand_up_attr);
    if (microphone_state != null) builder.append(", microphone_state=").append(microphone_state);
    if (camera_state != null) builder.append(", camera_state=").append(camera_state);
    if (coin_cnt != null) builder.append(", coin_cnt=").append(coin_cnt);
    if (diamond_cnt != null) builder.append(", diamond_cnt=").append(diamond_cnt);
    if (stage_status != null) builder.append(", stage_status=").append(stage_status);
    if (enter_ts_ms != null) builder.append(", enter_ts_ms=").append(enter_ts_ms);
    if (device_platform != null) builder.append(", device_platform=").append(device_platform);
    if (dark_status != null) builder.append(", dark_status=").append(dark_status);
    if (beauty_mode != null) builder.append(", beauty_mode=").append(beauty_mode);
    if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (online != null) builder.append(", online=").append(online);
    if (role != null) builder.append(", role=").append(role);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    return builder.replace(0, 2, "UserAttr{").append('}').toString();
  }

  private static final class ProtoAdapter_UserAttr extends ProtoAdapter<UserAttr> {
    public ProtoAdapter_UserAttr() {
      // LENGTH_DELIMITED means a UserAttr nested in another message is written as a length prefix
      // followed by its bytes, and that length is taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, UserAttr.class);
    }

    @Override
    public int encodedSize(UserAttr value) {
      // The sum must equal exactly the bytes encode writes. Each term is the tag plus value size
      // of one field, a null field counts 0, and the unknown-field bytes come last to match
      // encode's final writeBytes. Adding a field to only one of the two methods would make the
      // length prefix disagree with the bytes actually written.
      return UserChatStatus.ADAPTER.encodedSizeWithTag(1, value.chat_status)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(2, value.hand_up_attr)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.microphone_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(4, value.camera_state)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.coin_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.diamond_cnt)
          + UserStageStatus.ADAPTER.encodedSizeWithTag(7, value.stage_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.enter_ts_ms)
          + UserDevicePlatform.ADAPTER.encodedSizeWithTag(9, value.device_platform)
          + UserDarkStatus.ADAPTER.encodedSizeWithTag(10, value.dark_status)
          + BeautyMode.ADAPTER.encodedSizeWithTag(11, value.beauty_mode)
          + UserStreamMode.ADAPTER.encodedSizeWithTag(12, value.stream_mode)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.nickname)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.group_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.online)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(18, value.role)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserAttr value) throws IOException {
      // Fields are written in ascending tag order, and null ones are skipped. The raw
      // unknown-field bytes follow, so data this class cannot interpret passes through unchanged
      // when a decoded message is encoded again.
      UserChatStatus.ADAPTER.encodeWithTag(writer, 1, value.chat_status);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 2, value.hand_up_attr);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.microphone_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 4, value.camera_state);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.coin_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.diamond_cnt);
      UserStageStatus.ADAPTER.encodeWithTag(writer, 7, value.stage_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.enter_ts_ms);
      UserDevicePlatform.ADAPTER.encodeWithTag(writer, 9, value.device_platform);
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 10, value.dark_status);
      BeautyMode.ADAPTER.encodeWithTag(writer, 11, value.beauty_mode);
      UserStreamMode.ADAPTER.encodeWithTag(writer, 12, value.stream_mode);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.nickname);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.group_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.online);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 18, value.role);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserAttr decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token marking this message's bounds, and nextTag returns -1 at
      // their end. endMessageAndGetUnknownFields must then receive that same token to close the
      // message and hand back what readUnknownField collected.
      long token = reader.beginMessage();
      // A tag that appears twice calls its setter twice, so the last occurrence wins: tag 5 read
      // as 3 and then as 7 gives coin_cnt 7. Tags missing from the input keep the Builder
      // defaults, so empty input yields coin_cnt 0 and nickname "" but hand_up_attr null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // The enum fields (tags 1, 7, 9, 11, 12 and 18) catch EnumConstantNotFoundException, a
            // name that resolves without an import because this class extends ProtoAdapter. A
            // number with no matching constant is kept as a VARINT unknown field under the same
            // tag. The field itself keeps what it held before, while the raw number survives
            // re-encoding.
            try {
              builder.chat_status(UserChatStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Tags 2, 3, 4 and 10 have no such catch, so any exception their adapters throw leaves
          // decode entirely.
          case 2: builder.hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          case 3: builder.microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 4: builder.camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          case 5: builder.coin_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.diamond_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 7: {
            try {
              builder.stage_status(UserStageStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.enter_ts_ms(ProtoAdapter.STRING.decode(reader)); break;
          case 9: {
            try {
              builder.device_platform(UserDevicePlatform.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          case 11: {
            try {
              builder.beauty_mode(BeautyMode.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: {
            try {
              builder.stream_mode(UserStreamMode.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.online(ProtoAdapter.BOOL.decode(reader)); break;
          case 18: {
            try {
              builder.role(UserRoomRole.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 19: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // Tags outside 1 to 19 go to readUnknownField rather than failing. Their bytes are kept
          // and returned with the unknown fields at the end of the message.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // These unknown fields join any already recorded by the enum catches above, and build
      // attaches all of them to the new message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserAttr redact(UserAttr value) {
      // redact starts from a full copy and, where present, replaces the four nested fields with
      // their own adapters' redacted forms. It then drops all unknown fields. Every other field,
      // strings included, is returned unchanged.
      Builder builder = value.newBuilder();
      if (builder.hand_up_attr != null) builder.hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.hand_up_attr);
      if (builder.microphone_state != null) builder.microphone_state = UserMicrophoneState.ADAPTER.redact(builder.microphone_state);
      if (builder.camera_state != null) builder.camera_state = UserCameraState.ADAPTER.redact(builder.camera_state);
      if (builder.dark_status != null) builder.dark_status = UserDarkStatus.ADAPTER.redact(builder.dark_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The mutable side of the message. Setters assign and return this for chaining, the public
   * fields may also be assigned directly (as redact does), and build can be called again, each
   * time producing a UserAttr from the current values.
   */
  public static final class Builder extends Message.Builder<UserAttr, Builder> {
    /**
     * Each field starts with the value the constructor below assigns. The four with no assignment
     * there start as null.
     */
    public UserChatStatus chat_status;

    public UserHandUpAttr hand_up_attr;

    public UserMicrophoneState microphone_state;

    public UserCameraState camera_state;

    public Integer coin_cnt;

    public Integer diamond_cnt;

    public UserStageStatus stage_status;

    public String enter_ts_ms;

    public UserDevicePlatform device_platform;

    public UserDarkStatus dark_status;

    public BeautyMode beauty_mode;

    public UserStreamMode stream_mode;

    public String nickname;

    public String avatar_url;

    public String group_id;

    public String group_name;

    public Boolean online;

    public UserRoomRole role;

    public String user_id;

    /**
     * Because of these defaults, a fresh builder already has fifteen non-null fields, and encode
     * writes all of them even when untouched. For instance, coin_cnt 0 costs two bytes: key byte
     * 40 (tag 5 shifted left three, wire type 0) and a one-byte zero.
     */
    public Builder() {
      chat_status = UserChatStatus.UserChatStatusUnknown;
      coin_cnt = 0;
      diamond_cnt = 0;
      stage_status = UserStageStatus.UserStageStatusUnknown;
      enter_ts_ms = "";
      device_platform = UserDevicePlatform.UserDevicePlatformUnknown;
      beauty_mode = BeautyMode.BeautyModeUnknown;
      stream_mode = UserStreamMode.UserStreamModeUnknown;
      nickname = "";
      avatar_url = "";
      group_id = "";
      group_name = "";
      online = false;
      role = UserRoomRole.UserRoomRoleUnknown;
      user_id = "";
    }

    /**
     * Setters accept null without any check. Passing null removes the default, so the field is
     * then left out of encode and encodedSize and is dropped by toString.
     */
    public Builder chat_status(UserChatStatus chat_status) {
      this.chat_status = chat_status;
      return this;
    }

    public Builder hand_up_attr(UserHandUpAttr hand_up_attr) {
      this.hand_up_attr = hand_up_attr;
      return this;
    }

    public Builder microphone_state(UserMicrophoneState microphone_state) {
      this.microphone_state = microphone_state;
      return this;
    }

    public Builder camera_state(UserCameraState camera_state) {
      this.camera_state = camera_state;
      return this;
    }

    public Builder coin_cnt(Integer coin_cnt) {
      this.coin_cnt = coin_cnt;
      return this;
    }

    public Builder diamond_cnt(Integer diamond_cnt) {
      this.diamond_cnt = diamond_cnt;
      return this;
    }

    public Builder stage_status(UserStageStatus stage_status) {
      this.stage_status = stage_status;
      return this;
    }

    public Builder enter_ts_ms(String enter_ts_ms) {
      this.enter_ts_ms = enter_ts_ms;
      return this;
    }

    public Builder device_platform(UserDevicePlatform device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder dark_status(UserDarkStatus dark_status) {
      this.dark_status = dark_status;
      return this;
    }

    public Builder beauty_mode(BeautyMode beauty_mode) {
      this.beauty_mode = beauty_mode;
      return this;
    }

    public Builder stream_mode(UserStreamMode stream_mode) {
      this.stream_mode = stream_mode;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder online(Boolean online) {
      this.online = online;
      return this;
    }

    public Builder role(UserRoomRole role) {
      this.role = role;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public UserAttr build() {
      return new UserAttr(this, super.buildUnknownFields());
    }
  }
}
