/*
 * Protobuf enum of nine question kinds numbered 0 to 7 and 43, used for QuestionMeta's
 * question_type field, where QuestionTypeUnknown(0) is the default. Encoding reads each constant's
 * number through getValue, and ADAPTER decodes through fromValue.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionType implements WireEnum {
  QuestionTypeUnknown(0),

  /**
   * 单选
   */
  QuestionTypeSingle(1),

  /**
   * 填空
   */
  QuestionTypeFill(2),

  /**
   * 解答
   */
  QuestionTypeSolute(3),

  /**
   * 实验
   */
  QuestionTypeExperiment(4),

  /**
   * 推断
   */
  QuestionTypeInference(5),

  /**
   * 计算
   */
  QuestionTypeCalculation(6),

  /**
   * 多选
   */
  QuestionTypeMultiple(7),

  /**
   * 判断
   */
  QuestionTypeTrueOrFalse(43);

  public static final ProtoAdapter<QuestionType> ADAPTER = new ProtoAdapter_QuestionType();

  private final int value;

  QuestionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static QuestionType fromValue(int value) {
    // The mapping has a gap: 43 returns QuestionTypeTrueOrFalse, but 8 to 42, anything above 43
    // and negatives return null. The adapter turns that null into an exception, and QuestionMeta's
    // decoder stores the number as an unknown field.
    switch (value) {
      case 0: return QuestionTypeUnknown;
      case 1: return QuestionTypeSingle;
      case 2: return QuestionTypeFill;
      case 3: return QuestionTypeSolute;
      case 4: return QuestionTypeExperiment;
      case 5: return QuestionTypeInference;
      case 6: return QuestionTypeCalculation;
      case 7: return QuestionTypeMultiple;
      case 43: return QuestionTypeTrueOrFalse;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_QuestionType extends EnumAdapter<QuestionType> {
    ProtoAdapter_QuestionType() {
      super(QuestionType.class);
    }

    @Override
    protected QuestionType fromValue(int value) {
      // The adapter relies on this same switch, so a new constant decodes only once a case is
      // added there.
      return QuestionType.fromValue(value);
    }
  }
}
