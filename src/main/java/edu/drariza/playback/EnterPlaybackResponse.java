/*
 * Wire-style protobuf message holding an error code and tip text, a ready flag, three int64 times,
 * and nested room, video, message, chat and mark messages, two of which are repeated lists. The
 * immutable class, its Builder and the private adapter work as a set: decode fills a fresh Builder
 * tag by tag, build hands the Builder's fields to the full constructor, and encode and encodedSize
 * walk the same tags in the same order. Tags with no case here, such as 6 or 17, and enum numbers
 * with no ErrNo constant are kept as unknown fields and written back out on encode.
 */
package edu.drariza.playback;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;
import edu.drariza.room.RoomInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class EnterPlaybackResponse extends AndroidMessage<EnterPlaybackResponse, EnterPlaybackResponse.Builder> {
  public static final ProtoAdapter<EnterPlaybackResponse> ADAPTER = new ProtoAdapter_EnterPlaybackResponse();

  public static final Parcelable.Creator<EnterPlaybackResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the scalar fields; the Builder constructor sets the same values directly rather
   * than reading these constants, so a change must be made in both places.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_READY = false;

  public static final Long DEFAULT_BASE_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final Long DEFAULT_LAST_POINT = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ready;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long base_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  /**
   * Tags jump from 5 to 10 and from 16 to 20; decode sends any tag in those gaps down the
   * unknown-field path.
   */
  @WireField(
      tag = 10,
      adapter = "edu.drariza.room.RoomInfo#ADAPTER"
  )
  public final RoomInfo room_info;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.playback.VideoInfo#ADAPTER"
  )
  public final VideoInfo teacher_video_info;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.playback.VideoInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VideoInfo> student_video_infos;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.playback.MsgPlayback#ADAPTER"
  )
  public final MsgPlayback msg_room;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.playback.MsgPlayback#ADAPTER"
  )
  public final MsgPlayback msg_self;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.playback.ChatPlayback#ADAPTER"
  )
  public final ChatPlayback chat;

  @WireField(
      tag = 16,
      adapter = "edu.drariza.playback.MarkInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MarkInfo> mark_list;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_point;

  /**
   * Convenience constructor with no unknown fields; no defaults are applied here, so a null
   * argument for a single-value field stays null, unlike the Builder path.
   */
  public EnterPlaybackResponse(ErrNo err_no, String err_tips, Boolean ready, Long base_time,
      Long end_time, RoomInfo room_info, VideoInfo teacher_video_info,
      List<VideoInfo> student_video_infos, MsgPlayback msg_room, MsgPlayback msg_self,
      ChatPlayback chat, List<MarkInfo> mark_list, Long last_point) {
    this(err_no, err_tips, ready, base_time, end_time, room_info, teacher_video_info, student_video_infos, msg_room, msg_self, chat, mark_list, last_point, ByteString.EMPTY);
  }

  public EnterPlaybackResponse(ErrNo err_no, String err_tips, Boolean ready, Long base_time,
      Long end_time, RoomInfo room_info, VideoInfo teacher_video_info,
      List<VideoInfo> student_video_infos, MsgPlayback msg_room, MsgPlayback msg_self,
      ChatPlayback chat, List<MarkInfo> mark_list, Long last_point, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.ready = ready;
    this.base_time = base_time;
    this.end_time = end_time;
    this.room_info = room_info;
    this.teacher_video_info = teacher_video_info;
    // Both lists go through immutableCopyOf, and equals and hashCode below call methods on the two
    // list fields with no null check, so they depend on a list being stored here.
    this.student_video_infos = Internal.immutableCopyOf("student_video_infos", student_video_infos);
    this.msg_room = msg_room;
    this.msg_self = msg_self;
    this.chat = chat;
    this.mark_list = Internal.immutableCopyOf("mark_list", mark_list);
    this.last_point = last_point;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.ready = ready;
    builder.base_time = base_time;
    builder.end_time = end_time;
    builder.room_info = room_info;
    builder.teacher_video_info = teacher_video_info;
    // copyOf gives the Builder its own mutable list, so adding to it or redacting its elements in
    // place does not touch this message's list.
    builder.student_video_infos = Internal.copyOf(student_video_infos);
    builder.msg_room = msg_room;
    builder.msg_self = msg_self;
    builder.chat = chat;
    builder.mark_list = Internal.copyOf(mark_list);
    builder.last_point = last_point;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterPlaybackResponse)) return false;
    EnterPlaybackResponse o = (EnterPlaybackResponse) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(ready, o.ready)
        && Internal.equals(base_time, o.base_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(room_info, o.room_info)
        && Internal.equals(teacher_video_info, o.teacher_video_info)
        && student_video_infos.equals(o.student_video_infos)
        && Internal.equals(msg_room, o.msg_room)
        && Internal.equals(msg_self, o.msg_self)
        && Internal.equals(chat, o.chat)
        && mark_list.equals(o.mark_list)
        && Internal.equals(last_point, o.last_point);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not computed yet. Starting
    // from the unknown fields' hash, each step computes result * 37 plus the next field's hash, or
    // 0 for a null field, so the field order here fixes the value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (ready != null ? ready.hashCode() : 0);
      result = result * 37 + (base_time != null ? base_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (room_info != null ? room_info.hashCode() : 0);
      result = result * 37 + (teacher_video_info != null ? teacher_video_info.hashCode() : 0);
      result = result * 37 + student_video_infos.hashCode();
      result = result * 37 + (msg_room != null ? msg_room.hashCode() : 0);
      result = result * 37 + (msg_self != null ? msg_self.hashCode() : 0);
      result = result * 37 + (chat != null ? chat.hashCode() : 0);
      result = result * 37 + mark_list.hashCode();
      result = result * 37 + (last_point != null ? last_point.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (ready != null) builder.append(", ready=").append(ready);
    if (base_time != null) builder.append(", base_time=").append(base_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (room_info != null) builder.append(", room_info=").append(room_info);
    if (teacher_video_info != null) builder.append(", teacher_video_info=").append(teacher_video_info);
    // Lists print only when non-empty, while other fields print whenever they are non-null, so a
    // default-built message still shows err_no=SUCCESS, err_tips=, ready=false and the three zero
    // times.
    if (student_video_infos != null && !student_video_infos.isEmpty()) builder.append(", student_video_infos=").append(student_video_infos);
    if (msg_room != null) builder.append(", msg_room=").append(msg_room);
    if (msg_self != null) builder.append(", msg_self=").append(msg_self);
    if (chat != null) builder.append(", chat=").append(chat);
    if (mark_list != null && !mark_list.isEmpty()) builder.append(", mark_list=").append(mark_list);
    if (last_point != null) builder.append(", last_point=").append(last_point);
    // replace(0, 2, ...) swaps the leading ", " of the first printed field for the class name; if
    // nothing was printed, the empty buffer becomes EnterPlaybackResponse{}.
    return builder.replace(0, 2, "EnterPlaybackResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnterPlaybackResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean ready;

    public Long base_time;

    public Long end_time;

    public RoomInfo room_info;

    public VideoInfo teacher_video_info;

    public List<VideoInfo> student_video_infos;

    public MsgPlayback msg_room;

    public MsgPlayback msg_self;

    public ChatPlayback chat;

    /**
     * Mark列表（如果有）
     */
    public List<MarkInfo> mark_list;

    public Long last_point;

    /**
     * Starts the scalars at their defaults and both lists as empty mutable lists; decode appends
     * to these lists directly, so they must exist and accept add before any tag 12 or 16 is read.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      ready = false;
      base_time = 0L;
      end_time = 0L;
      last_point = 0L;
      student_video_infos = Internal.newMutableList();
      mark_list = Internal.newMutableList();
    }

    /**
     * 错误码
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误提示
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 是否准备好
     */
    public Builder ready(Boolean ready) {
      this.ready = ready;
      return this;
    }

    /**
     * 回放起始时间戳
     */
    public Builder base_time(Long base_time) {
      this.base_time = base_time;
      return this;
    }

    /**
     * 回放结束时间戳
     */
    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder room_info(RoomInfo room_info) {
      this.room_info = room_info;
      return this;
    }

    public Builder teacher_video_info(VideoInfo teacher_video_info) {
      this.teacher_video_info = teacher_video_info;
      return this;
    }

    /**
     * 学生视频列表
     */
    public Builder student_video_infos(List<VideoInfo> student_video_infos) {
      // Rejects a list holding null elements; the list itself is stored as passed, so the caller's
      // later changes to it reach this Builder until build is called.
      Internal.checkElementsNotNull(student_video_infos);
      this.student_video_infos = student_video_infos;
      return this;
    }

    public Builder msg_room(MsgPlayback msg_room) {
      this.msg_room = msg_room;
      return this;
    }

    public Builder msg_self(MsgPlayback msg_self) {
      this.msg_self = msg_self;
      return this;
    }

    public Builder chat(ChatPlayback chat) {
      this.chat = chat;
      return this;
    }

    /**
     * Mark列表（如果有）
     */
    public Builder mark_list(List<MarkInfo> mark_list) {
      // Same element check as student_video_infos; the given list is stored as it is.
      Internal.checkElementsNotNull(mark_list);
      this.mark_list = mark_list;
      return this;
    }

    /**
     * 播放的最后位置time
     */
    public Builder last_point(Long last_point) {
      this.last_point = last_point;
      return this;
    }

    @Override
    public EnterPlaybackResponse build() {
      // Passes the collected unknown fields, including enum numbers saved during decode, to the
      // full constructor.
      return new EnterPlaybackResponse(err_no, err_tips, ready, base_time, end_time, room_info, teacher_video_info, student_video_infos, msg_room, msg_self, chat, mark_list, last_point, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnterPlaybackResponse extends ProtoAdapter<EnterPlaybackResponse> {
    public ProtoAdapter_EnterPlaybackResponse() {
      // LENGTH_DELIMITED means that when this message is nested, encodedSize is written as the
      // length prefix ahead of encode's output, so the two methods must list the same fields with
      // the same tags and adapters.
      super(FieldEncoding.LENGTH_DELIMITED, EnterPlaybackResponse.class);
    }

    @Override
    public int encodedSize(EnterPlaybackResponse value) {
      // asRepeated sizes each list element as its own tag-12 or tag-16 entry; the unknown-field
      // bytes are added last because encode writes them last.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.ready)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.base_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)
          + RoomInfo.ADAPTER.encodedSizeWithTag(10, value.room_info)
          + VideoInfo.ADAPTER.encodedSizeWithTag(11, value.teacher_video_info)
          + VideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(12, value.student_video_infos)
          + MsgPlayback.ADAPTER.encodedSizeWithTag(13, value.msg_room)
          + MsgPlayback.ADAPTER.encodedSizeWithTag(14, value.msg_self)
          + ChatPlayback.ADAPTER.encodedSizeWithTag(15, value.chat)
          + MarkInfo.ADAPTER.asRepeated().encodedSizeWithTag(16, value.mark_list)
          + ProtoAdapter.INT64.encodedSizeWithTag(20, value.last_point)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnterPlaybackResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.ready);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.base_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
      RoomInfo.ADAPTER.encodeWithTag(writer, 10, value.room_info);
      VideoInfo.ADAPTER.encodeWithTag(writer, 11, value.teacher_video_info);
      // Writes one tag-12 entry per list element, in list order.
      VideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.student_video_infos);
      MsgPlayback.ADAPTER.encodeWithTag(writer, 13, value.msg_room);
      MsgPlayback.ADAPTER.encodeWithTag(writer, 14, value.msg_self);
      ChatPlayback.ADAPTER.encodeWithTag(writer, 15, value.chat);
      MarkInfo.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.mark_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 20, value.last_point);
      // Unknown fields go out after every known tag, so bytes this class cannot read survive a
      // decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnterPlaybackResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; a tag seen twice for a
      // single-value field overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number with no ErrNo constant throws EnumConstantNotFoundException; the
              // catch stores the raw number as a VARINT unknown field under tag 1, so err_no keeps
              // what it held, SUCCESS by default, while the number is still written back on
              // encode.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ready(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.base_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.room_info(RoomInfo.ADAPTER.decode(reader)); break;
          case 11: builder.teacher_video_info(VideoInfo.ADAPTER.decode(reader)); break;
          // Appends rather than sets: three tag-12 entries on the wire give a three-element list
          // in wire order, and tag 16 below works the same way.
          case 12: builder.student_video_infos.add(VideoInfo.ADAPTER.decode(reader)); break;
          case 13: builder.msg_room(MsgPlayback.ADAPTER.decode(reader)); break;
          case 14: builder.msg_self(MsgPlayback.ADAPTER.decode(reader)); break;
          case 15: builder.chat(ChatPlayback.ADAPTER.decode(reader)); break;
          case 16: builder.mark_list.add(MarkInfo.ADAPTER.decode(reader)); break;
          case 20: builder.last_point(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skips an unrecognised tag's value; the reader keeps its bytes, and
            // endMessageAndGetUnknownFields returns them below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnterPlaybackResponse redact(EnterPlaybackResponse value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters; null ones are skipped, and scalar
      // fields pass through unchanged.
      if (builder.room_info != null) builder.room_info = RoomInfo.ADAPTER.redact(builder.room_info);
      if (builder.teacher_video_info != null) builder.teacher_video_info = VideoInfo.ADAPTER.redact(builder.teacher_video_info);
      // redactElements returns nothing and replaces each element in place, which works because
      // newBuilder put a mutable copy of the list in the Builder.
      Internal.redactElements(builder.student_video_infos, VideoInfo.ADAPTER);
      if (builder.msg_room != null) builder.msg_room = MsgPlayback.ADAPTER.redact(builder.msg_room);
      if (builder.msg_self != null) builder.msg_self = MsgPlayback.ADAPTER.redact(builder.msg_self);
      if (builder.chat != null) builder.chat = ChatPlayback.ADAPTER.redact(builder.chat);
      Internal.redactElements(builder.mark_list, MarkInfo.ADAPTER);
      // Unknown fields are dropped last, so the redacted copy carries only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
