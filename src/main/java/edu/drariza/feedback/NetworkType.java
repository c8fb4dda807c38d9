/*
 * Lists the network kinds a NetworkInfo can carry, each bound to the fixed number used on the
 * wire, with an adapter translating between numbers and constants.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NetworkType implements WireEnum {
  NetworkTypeUnknown(0),

  NetworkTypeWifi(1),

  NetworkTypeMobile(2);

  public static final ProtoAdapter<NetworkType> ADAPTER = new ProtoAdapter_NetworkType();

  /**
   * The wire number that getValue hands to the encoder; changing it breaks decoding of existing
   * bytes.
   */
  private final int value;

  NetworkType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NetworkType fromValue(int value) {
    // Unknown numbers give null, which the EnumAdapter reports during decode as
    // EnumConstantNotFoundException.
    switch (value) {
      case 0: return NetworkTypeUnknown;
      case 1: return NetworkTypeWifi;
      case 2: return NetworkTypeMobile;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NetworkType extends EnumAdapter<NetworkType> {
    ProtoAdapter_NetworkType() {
      super(NetworkType.class);
    }

    @Override
    protected NetworkType fromValue(int value) {
      return NetworkType.fromValue(value);
    }
  }
}
