/*
 * Immutable protobuf message that holds two push/pull flags and two nested StreamConfig messages,
 * with a Builder for construction and a nested adapter that sizes, encodes, decodes and redacts
 * it. Decoding fills a fresh Builder tag by tag and then builds it, and newBuilder copies every
 * field back so a value can be changed and rebuilt. Fields not recognised here travel as
 * unknownFields bytes, are written after the known ones and count in equality and hashing. The
 * Parcelable CREATOR uses the same adapter, so parcelling passes through protobuf bytes.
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

public final class DualStreamConfig extends AndroidMessage<DualStreamConfig, DualStreamConfig.Builder> {
  /**
   * ADAPTER must be declared before CREATOR because static initialisers run in textual order and
   * newCreator receives ADAPTER.
   */
  public static final ProtoAdapter<DualStreamConfig> ADAPTER = new ProtoAdapter_DualStreamConfig();

  public static final Parcelable.Creator<DualStreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only through the Builder. The public constructors store whatever is
   * passed, including null.
   */
  public static final Boolean DEFAULT_ENABLE_PUSH_DUAL_STREAM = false;

  public static final Boolean DEFAULT_ENABLE_PULL_FALLBACK = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push_dual_stream;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_pull_fallback;

  /**
   * Nested message. Null means absent, and an absent config contributes no bytes when encoded.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.room.StreamConfig#ADAPTER"
  )
  public final StreamConfig big_stream_config;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.room.StreamConfig#ADAPTER"
  )
  public final StreamConfig small_stream_config;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public DualStreamConfig(Boolean enable_push_dual_stream, Boolean enable_pull_fallback,
      StreamConfig big_stream_config, StreamConfig small_stream_config) {
    this(enable_push_dual_stream, enable_pull_fallback, big_stream_config, small_stream_config,
        ByteString.EMPTY);
  }

  public DualStreamConfig(Boolean enable_push_dual_stream, Boolean enable_pull_fallback,
      StreamConfig big_stream_config, StreamConfig small_stream_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enable_push_dual_stream = enable_push_dual_stream;
    this.enable_pull_fallback = enable_pull_fallback;
    this.big_stream_config = big_stream_config;
    this.small_stream_config = small_stream_config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_push_dual_stream = enable_push_dual_stream;
    builder.enable_pull_fallback = enable_pull_fallback;
    builder.big_stream_config = big_stream_config;
    builder.small_stream_config = small_stream_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DualStreamConfig)) return false;
    DualStreamConfig o = (DualStreamConfig) other;
    // Unknown fields are compared first, so two configs with equal known fields but different
    // unrecognised wire data are unequal. The nested configs are compared with their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_push_dual_stream, o.enable_push_dual_stream)
        && Internal.equals(enable_pull_fallback, o.enable_pull_fallback)
        && Internal.equals(big_stream_config, o.big_stream_config)
        && Internal.equals(small_stream_config, o.small_stream_config);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field, where 0 means not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 plus the field's hash, and a null field counts as 0.
      result = result * 37 + (enable_push_dual_stream != null ? enable_push_dual_stream.hashCode() : 0);
      result = result * 37 + (enable_pull_fallback != null ? enable_pull_fallback.hashCode() : 0);
      result = result * 37 + (big_stream_config != null ? big_stream_config.hashCode() : 0);
      result = result * 37 + (small_stream_config != null ? small_stream_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // two characters for the type name. Example: only enable_pull_fallback=true gives ",
    // enable_pull_fallback=true", which becomes "DualStreamConfig{enable_pull_fallback=true}".
    // With no fields set, the empty builder becomes "DualStreamConfig{}".
    StringBuilder builder = new StringBuilder();
    if (enable_push_dual_stream != null) builder.append(", enable_push_dual_stream=").append(enable_push_dual_stream);
    if (enable_pull_fallback != null) builder.append(", enable_pull_fallback=").append(enable_pull_fallback);
    if (big_stream_config != null) builder.append(", big_stream_config=").append(big_stream_config);
    if (small_stream_config != null) builder.append(", small_stream_config=").append(small_stream_config);
    return builder.replace(0, 2, "DualStreamConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DualStreamConfig, Builder> {
    public Boolean enable_push_dual_stream;

    public Boolean enable_pull_fallback;

    public StreamConfig big_stream_config;

    public StreamConfig small_stream_config;

    /**
     * A new builder starts with both flags false and both nested configs null.
     */
    public Builder() {
      enable_push_dual_stream = DEFAULT_ENABLE_PUSH_DUAL_STREAM;
      enable_pull_fallback = DEFAULT_ENABLE_PULL_FALLBACK;
    }

    public Builder enable_push_dual_stream(Boolean enable_push_dual_stream) {
      this.enable_push_dual_stream = enable_push_dual_stream;
      return this;
    }

    public Builder enable_pull_fallback(Boolean enable_pull_fallback) {
      this.enable_pull_fallback = enable_pull_fallback;
      return this;
    }

    public Builder big_stream_config(StreamConfig big_stream_config) {
      this.big_stream_config = big_stream_config;
      return this;
    }

    public Builder small_stream_config(StreamConfig small_stream_config) {
      this.small_stream_config = small_stream_config;
      return this;
    }

    @Override
    public DualStreamConfig build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields and
      // addUnknownField.
      return new DualStreamConfig(enable_push_dual_stream, enable_pull_fallback, big_stream_config,
          small_stream_config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DualStreamConfig extends ProtoAdapter<DualStreamConfig> {
    public ProtoAdapter_DualStreamConfig() {
      // With LENGTH_DELIMITED, this message is written as a length-prefixed block when it is
      // nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, DualStreamConfig.class);
    }

    @Override
    public int encodedSize(DualStreamConfig value) {
      // This sum must equal exactly what encode writes, because the writer relies on it for length
      // prefixes. Null fields add 0.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_push_dual_stream)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_pull_fallback)
          + StreamConfig.ADAPTER.encodedSizeWithTag(3, value.big_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(4, value.small_stream_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DualStreamConfig value) throws IOException {
      // Known fields are written in tag order, followed by the unknown bytes unchanged.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_push_dual_stream);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_pull_fallback);
      StreamConfig.ADAPTER.encodeWithTag(writer, 3, value.big_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 4, value.small_stream_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DualStreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts, and it must be handed back to
      // endMessageAndGetUnknownFields to close the same message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag replaces the earlier value,
      // because the builder setters overwrite.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.enable_push_dual_stream(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.enable_pull_fallback(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.big_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 4: builder.small_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          default: {
            // readUnknownField records the skipped field so that endMessageAndGetUnknownFields
            // returns it and it is kept.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DualStreamConfig redact(DualStreamConfig value) {
      // Redaction works on a copy. It redacts both nested configs by StreamConfig's own rules,
      // keeps the two flags as they are and drops all unknown fields.
      Builder builder = value.newBuilder();
      if (builder.big_stream_config != null) builder.big_stream_config = StreamConfig.ADAPTER.redact(builder.big_stream_config);
      if (builder.small_stream_config != null) builder.small_stream_config = StreamConfig.ADAPTER.redact(builder.small_stream_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
