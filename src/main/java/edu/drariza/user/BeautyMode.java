/*
 * Maps the wire numbers 0, 1 and 2 to BeautyMode constants, and supplies the adapter Wire uses to
 * read and write them.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BeautyMode implements WireEnum {
  BeautyModeUnknown(0),

  BeautyModeOpen(1),

  BeautyModeClose(2);

  public static final ProtoAdapter<BeautyMode> ADAPTER = new ProtoAdapter_BeautyMode();

  private final int value;

  BeautyMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BeautyMode fromValue(int value) {
    // For any other number this returns null, which the EnumAdapter reports as an
    // EnumConstantNotFoundException carrying that number.
    switch (value) {
      case 0: return BeautyModeUnknown;
      case 1: return BeautyModeOpen;
      case 2: return BeautyModeClose;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BeautyMode extends EnumAdapter<BeautyMode> {
    ProtoAdapter_BeautyMode() {
      super(BeautyMode.class);
    }

    @Override
    protected BeautyMode fromValue(int value) {
      return BeautyMode.fromValue(value);
    }
  }
}
