/*
 * Maps the protobuf wire integer for this enum to its single constant and back. ADAPTER reads and
 * writes the enum through Wire's EnumAdapter, which looks up constants with fromValue.
 */
package edu.drariza.stimulate;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum WholeRoomAwardUid implements WireEnum {
  WholeRoomAwardUidPlaceHolder(0);

  public static final ProtoAdapter<WholeRoomAwardUid> ADAPTER = new ProtoAdapter_WholeRoomAwardUid();

  private final int value;

  WholeRoomAwardUid(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static WholeRoomAwardUid fromValue(int value) {
    // Only 0 is known. Any other number returns null, and the adapter's decode reports null as
    // EnumConstantNotFoundException instead of returning it.
    switch (value) {
      case 0: return WholeRoomAwardUidPlaceHolder;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_WholeRoomAwardUid extends EnumAdapter<WholeRoomAwardUid> {
    ProtoAdapter_WholeRoomAwardUid() {
      super(WholeRoomAwardUid.class);
    }

    @Override
    protected WholeRoomAwardUid fromValue(int value) {
      return WholeRoomAwardUid.fromValue(value);
    }
  }
}
