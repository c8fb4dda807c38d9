/*
 * Holds the answer to a room entry as a Wire protobuf message: an error code and text (tags 1 and
 * 2), a UserRoomRole enum (tag 9), and seven fields of other generated types, each with its own
 * ADAPTER. The nested adapter writes the ten tags in ascending order and decodes them in any order
 * through the Builder. It keeps unrecognised fields and unrecognised role numbers as unknown bytes
 * so they survive re-encoding. The Builder seeds only err_no, err_tips and user_role, so the other
 * seven fields stay null when absent from the input. redact passes each present value of those
 * seven types to its own adapter and drops the unknown bytes.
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

import edu.drariza.common.Fsm;
import edu.drariza.common.UserState;

import java.io.IOException;

import okio.ByteString;

public final class EnterRoomResponse extends AndroidMessage<EnterRoomResponse, EnterRoomResponse.Builder> {
  /**
   * This one adapter instance serves encoding, decoding, the Parcel CREATOR and the constructors'
   * super call.
   */
  public static final ProtoAdapter<EnterRoomResponse> ADAPTER = new ProtoAdapter_EnterRoomResponse();

  public static final Parcelable.Creator<EnterRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only these three fields get defaults, and they apply only through a new Builder.
   */
  public static final Integer DEFAULT_ERR_NO = 0;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final UserRoomRole DEFAULT_USER_ROLE = UserRoomRole.UserRoomRoleUnknown;

  /**
   * 错误结果码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer err_no;

  /**
   * 错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 房间信息
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.RoomInfo#ADAPTER"
  )
  public final RoomInfo room_info;

  /**
   * 频道配置
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.ChannelConfig#ADAPTER"
  )
  public final ChannelConfig channel_conf;

  /**
   * fsm状态机
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Fsm#ADAPTER"
  )
  public final Fsm fsm;

  /**
   * rtc配置
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.room.RtcConfig#ADAPTER"
  )
  public final RtcConfig rtc_conf;

  /**
   * 双流相关配置
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.room.DualStreamConfig#ADAPTER"
  )
  public final DualStreamConfig dual_stream_config;

  /**
   * 用户状态
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.common.UserState#ADAPTER"
  )
  public final UserState user_state;

  /**
   * 当前用户角色
   */
  @WireField(
      tag = 9,
      adapter = "edu.drariza.room.UserRoomRole#ADAPTER"
  )
  public final UserRoomRole user_role;

  /**
   * 流分辨率控制配置
   */
  @WireField(
      tag = 10,
      adapter = "edu.drariza.room.StreamResolutionConfig#ADAPTER"
  )
  public final StreamResolutionConfig stream_resolution_config;

  public EnterRoomResponse(Integer err_no, String err_tips, RoomInfo room_info,
      ChannelConfig channel_conf, Fsm fsm, RtcConfig rtc_conf,
      DualStreamConfig dual_stream_config, UserState user_state, UserRoomRole user_role,
      StreamResolutionConfig stream_resolution_config) {
    this(err_no, err_tips, room_info, channel_conf, fsm, rtc_conf, dual_stream_config, user_state, user_role, stream_resolution_config, ByteString.EMPTY);
  }

  /**
   * Each argument is stored as is; null marks an absent field, which is left out of encoding and
   * toString and counts as 0 in hashCode.
   */
  public EnterRoomResponse(Integer err_no, String err_tips, RoomInfo room_info,
      ChannelConfig channel_conf, Fsm fsm, RtcConfig rtc_conf,
      DualStreamConfig dual_stream_config, UserState user_state, UserRoomRole user_role,
      StreamResolutionConfig stream_resolution_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.room_info = room_info;
    this.channel_conf = channel_conf;
    this.fsm = fsm;
    this.rtc_conf = rtc_conf;
    this.dual_stream_config = dual_stream_config;
    this.user_state = user_state;
    this.user_role = user_role;
    this.stream_resolution_config = stream_resolution_config;
  }

  @Override
  public Builder newBuilder() {
    // Every field and the unknown bytes are copied by reference into a fresh Builder, and redact
    // relies on this to start from the current values.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_info = room_info;
    builder.channel_conf = channel_conf;
    builder.fsm = fsm;
    builder.rtc_conf = rtc_conf;
    builder.dual_stream_config = dual_stream_config;
    builder.user_state = user_state;
    builder.user_role = user_role;
    builder.stream_resolution_config = stream_resolution_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterRoomResponse)) return false;
    EnterRoomResponse o = (EnterRoomResponse) other;
    // Unknown bytes are compared first, then each of the ten fields with null-tolerant
    // Internal.equals; nested values compare through their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_info, o.room_info)
        && Internal.equals(channel_conf, o.channel_conf)
        && Internal.equals(fsm, o.fsm)
        && Internal.equals(rtc_conf, o.rtc_conf)
        && Internal.equals(dual_stream_config, o.dual_stream_config)
        && Internal.equals(user_state, o.user_state)
        && Internal.equals(user_role, o.user_role)
        && Internal.equals(stream_resolution_config, o.stream_resolution_config);
  }

  @Override
  public int hashCode() {
    // The result is cached after the first non-zero value. Each field is folded in as result*37
    // plus its hash, so with all ten fields null the result is the unknown-bytes hash multiplied
    // by 37 ten times, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
      result = result * 37 + (channel_conf != null ? channel_conf.hashCode() : 0);
      result = result * 37 + (fsm != null ? fsm.hashCode() : 0);
      result = result * 37 + (rtc_conf != null ? rtc_conf.hashCode() : 0);
      result = result * 37 + (dual_stream_config != null ? dual_stream_config.hashCode() : 0);
      result = result * 37 + (user_state != null ? user_state.hashCode() : 0);
      result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
      result = result * 37 + (stream_resolution_config != null ? stream_resolution_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field appends with a leading ", ", and the first two characters become
    // "EnterRoomResponse{". Example: only err_no 0 and err_tips "ok" give
    // "EnterRoomResponse{err_no=0, err_tips=ok}". Nested values print through their own toString.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_info != null) builder.append(", room_info=").append(room_info);
    if (channel_conf != null) builder.append(", channel_conf=").append(channel_conf);
    if (fsm != null) builder.append(", fsm=").append(fsm);
    if (rtc_conf != null) builder.append(", rtc_conf=").append(rtc_conf);
    if (dual_stream_config != null) builder.append(", dual_stream_config=").append(dual_stream_config);
    if (user_state != null) builder.append(", user_state=").append(user_state);
    if (user_role != null) builder.append(", user_role=").append(user_role);
    if (stream_resolution_config != null) builder.append(", stream_resolution_config=").append(stream_resolution_config);
    return builder.replace(0, 2, "EnterRoomResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EnterRoomResponse extends ProtoAdapter<EnterRoomResponse> {
    public ProtoAdapter_EnterRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EnterRoomResponse.class);
    }

    @Override
    public int encodedSize(EnterRoomResponse value) {
      // The size is the sum of each tag's encoded size (0 for null fields) plus the raw unknown
      // bytes. It must agree with encode, which writes the same tags with the same adapters.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + RoomInfo.ADAPTER.encodedSizeWithTag(3, value.room_info)
          + ChannelConfig.ADAPTER.encodedSizeWithTag(4, value.channel_conf)
          + Fsm.ADAPTER.encodedSizeWithTag(5, value.fsm)
          + RtcConfig.ADAPTER.encodedSizeWithTag(6, value.rtc_conf)
          + DualStreamConfig.ADAPTER.encodedSizeWithTag(7, value.dual_stream_config)
          + UserState.ADAPTER.encodedSizeWithTag(8, value.user_state)
          + UserRoomRole.ADAPTER.encodedSizeWithTag(9, value.user_role)
          + StreamResolutionConfig.ADAPTER.encodedSizeWithTag(10, value.stream_resolution_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnterRoomResponse value) throws IOException {
      // Fields are written in tag order 1 to 10, with the unknown bytes appended verbatim at the
      // end. Decoding does not depend on this order because it switches on each tag as it arrives.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      RoomInfo.ADAPTER.encodeWithTag(writer, 3, value.room_info);
      ChannelConfig.ADAPTER.encodeWithTag(writer, 4, value.channel_conf);
      Fsm.ADAPTER.encodeWithTag(writer, 5, value.fsm);
      RtcConfig.ADAPTER.encodeWithTag(writer, 6, value.rtc_conf);
      DualStreamConfig.ADAPTER.encodeWithTag(writer, 7, value.dual_stream_config);
      UserState.ADAPTER.encodeWithTag(writer, 8, value.user_state);
      UserRoomRole.ADAPTER.encodeWithTag(writer, 9, value.user_role);
      StreamResolutionConfig.ADAPTER.encodeWithTag(writer, 10, value.stream_resolution_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnterRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // When a tag repeats in the input, the later value replaces the earlier one, because each
      // case calls the Builder setter again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.err_no(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_info(RoomInfo.ADAPTER.decode(reader)); break;
          case 4: builder.channel_conf(ChannelConfig.ADAPTER.decode(reader)); break;
          case 5: builder.fsm(Fsm.ADAPTER.decode(reader)); break;
          case 6: builder.rtc_conf(RtcConfig.ADAPTER.decode(reader)); break;
          case 7: builder.dual_stream_config(DualStreamConfig.ADAPTER.decode(reader)); break;
          case 8: builder.user_state(UserState.ADAPTER.decode(reader)); break;
          case 9: {
            try {
              builder.user_role(UserRoomRole.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A role number unknown to UserRoomRole is kept as an unknown varint under tag 9.
              // user_role then keeps UserRoomRoleUnknown, or the value from an earlier valid tag 9
              // if there was one.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.stream_resolution_config(StreamResolutionConfig.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read past and buffered by the reader until
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Reader-collected unknown fields are appended after any role numbers saved in the loop, so
      // the unknown bytes need not follow the original input order.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnterRoomResponse redact(EnterRoomResponse value) {
      Builder builder = value.newBuilder();
      // Each of these seven values is redacted by its own adapter only when present, since null
      // marks an absent field. err_no, err_tips and user_role pass through unchanged.
      if (builder.room_info != null) builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
      if (builder.channel_conf != null) builder.channel_conf = ChannelConfig.ADAPTER.redact(builder.channel_conf);
      if (builder.fsm != null) builder.fsm = Fsm.ADAPTER.redact(builder.fsm);
      if (builder.rtc_conf != null) builder.rtc_conf = RtcConfig.ADAPTER.redact(builder.rtc_conf);
      if (builder.dual_stream_config != null) builder.dual_stream_config = DualStreamConfig.ADAPTER.redact(builder.dual_stream_config);
      if (builder.user_state != null) builder.user_state = UserState.ADAPTER.redact(builder.user_state);
      if (builder.stream_resolution_config != null) builder.stream_resolution_config = StreamResolutionConfig.ADAPTER.redact(builder.stream_resolution_config);
      // Unknown bytes are always removed from the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * decode and newBuilder both fill this mutable form. Its public fields can be set directly or
   * through the chained setters, and both ways accept null.
   */
  public static final class Builder extends Message.Builder<EnterRoomResponse, Builder> {
    public Integer err_no;

    public String err_tips;

    public RoomInfo room_info;

    public ChannelConfig channel_conf;

    public Fsm fsm;

    public RtcConfig rtc_conf;

    public DualStreamConfig dual_stream_config;

    public UserState user_state;

    public UserRoomRole user_role;

    public StreamResolutionConfig stream_resolution_config;

    public Builder() {
      // When these tags are missing, a decoded response reports err_no 0, DEFAULT_ERR_TIPS and
      // UserRoomRoleUnknown, while the seven other fields remain null.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      user_role = DEFAULT_USER_ROLE;
    }

    /**
     * 错误结果码
     */
    public Builder err_no(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 房间信息
     */
    public Builder room_info(RoomInfo room_info) {
      this.room_info = room_info;
      return this;
    }

    /**
     * 频道配置
     */
    public Builder channel_conf(ChannelConfig channel_conf) {
      this.channel_conf = channel_conf;
      return this;
    }

    /**
     * fsm状态机
     */
    public Builder fsm(Fsm fsm) {
      this.fsm = fsm;
      return this;
    }

    /**
     * rtc配置
     */
    public Builder rtc_conf(RtcConfig rtc_conf) {
      this.rtc_conf = rtc_conf;
      return this;
    }

    /**
     * 双流相关配置
     */
    public Builder dual_stream_config(DualStreamConfig dual_stream_config) {
      this.dual_stream_config = dual_stream_config;
      return this;
    }

    /**
     * 用户状态
     */
    public Builder user_state(UserState user_state) {
      this.user_state = user_state;
      return this;
    }

    /**
     * 当前用户角色
     */
    public Builder user_role(UserRoomRole user_role) {
      this.user_role = user_role;
      return this;
    }

    /**
     * 流分辨率控制配置
     */
    public Builder stream_resolution_config(StreamResolutionConfig stream_resolution_config) {
      this.stream_resolution_config = stream_resolution_config;
      return this;
    }

    @Override
    public EnterRoomResponse build() {
      // The current fields are passed without validation, so nulls set through the setters reach
      // the message unchanged, together with any unknown bytes added to this Builder.
      return new EnterRoomResponse(err_no, err_tips, room_info, channel_conf, fsm, rtc_conf, dual_stream_config, user_state, user_role, stream_resolution_config, super.buildUnknownFields());
    }
  }
}
