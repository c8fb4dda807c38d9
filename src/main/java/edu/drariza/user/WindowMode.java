/*
 * Defines the window modes 0, 1 and 2 used by UserWindowModeChange tag 1. ADAPTER encodes each as
 * its getValue integer and decodes through fromValue, whose null for other values makes the
 * adapter throw; UserWindowModeChange catches that.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum WindowMode implements WireEnum {
  WindowModeUnknown(0),

  WindowModeNormal(1),

  WindowModeFullScreen(2);

  public static final ProtoAdapter<WindowMode> ADAPTER = new ProtoAdapter_WindowMode();

  private final int value;

  WindowMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static WindowMode fromValue(int value) {
    // 2 maps to WindowModeFullScreen; any value above 2 or below 0 returns null.
    switch (value) {
      case 0: return WindowModeUnknown;
      case 1: return WindowModeNormal;
      case 2: return WindowModeFullScreen;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_WindowMode extends EnumAdapter<WindowMode> {
    ProtoAdapter_WindowMode() {
      super(WindowMode.class);
    }

    @Override
    protected WindowMode fromValue(int value) {
      return WindowMode.fromValue(value);
    }
  }
}
