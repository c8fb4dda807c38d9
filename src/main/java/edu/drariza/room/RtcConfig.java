/*
 * Carries two strings, an application identifier and a token, as an immutable protobuf message
 * that can be encoded with Wire or passed through an Android parcel. Instances come either from a
 * Builder seeded with empty-string defaults or from the public constructors, which accept null.
 * ProtoAdapter_RtcConfig writes tags 1 and 2 followed by any kept unknown bytes, and reads them
 * back through the Builder.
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

public final class RtcConfig extends AndroidMessage<RtcConfig, RtcConfig.Builder> {
  public static final ProtoAdapter<RtcConfig> ADAPTER = new ProtoAdapter_RtcConfig();

  /**
   * Parcels carry the bytes produced by ADAPTER.
   */
  public static final Parcelable.Creator<RtcConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are used only by the Builder, so a decoded message that lacks tag 1 or 2 holds
   * "" rather than null.
   */
  public static final String DEFAULT_RTC_APP_ID = "";

  public static final String DEFAULT_RTC_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_token;

  public RtcConfig(String rtc_app_id, String rtc_token) {
    this(rtc_app_id, rtc_token, ByteString.EMPTY);
  }

  public RtcConfig(String rtc_app_id, String rtc_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rtc_app_id = rtc_app_id;
    this.rtc_token = rtc_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rtc_app_id = rtc_app_id;
    builder.rtc_token = rtc_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcConfig)) return false;
    RtcConfig o = (RtcConfig) other;
    // Unknown bytes take part in equality, so two messages that differ only in kept unknown data
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_app_id, o.rtc_app_id)
        && Internal.equals(rtc_token, o.rtc_token);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // true result of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rtc_app_id != null ? rtc_app_id.hashCode() : 0);
      result = result * 37 + (rtc_token != null ? rtc_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rtc_app_id != null) builder.append(", rtc_app_id=").append(rtc_app_id);
    if (rtc_token != null) builder.append(", rtc_token=").append(rtc_token);
    // Replaces the first ", " with the class prefix. With both fields null the output is
    // "RtcConfig{}".
    return builder.replace(0, 2, "RtcConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcConfig, Builder> {
    public String rtc_app_id;

    public String rtc_token;

    public Builder() {
      rtc_app_id = DEFAULT_RTC_APP_ID;
      rtc_token = DEFAULT_RTC_TOKEN;
    }

    public Builder rtc_app_id(String rtc_app_id) {
      this.rtc_app_id = rtc_app_id;
      return this;
    }

    public Builder rtc_token(String rtc_token) {
      this.rtc_token = rtc_token;
      return this;
    }

    @Override
    public RtcConfig build() {
      return new RtcConfig(rtc_app_id, rtc_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcConfig extends ProtoAdapter<RtcConfig> {
    public ProtoAdapter_RtcConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcConfig.class);
    }

    @Override
    public int encodedSize(RtcConfig value) {
      // A null string adds 0 bytes. A non-null one adds a tag byte, a length varint and its UTF-8
      // bytes, so "abc" adds 5.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.rtc_app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rtc_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rtc_app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rtc_token);
      // Kept unknown bytes are written after both known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields after the loop, which
      // finishes this message and collects the skipped bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value.
          case 1: builder.rtc_app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.rtc_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcConfig redact(RtcConfig value) {
      Builder builder = value.newBuilder();
      // Both strings are kept because neither field is marked redacted; only the kept unknown
      // bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
