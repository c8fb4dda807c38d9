/*
 * Assigns the video modes 0, 1 and 2 their wire numbers. ADAPTER writes getValue and reads back
 * through fromValue, where any other integer gives null and the EnumAdapter reports it as an
 * unknown constant.
 */
package edu.drariza.user;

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

  /**
   * Return the constant for {@code value} or null.
   */
  public static VideoMode fromValue(int value) {
    // For example, 0 returns VideoModeUnknown and 3 returns null.
    switch (value) {
      case 0: return VideoModeUnknown;
      case 1: return VideoModeBoard;
      case 2: return VideoModeHuman;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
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
