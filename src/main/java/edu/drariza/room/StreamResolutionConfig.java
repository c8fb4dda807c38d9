/*
 * Pairs a switch flag with two StreamConfig messages, hd_stream_config and ld_stream_config, in an
 * immutable protobuf message for Wire and Android parcels. Encoding, sizing, decoding and
 * redaction of the two nested configs are all handed to StreamConfig.ADAPTER. The outer adapter
 * therefore deals only with the flag, the framing of tags 2 and 3 and the kept unknown bytes. The
 * Builder gives a default only to the flag, so both nested configs stay null unless set or
 * decoded, and every method here treats null as absent.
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

public final class StreamResolutionConfig extends AndroidMessage<StreamResolutionConfig, StreamResolutionConfig.Builder> {
  public static final ProtoAdapter<StreamResolutionConfig> ADAPTER = new ProtoAdapter_StreamResolutionConfig();

  public static final Parcelable.Creator<StreamResolutionConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ENABLE_SWITCH_STREAM_RESOLUTION = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_switch_stream_resolution;

  /**
   * Nested as a length-delimited submessage under tag 2; when it is null, nothing is written.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.room.StreamConfig#ADAPTER"
  )
  public final StreamConfig hd_stream_config;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.StreamConfig#ADAPTER"
  )
  public final StreamConfig ld_stream_config;

  public StreamResolutionConfig(Boolean enable_switch_stream_resolution,
      StreamConfig hd_stream_config, StreamConfig ld_stream_config) {
    this(enable_switch_stream_resolution, hd_stream_config, ld_stream_config, ByteString.EMPTY);
  }

  public StreamResolutionConfig(Boolean enable_switch_stream_resolution,
      StreamConfig hd_stream_config, StreamConfig ld_stream_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enable_switch_stream_resolution = enable_switch_stream_resolution;
    this.hd_stream_config = hd_stream_config;
    this.ld_stream_config = ld_stream_config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_switch_stream_resolution = enable_switch_stream_resolution;
    builder.hd_stream_config = hd_stream_config;
    builder.ld_stream_config = ld_stream_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamResolutionConfig)) return false;
    StreamResolutionConfig o = (StreamResolutionConfig) other;
    // Nested configs are compared with their own equals, which also checks their unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_switch_stream_resolution, o.enable_switch_stream_resolution)
        && Internal.equals(hd_stream_config, o.hd_stream_config)
        && Internal.equals(ld_stream_config, o.ld_stream_config);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (enable_switch_stream_resolution != null ? enable_switch_stream_resolution.hashCode() : 0);
      // The nested hashes come from StreamConfig.hashCode, which caches its own value.
      result = result * 37 + (hd_stream_config != null ? hd_stream_config.hashCode() : 0);
      result = result * 37 + (ld_stream_config != null ? ld_stream_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enable_switch_stream_resolution != null) builder.append(", enable_switch_stream_resolution=").append(enable_switch_stream_resolution);
    if (hd_stream_config != null) builder.append(", hd_stream_config=").append(hd_stream_config);
    if (ld_stream_config != null) builder.append(", ld_stream_config=").append(ld_stream_config);
    // Nested configs print through StreamConfig.toString. For example, a true flag and an hd
    // config with only width 640 gives
    // "StreamResolutionConfig{enable_switch_stream_resolution=true,
    // hd_stream_config=StreamConfig{width=640}}".
    return builder.replace(0, 2, "StreamResolutionConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StreamResolutionConfig, Builder> {
    public Boolean enable_switch_stream_resolution;

    public StreamConfig hd_stream_config;

    public StreamConfig ld_stream_config;

    /**
     * Only the flag gets a default. hd_stream_config and ld_stream_config start as null, so a
     * built message without them encodes neither.
     */
    public Builder() {
      enable_switch_stream_resolution = DEFAULT_ENABLE_SWITCH_STREAM_RESOLUTION;
    }

    public Builder enable_switch_stream_resolution(Boolean enable_switch_stream_resolution) {
      this.enable_switch_stream_resolution = enable_switch_stream_resolution;
      return this;
    }

    public Builder hd_stream_config(StreamConfig hd_stream_config) {
      this.hd_stream_config = hd_stream_config;
      return this;
    }

    public Builder ld_stream_config(StreamConfig ld_stream_config) {
      this.ld_stream_config = ld_stream_config;
      return this;
    }

    @Override
    public StreamResolutionConfig build() {
      return new StreamResolutionConfig(enable_switch_stream_resolution, hd_stream_config,
          ld_stream_config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StreamResolutionConfig extends ProtoAdapter<StreamResolutionConfig> {
    public ProtoAdapter_StreamResolutionConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, StreamResolutionConfig.class);
    }

    @Override
    public int encodedSize(StreamResolutionConfig value) {
      // A nested config costs a tag byte, a length varint and its own encoded size. For example,
      // an hd config with width 640, height 360, frame_rate 15 and bit_rate 0 is 3 + 3 + 2 + 2 =
      // 10 bytes inside, so 12 bytes here. A true flag adds 2 more.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_switch_stream_resolution)
          + StreamConfig.ADAPTER.encodedSizeWithTag(2, value.hd_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(3, value.ld_stream_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamResolutionConfig value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_switch_stream_resolution);
      StreamConfig.ADAPTER.encodeWithTag(writer, 2, value.hd_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 3, value.ld_stream_config);
      // Unknown bytes go after the flag and both nested configs.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamResolutionConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must reach endMessageAndGetUnknownFields after the loop, which closes this
      // message and returns any skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.enable_switch_stream_resolution(ProtoAdapter.BOOL.decode(reader)); break;
          // StreamConfig.ADAPTER.decode reads only this nested record. If tag 2 appears twice, the
          // second config replaces the first instead of being merged with it.
          case 2: builder.hd_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 3: builder.ld_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StreamResolutionConfig redact(StreamResolutionConfig value) {
      Builder builder = value.newBuilder();
      // Nested configs are redacted through their own adapter, which clears their unknown bytes.
      // The null checks skip absent configs, because StreamConfig's redact calls newBuilder on its
      // argument.
      if (builder.hd_stream_config != null) builder.hd_stream_config = StreamConfig.ADAPTER.redact(builder.hd_stream_config);
      if (builder.ld_stream_config != null) builder.ld_stream_config = StreamConfig.ADAPTER.redact(builder.ld_stream_config);
      // Clears only the outer unknown bytes; the flag keeps its value.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
