/*
 * Describes one video stream setting as an immutable protobuf message that can be used through
 * Wire or Android parcels. Its four fields are width, height, frame rate and bit rate, all 32-bit
 * integers, and StreamResolutionConfig nests it twice. The Builder starts every field at 0, while
 * the public constructors accept null. ProtoAdapter_StreamConfig writes tags 1 to 4 in order and
 * then the kept unknown bytes, and decode fills a Builder tag by tag. Nothing checks ranges, so
 * zero or negative sizes and rates pass through unchanged.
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

public final class StreamConfig extends AndroidMessage<StreamConfig, StreamConfig.Builder> {
  public static final ProtoAdapter<StreamConfig> ADAPTER = new ProtoAdapter_StreamConfig();

  public static final Parcelable.Creator<StreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are used only by the Builder, so a decoded message that lacks a tag reports 0.
   * That cannot be told apart from an explicit 0.
   */
  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_FRAME_RATE = 0;

  public static final Integer DEFAULT_BIT_RATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frame_rate;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bit_rate;

  public StreamConfig(Integer width, Integer height, Integer frame_rate, Integer bit_rate) {
    this(width, height, frame_rate, bit_rate, ByteString.EMPTY);
  }

  public StreamConfig(Integer width, Integer height, Integer frame_rate, Integer bit_rate,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width = width;
    this.height = height;
    this.frame_rate = frame_rate;
    this.bit_rate = bit_rate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width = width;
    builder.height = height;
    builder.frame_rate = frame_rate;
    builder.bit_rate = bit_rate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamConfig)) return false;
    StreamConfig o = (StreamConfig) other;
    // Unknown bytes are part of equality. Internal.equals compares each Integer by value and
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(frame_rate, o.frame_rate)
        && Internal.equals(bit_rate, o.bit_rate);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means unset, so a true hash of 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in order as result * 37 plus the field's hash, with 0 for null.
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (frame_rate != null ? frame_rate.hashCode() : 0);
      result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (frame_rate != null) builder.append(", frame_rate=").append(frame_rate);
    if (bit_rate != null) builder.append(", bit_rate=").append(bit_rate);
    // For example, with only width set to 640 the output is "StreamConfig{width=640}", and with
    // all fields null it is "StreamConfig{}".
    return builder.replace(0, 2, "StreamConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StreamConfig, Builder> {
    public Integer width;

    public Integer height;

    public Integer frame_rate;

    public Integer bit_rate;

    public Builder() {
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
      frame_rate = DEFAULT_FRAME_RATE;
      bit_rate = DEFAULT_BIT_RATE;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder frame_rate(Integer frame_rate) {
      this.frame_rate = frame_rate;
      return this;
    }

    public Builder bit_rate(Integer bit_rate) {
      this.bit_rate = bit_rate;
      return this;
    }

    @Override
    public StreamConfig build() {
      return new StreamConfig(width, height, frame_rate, bit_rate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StreamConfig extends ProtoAdapter<StreamConfig> {
    public ProtoAdapter_StreamConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, StreamConfig.class);
    }

    @Override
    public int encodedSize(StreamConfig value) {
      // Each non-null INT32 costs one tag byte plus its varint. So width 640 takes 3 bytes and
      // frame_rate 15 takes 2, while a negative value takes 11 because it is sign-extended to a
      // 10-byte varint. Null fields cost nothing.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.frame_rate)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.bit_rate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamConfig value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.frame_rate);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bit_rate);
      // Unknown bytes are appended after the four known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this loop to endMessageAndGetUnknownFields below, which closes the message
      // and returns the skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the last occurrence wins.
          case 1: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.frame_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.bit_rate(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are kept by the reader so that encode can write them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StreamConfig redact(StreamConfig value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so all four numbers survive; only the unknown bytes are
      // cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
