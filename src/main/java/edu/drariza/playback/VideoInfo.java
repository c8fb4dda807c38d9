/*
 * Immutable Wire message that describes one video by user_id and vid (strings, tags 1 and 2),
 * start_time (int64, tag 3) and duration (int32, tag 4), and is also an Android Parcelable through
 * CREATOR. Values reach the constructor either from a Builder filled by the caller or from the
 * adapter's decode loop filling a Builder, and newBuilder copies them back out for edits. Encoding
 * writes tags 1 to 4 in ascending order and then any unknown-field bytes kept from decoding, and
 * encodedSize must add up to the same total. equals, hashCode and toString all treat a null field
 * as absent.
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

import java.io.IOException;

import okio.ByteString;

public final class VideoInfo extends AndroidMessage<VideoInfo, VideoInfo.Builder> {
  public static final ProtoAdapter<VideoInfo> ADAPTER = new ProtoAdapter_VideoInfo();

  public static final Parcelable.Creator<VideoInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_VID = "";

  /**
   * Boxed Long and Integer let start_time and duration be null, which the adapter treats as absent
   * rather than as 0; a Builder fills in 0 instead.
   */
  public static final Long DEFAULT_START_TIME = 0L;

  public static final Integer DEFAULT_DURATION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  public VideoInfo(String user_id, String vid, Long start_time, Integer duration) {
    this(user_id, vid, start_time, duration, ByteString.EMPTY);
  }

  public VideoInfo(String user_id, String vid, Long start_time, Integer duration,
      ByteString unknownFields) {
    // The constructor stores arguments as given, nulls included; only the Builder applies the
    // DEFAULT_ values.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.vid = vid;
    this.start_time = start_time;
    this.duration = duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.vid = vid;
    builder.start_time = start_time;
    builder.duration = duration;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoInfo)) return false;
    VideoInfo o = (VideoInfo) other;
    // Unknown fields take part in the comparison, so two messages with identical known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(vid, o.vid)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(duration, o.duration);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each field folds in as result * 37 plus its own hash, in declaration order, so the same
      // two strings swapped between user_id and vid give a different result; int overflow simply
      // wraps.
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (vid != null ? vid.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (vid != null) builder.append(", vid=").append(vid);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (duration != null) builder.append(", duration=").append(duration);
    // With only vid set, the leading ", " of ", vid=..." is replaced and the output reads
    // VideoInfo{vid=...}.
    return builder.replace(0, 2, "VideoInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoInfo, Builder> {
    public String user_id;

    public String vid;

    public Long start_time;

    public Integer duration;

    public Builder() {
      // A fresh Builder therefore never holds nulls; a null only appears when a setter is given
      // one.
      user_id = DEFAULT_USER_ID;
      vid = DEFAULT_VID;
      start_time = DEFAULT_START_TIME;
      duration = DEFAULT_DURATION;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public VideoInfo build() {
      return new VideoInfo(user_id, vid, start_time, duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoInfo extends ProtoAdapter<VideoInfo> {
    public ProtoAdapter_VideoInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoInfo.class);
    }

    @Override
    public int encodedSize(VideoInfo value) {
      // Each term is the field key plus its payload, or 0 for null: a start_time of 300 costs one
      // key byte (3 << 3 = 24 fits in one byte) plus two varint bytes, 3 in all, while a negative
      // duration is sign-extended to a ten-byte varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vid)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.start_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.duration)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vid);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.start_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.duration);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag returns -1; a repeated tag overwrites the earlier value, so
      // the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped fields are recorded by the reader and returned by
            // endMessageAndGetUnknownFields under the token from beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoInfo redact(VideoInfo value) {
      Builder builder = value.newBuilder();
      // None of the four fields is marked redacted, so only the unknown fields are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
