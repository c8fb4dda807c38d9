/*
 * Describes a network connection as an immutable protobuf message: a NetworkType on tag 1 plus
 * three text fields on tags 2 to 4. The Builder starts from defaults, build() creates the
 * instance, and newBuilder() copies an instance back for editing. The private adapter behind
 * ADAPTER, also used by the Parcelable CREATOR, writes the fields in tag order and reads them
 * back. It turns an unrecognized network-type number into a preserved unknown field instead of
 * failing.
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

public final class NetworkInfo extends AndroidMessage<NetworkInfo, NetworkInfo.Builder> {
  /**
   * Declared ahead of CREATOR, whose initializer reads it; reversing the order would pass a null
   * adapter.
   */
  public static final ProtoAdapter<NetworkInfo> ADAPTER = new ProtoAdapter_NetworkInfo();

  public static final Parcelable.Creator<NetworkInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from these defaults, so absent tags decode as NetworkTypeUnknown and empty
   * strings.
   */
  public static final NetworkType DEFAULT_NETWORK_TYPE = NetworkType.NetworkTypeUnknown;

  public static final String DEFAULT_IP = "";

  public static final String DEFAULT_DNS = "";

  public static final String DEFAULT_GATEWAY = "";

  /**
   * Written as the enum's number through NetworkType.ADAPTER; tag numbers must stay fixed for
   * previously written bytes to decode.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.NetworkType#ADAPTER"
  )
  public final NetworkType network_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ip;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dns;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gateway;

  /**
   * Nulls are accepted and mean the field is absent on the wire; no checks are made.
   */
  public NetworkInfo(NetworkType network_type, String ip, String dns, String gateway) {
    this(network_type, ip, dns, gateway, ByteString.EMPTY);
  }

  public NetworkInfo(NetworkType network_type, String ip, String dns, String gateway,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.network_type = network_type;
    this.ip = ip;
    this.dns = dns;
    this.gateway = gateway;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.network_type = network_type;
    builder.ip = ip;
    builder.dns = dns;
    builder.gateway = gateway;
    // Copying the unknown fields means an unchanged builder rebuilds an equal instance.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkInfo)) return false;
    NetworkInfo o = (NetworkInfo) other;
    // Unknown bytes take part in equality, so two instances that differ only in unrecognized data
    // are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(network_type, o.network_type)
        && Internal.equals(ip, o.ip)
        && Internal.equals(dns, o.dns)
        && Internal.equals(gateway, o.gateway);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Lazily cached; a real hash of 0 looks the same as "not computed" and is redone on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (ip != null ? ip.hashCode() : 0);
      result = result * 37 + (dns != null ? dns.hashCode() : 0);
      result = result * 37 + (gateway != null ? gateway.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (network_type != null) builder.append(", network_type=").append(network_type);
    if (ip != null) builder.append(", ip=").append(ip);
    if (dns != null) builder.append(", dns=").append(dns);
    if (gateway != null) builder.append(", gateway=").append(gateway);
    // The first present field's leading ", " is replaced by the prefix:
    // network_type=NetworkTypeWifi alone yields "NetworkInfo{network_type=NetworkTypeWifi}", and
    // no fields yields "NetworkInfo{}".
    return builder.replace(0, 2, "NetworkInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NetworkInfo, Builder> {
    public NetworkType network_type;

    public String ip;

    public String dns;

    public String gateway;

    public Builder() {
      network_type = DEFAULT_NETWORK_TYPE;
      ip = DEFAULT_IP;
      dns = DEFAULT_DNS;
      gateway = DEFAULT_GATEWAY;
    }

    public Builder network_type(NetworkType network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder ip(String ip) {
      this.ip = ip;
      return this;
    }

    public Builder dns(String dns) {
      this.dns = dns;
      return this;
    }

    public Builder gateway(String gateway) {
      this.gateway = gateway;
      return this;
    }

    @Override
    public NetworkInfo build() {
      return new NetworkInfo(network_type, ip, dns, gateway, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NetworkInfo extends ProtoAdapter<NetworkInfo> {
    public ProtoAdapter_NetworkInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, NetworkInfo.class);
    }

    @Override
    public int encodedSize(NetworkInfo value) {
      // Must equal what encode writes. Example: NetworkTypeWifi with three empty strings takes 2
      // bytes for tag 1 (key plus varint 1) and 2 bytes for each empty string, 8 bytes plus any
      // unknown fields.
      return NetworkType.ADAPTER.encodedSizeWithTag(1, value.network_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ip)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.dns)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.gateway)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NetworkInfo value) throws IOException {
      NetworkType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ip);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dns);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.gateway);
      // Preserved unknown bytes follow the known fields verbatim.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NetworkInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs beginMessage with endMessageAndGetUnknownFields; nextTag yields -1 when
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number NetworkType does not define throws EnumConstantNotFoundException; the
              // value is then kept as an unknown tag-1 varint, so network_type keeps its current
              // value while the number still round-trips.
              builder.network_type(NetworkType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.ip(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dns(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.gateway(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags bypass the field switch but are buffered by the reader as unknown-field
            // bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NetworkInfo redact(NetworkInfo value) {
      // No declared field is redacted; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
