/*
 * Maps the question sections to wire numbers 0 to 2 and supplies the adapter that decodes them.
 * The adapter delegates to fromValue, so a new constant needs both its number and a matching case
 * in that switch.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionSection implements WireEnum {
  QuestionSectionUnknown(0),

  QuestionSectionQuestion(1),

  QuestionSectionAnswer(2);

  public static final ProtoAdapter<QuestionSection> ADAPTER = new ProtoAdapter_QuestionSection();

  private final int value;

  QuestionSection(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static QuestionSection fromValue(int value) {
    switch (value) {
      case 0: return QuestionSectionUnknown;
      case 1: return QuestionSectionQuestion;
      case 2: return QuestionSectionAnswer;
      // Any other number, such as 3, gives null, which the enum adapter reports as an unknown
      // constant rather than a value.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_QuestionSection extends EnumAdapter<QuestionSection> {
    ProtoAdapter_QuestionSection() {
      super(QuestionSection.class);
    }

    @Override
    protected QuestionSection fromValue(int value) {
      return QuestionSection.fromValue(value);
    }
  }
}
