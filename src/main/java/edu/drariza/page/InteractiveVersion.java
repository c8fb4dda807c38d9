/*
 * Maps the wire numbers 0 and 1 to enum constants so message adapters can read and write this
 * field as a protobuf varint. getValue supplies the number when encoding, and fromValue turns a
 * decoded number back into a constant.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveVersion implements WireEnum {
  InteractiveVersionUnknown(0),

  InteractiveVersionLego(1);

  public static final ProtoAdapter<InteractiveVersion> ADAPTER = new ProtoAdapter_InteractiveVersion();

  private final int value;

  InteractiveVersion(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveVersion fromValue(int value) {
    switch (value) {
      case 0: return InteractiveVersionUnknown;
      case 1: return InteractiveVersionLego;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_InteractiveVersion extends EnumAdapter<InteractiveVersion> {
    ProtoAdapter_InteractiveVersion() {
      super(InteractiveVersion.class);
    }

    @Override
    protected InteractiveVersion fromValue(int value) {
      // For any number other than 0 or 1 this returns null, which makes the adapter report the
      // value as not found instead of yielding a constant.
      return InteractiveVersion.fromValue(value);
    }
  }
}
