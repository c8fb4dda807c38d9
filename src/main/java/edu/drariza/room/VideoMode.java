/*
 * Links each picture mode to its protobuf number, which getValue returns and fromValue maps back
 * for ADAPTER.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VideoMode implements WireEnum {
  VideoModeUnknown(0),

  VideoModeBoard(1),

  VideoModeHuman(2);

  public static final ProtoAdapter<VideoMode> ADAPTER = new ProtoAdapter_VideoMode();

  private final int value;

  VideoMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static VideoMode fromValue(int value) {
    switch (value) {
      case 0: return VideoModeUnknown;
      case 1: return VideoModeBoard;
      case 2: return VideoModeHuman;
      // Any other number, such as 4, yields null; the Wire enum adapter then raises
      // EnumConstantNotFoundException, which EquipmentFsmField's decode keeps as an unknown tag-3
      // field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_VideoMode extends EnumAdapter<VideoMode> {
    ProtoAdapter_VideoMode() {
      super(VideoMode.class);
    }

    @Override
    protected VideoMode fromValue(int value) {
      return VideoMode.fromValue(value);
    }
  }
}
