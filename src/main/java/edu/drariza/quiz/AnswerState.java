/*
 * Wire enum of five answer outcomes, each tied to the integer it takes on the wire, with ADAPTER
 * converting between constants and numbers.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AnswerState implements WireEnum {
  AnswerStateUnknown(0),

  AnswerStateEmpty(1),

  AnswerStateRight(2),

  AnswerStateWrong(3),

  AnswerStatePartRight(4);

  public static final ProtoAdapter<AnswerState> ADAPTER = new ProtoAdapter_AnswerState();

  private final int value;

  AnswerState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AnswerState fromValue(int value) {
    switch (value) {
      case 0: return AnswerStateUnknown;
      case 1: return AnswerStateEmpty;
      case 2: return AnswerStateRight;
      case 3: return AnswerStateWrong;
      case 4: return AnswerStatePartRight;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AnswerState extends EnumAdapter<AnswerState> {
    ProtoAdapter_AnswerState() {
      super(AnswerState.class);
    }

    @Override
    protected AnswerState fromValue(int value) {
      return AnswerState.fromValue(value);
    }
  }
}
