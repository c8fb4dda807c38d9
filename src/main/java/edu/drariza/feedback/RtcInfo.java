/*
 * Holds three optional strings under protobuf tags 1 to 3 as an immutable Wire message, with a
 * Builder for making it and a private adapter that reads and writes its bytes. Decoding runs
 * through ProtoAdapter_RtcInfo.decode, which fills a fresh Builder tag by tag and finishes with
 * build. A changed copy is made only by newBuilder, then the setters, then build. Tags the adapter
 * does not handle are kept as unknown fields; they pass through newBuilder, are written back by
 * encode and count in equals and hashCode.
 */
package edu.drariza.feedback;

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

public final class RtcInfo extends AndroidMessage<RtcInfo, RtcInfo.Builder> {
  /**
   * CREATOR is built from this adapter. Java runs static initializers in source order, so ADAPTER
   * must stay above CREATOR or newCreator would receive null.
   */
  public static final ProtoAdapter<RtcInfo> ADAPTER = new ProtoAdapter_RtcInfo();

  public static final Parcelable.Creator<RtcInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ONER_SDK_TYPE = "";

  public static final String DEFAULT_ONER_SDK_VERSION = "";

  public static final String DEFAULT_RTC_UID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oner_sdk_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oner_sdk_version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_uid;

  public RtcInfo(String oner_sdk_type, String oner_sdk_version, String rtc_uid) {
    // Starts with no unknown fields. The decoder uses the four-argument constructor through build,
    // so tags it skipped are kept.
    this(oner_sdk_type, oner_sdk_version, rtc_uid, ByteString.EMPTY);
  }

  public RtcInfo(String oner_sdk_type, String oner_sdk_version, String rtc_uid,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.oner_sdk_type = oner_sdk_type;
    this.oner_sdk_version = oner_sdk_version;
    this.rtc_uid = rtc_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.oner_sdk_type = oner_sdk_type;
    builder.oner_sdk_version = oner_sdk_version;
    builder.rtc_uid = rtc_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcInfo)) return false;
    RtcInfo o = (RtcInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(oner_sdk_type, o.oner_sdk_type)
        && Internal.equals(oner_sdk_version, o.oner_sdk_version)
        && Internal.equals(rtc_uid, o.rtc_uid);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A result
    // that really is 0 is therefore recomputed on every call. The mix is ((u*37 + a)*37 + b)*37 +
    // c, where u is the unknown-field hash, a null field adds 0, and int overflow just wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (oner_sdk_type != null ? oner_sdk_type.hashCode() : 0);
      result = result * 37 + (oner_sdk_version != null ? oner_sdk_version.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (oner_sdk_type != null) builder.append(", oner_sdk_type=").append(oner_sdk_type);
    if (oner_sdk_version != null) builder.append(", oner_sdk_version=").append(oner_sdk_version);
    if (rtc_uid != null) builder.append(", rtc_uid=").append(rtc_uid);
    // Each present field adds a leading ", ", and the first two characters are then replaced by
    // the prefix. For example, with only oner_sdk_type="x" the text ", oner_sdk_type=x" becomes
    // "RtcInfo{oner_sdk_type=x}". With all fields null the buffer is empty, replace clamps its end
    // to length 0, and the result is "RtcInfo{}".
    return builder.replace(0, 2, "RtcInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcInfo, Builder> {
    public String oner_sdk_type;

    public String oner_sdk_version;

    public String rtc_uid;

    /**
     * Fields start at the empty-string defaults, so a message decoded from bytes that omit a tag
     * holds "" rather than null. Null appears only when a caller passes it to a constructor or a
     * setter.
     */
    public Builder() {
      oner_sdk_type = DEFAULT_ONER_SDK_TYPE;
      oner_sdk_version = DEFAULT_ONER_SDK_VERSION;
      rtc_uid = DEFAULT_RTC_UID;
    }

    public Builder oner_sdk_type(String oner_sdk_type) {
      this.oner_sdk_type = oner_sdk_type;
      return this;
    }

    public Builder oner_sdk_version(String oner_sdk_version) {
      this.oner_sdk_version = oner_sdk_version;
      return this;
    }

    public Builder rtc_uid(String rtc_uid) {
      this.rtc_uid = rtc_uid;
      return this;
    }

    @Override
    public RtcInfo build() {
      // Each call makes a new immutable message from the current values, so the builder can be
      // changed and built again afterwards.
      return new RtcInfo(oner_sdk_type, oner_sdk_version, rtc_uid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcInfo extends ProtoAdapter<RtcInfo> {
    public ProtoAdapter_RtcInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcInfo.class);
    }

    @Override
    public int encodedSize(RtcInfo value) {
      // A null field adds 0 bytes here and encode writes nothing for it. For example,
      // oner_sdk_type="ab" costs 4 bytes: one key byte for tag 1, one length byte and two data
      // bytes. This sum must match what encode writes, because an enclosing message uses it as the
      // length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.oner_sdk_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.oner_sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtc_uid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.oner_sdk_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.oner_sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtc_uid);
      // Unknown fields go after the known tags, so a decoded and re-encoded message keeps tags
      // this class does not read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.oner_sdk_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.oner_sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rtc_uid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader records the skipped field, and endMessageAndGetUnknownFields returns it
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcInfo redact(RtcInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; none of the three strings is cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
