/*
 * Links each stream choice to its protobuf number, which getValue returns and fromValue maps back
 * for ADAPTER.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StreamMode implements WireEnum {
  StreamModeUnknown(0),

  StreamModePrimary(1),

  StreamModeSecondary(2);

  public static final ProtoAdapter<StreamMode> ADAPTER = new ProtoAdapter_StreamMode();

  private final int value;

  StreamMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static StreamMode fromValue(int value) {
    switch (value) {
      case 0: return StreamModeUnknown;
      case 1: return StreamModePrimary;
      case 2: return StreamModeSecondary;
      // Any other number, such as 3, yields null, which the Wire enum adapter reports as an
      // unknown constant and EquipmentFsmField's decode keeps as an unknown field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_StreamMode extends EnumAdapter<StreamMode> {
    ProtoAdapter_StreamMode() {
      super(StreamMode.class);
    }

    @Override
    protected StreamMode fromValue(int value) {
      return StreamMode.fromValue(value);
    }
  }
}
