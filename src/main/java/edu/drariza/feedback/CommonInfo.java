/*
 * Bundles diagnostic context into one protobuf message: three nested messages, DeviceInfo (tag 1),
 * NetworkInfo (tag 2) and RtcInfo (tag 3), plus two strings, sdk_version (tag 4) and
 * alog_timestamp (tag 5). Size, encoding and decoding hand each nested field to that type's own
 * ADAPTER, so changes inside a nested type need no change here. Builder starts the two strings at
 * the empty string and leaves the nested messages null, and redact walks into each present nested
 * message before dropping unknown bytes.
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

public final class CommonInfo extends AndroidMessage<CommonInfo, CommonInfo.Builder> {
  public static final ProtoAdapter<CommonInfo> ADAPTER = new ProtoAdapter_CommonInfo();

  public static final Parcelable.Creator<CommonInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_ALOG_TIMESTAMP = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.DeviceInfo#ADAPTER"
  )
  public final DeviceInfo device_info;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.feedback.NetworkInfo#ADAPTER"
  )
  public final NetworkInfo network_info;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.feedback.RtcInfo#ADAPTER"
  )
  public final RtcInfo rtc_info;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdk_version;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alog_timestamp;

  /**
   * Stores all five arguments as given, nulls included; only Builder fills the string defaults.
   */
  public CommonInfo(DeviceInfo device_info, NetworkInfo network_info, RtcInfo rtc_info,
      String sdk_version, String alog_timestamp) {
    this(device_info, network_info, rtc_info, sdk_version, alog_timestamp, ByteString.EMPTY);
  }

  public CommonInfo(DeviceInfo device_info, NetworkInfo network_info, RtcInfo rtc_info,
      String sdk_version, String alog_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_info = device_info;
    this.network_info = network_info;
    this.rtc_info = rtc_info;
    this.sdk_version = sdk_version;
    this.alog_timestamp = alog_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_info = device_info;
    builder.network_info = network_info;
    builder.rtc_info = rtc_info;
    builder.sdk_version = sdk_version;
    builder.alog_timestamp = alog_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonInfo)) return false;
    CommonInfo o = (CommonInfo) other;
    // The unread bytes of this message are compared first; nested messages are then compared
    // through their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_info, o.device_info)
        && Internal.equals(network_info, o.network_info)
        && Internal.equals(rtc_info, o.rtc_info)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(alog_timestamp, o.alog_timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      result = result * 37 + (network_info != null ? network_info.hashCode() : 0);
      result = result * 37 + (rtc_info != null ? rtc_info.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      // Folds six hashes in order, unknown bytes first, each step multiplying by 37 and adding the
      // next field's hash or 0 for null; with every field null and unknown hash h the result is h
      // * 37^5, wrapping on overflow. A result of 0 is never treated as cached.
      result = result * 37 + (alog_timestamp != null ? alog_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device_info != null) builder.append(", device_info=").append(device_info);
    if (network_info != null) builder.append(", network_info=").append(network_info);
    if (rtc_info != null) builder.append(", rtc_info=").append(rtc_info);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (alog_timestamp != null) builder.append(", alog_timestamp=").append(alog_timestamp);
    // Nested messages are printed through their own toString; null fields are left out.
    return builder.replace(0, 2, "CommonInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommonInfo, Builder> {
    public DeviceInfo device_info;

    public NetworkInfo network_info;

    public RtcInfo rtc_info;

    public String sdk_version;

    public String alog_timestamp;

    public Builder() {
      // Only the strings get defaults; device_info, network_info and rtc_info stay null until set
      // or decoded.
      sdk_version = DEFAULT_SDK_VERSION;
      alog_timestamp = DEFAULT_ALOG_TIMESTAMP;
    }

    public Builder device_info(DeviceInfo device_info) {
      this.device_info = device_info;
      return this;
    }

    public Builder network_info(NetworkInfo network_info) {
      this.network_info = network_info;
      return this;
    }

    public Builder rtc_info(RtcInfo rtc_info) {
      this.rtc_info = rtc_info;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder alog_timestamp(String alog_timestamp) {
      this.alog_timestamp = alog_timestamp;
      return this;
    }

    @Override
    public CommonInfo build() {
      return new CommonInfo(device_info, network_info, rtc_info, sdk_version, alog_timestamp,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommonInfo extends ProtoAdapter<CommonInfo> {
    public ProtoAdapter_CommonInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonInfo.class);
    }

    @Override
    public int encodedSize(CommonInfo value) {
      // Nested sizes come from each type's adapter and include their tag and length prefix; null
      // parts add 0.
      return DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
          + NetworkInfo.ADAPTER.encodedSizeWithTag(2, value.network_info)
          + RtcInfo.ADAPTER.encodedSizeWithTag(3, value.rtc_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.alog_timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonInfo value) throws IOException {
      // Fields are written in tag order 1 to 5, then the unknown bytes; encodedSize must count
      // exactly these writes.
      DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info);
      NetworkInfo.ADAPTER.encodeWithTag(writer, 2, value.network_info);
      RtcInfo.ADAPTER.encodeWithTag(writer, 3, value.rtc_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.alog_timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested decode consumes only its length-delimited span, after which this loop
          // resumes with the next tag.
          case 1: builder.device_info(DeviceInfo.ADAPTER.decode(reader)); break;
          case 2: builder.network_info(NetworkInfo.ADAPTER.decode(reader)); break;
          case 3: builder.rtc_info(RtcInfo.ADAPTER.decode(reader)); break;
          case 4: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag, nested or string, replaces the earlier value rather than merging with
          // it.
          case 5: builder.alog_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is skipped here and its bytes saved for the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the saved bytes so an encode of the result writes them back after tag 5.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CommonInfo redact(CommonInfo value) {
      Builder builder = value.newBuilder();
      // Each present nested message is replaced by the redacted copy from its own adapter; null
      // ones stay null.
      if (builder.device_info != null) builder.device_info = DeviceInfo.ADAPTER.redact(builder.device_info);
      if (builder.network_info != null) builder.network_info = NetworkInfo.ADAPTER.redact(builder.network_info);
      if (builder.rtc_info != null) builder.rtc_info = RtcInfo.ADAPTER.redact(builder.rtc_info);
      // The two strings are left untouched; only unknown bytes are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
