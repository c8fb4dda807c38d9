/*
 * Maps the four follow levels to wire numbers 0 to 3, and supplies a Wire adapter whose fromValue
 * turns a decoded number back into a constant.
 */
package edu.drariza.follow;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FollowLevel implements WireEnum {
  UnknownLevel(0),

  NormalLevel(1),

  GoodLevel(2),

  PerfectLevel(3);

  public static final ProtoAdapter<FollowLevel> ADAPTER = new ProtoAdapter_FollowLevel();

  private final int value;

  FollowLevel(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FollowLevel fromValue(int value) {
    // Any number other than 0 to 3 returns null, for example 4 or -1.
    switch (value) {
      case 0: return UnknownLevel;
      case 1: return NormalLevel;
      case 2: return GoodLevel;
      case 3: return PerfectLevel;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FollowLevel extends EnumAdapter<FollowLevel> {
    ProtoAdapter_FollowLevel() {
      super(FollowLevel.class);
    }

    @Override
    protected FollowLevel fromValue(int value) {
      // When this returns null, EnumAdapter throws EnumConstantNotFoundException, which a message
      // decoder can catch and keep the number as an unknown field.
      return FollowLevel.fromValue(value);
    }
  }
}
