/*
 * Protobuf enum with three constants numbered 0 to 2, each of which reports its number through
 * getValue. ADAPTER converts wire integers back to constants through fromValue, and Quiz uses
 * Unknown as its default.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionMode implements WireEnum {
  Unknown(0),

  Static(1),

  Interactive(2);

  public static final ProtoAdapter<QuestionMode> ADAPTER = new ProtoAdapter_QuestionMode();

  private final int value;

  QuestionMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static QuestionMode fromValue(int value) {
    // Any number other than 0, 1 or 2 returns null, which makes the enum adapter throw
    // EnumConstantNotFoundException; Quiz's decoder catches that exception.
    switch (value) {
      case 0: return Unknown;
      case 1: return Static;
      case 2: return Interactive;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_QuestionMode extends EnumAdapter<QuestionMode> {
    ProtoAdapter_QuestionMode() {
      super(QuestionMode.class);
    }

    @Override
    protected QuestionMode fromValue(int value) {
      return QuestionMode.fromValue(value);
    }
  }
}
