/*
 * Fixes the three quiz states to wire numbers 0, 1 and 2, and supplies the adapter that QuizRecord
 * uses to read and write the state field.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuizState implements WireEnum {
  QuizStateUnknown(0),

  QuizStateBegun(1),

  QuizStateEnded(2);

  public static final ProtoAdapter<QuizState> ADAPTER = new ProtoAdapter_QuizState();

  private final int value;

  QuizState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static QuizState fromValue(int value) {
    // Any other number returns null. The EnumAdapter turns that null into
    // EnumConstantNotFoundException, which QuizRecord's decoder catches and keeps as an unknown
    // field.
    switch (value) {
      case 0: return QuizStateUnknown;
      case 1: return QuizStateBegun;
      case 2: return QuizStateEnded;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_QuizState extends EnumAdapter<QuizState> {
    ProtoAdapter_QuizState() {
      super(QuizState.class);
    }

    @Override
    protected QuizState fromValue(int value) {
      return QuizState.fromValue(value);
    }
  }
}
