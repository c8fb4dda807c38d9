/*
 * Maps the four homework correction states to fixed integer wire values for protobuf use.
 * fromValue converts a wire integer back to a constant, and the nested adapter reads and writes
 * the enum through it.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HomeworkCorrectionStatus implements WireEnum {
  HomeworkQuestionStatusUnknown(0),

  HomeworkQuestionStatusWrong(1),

  HomeworkQuestionStatusCorrectFirst(2),

  HomeworkQuestionStatusCorrectRevise(3);

  public static final ProtoAdapter<HomeworkCorrectionStatus> ADAPTER = new ProtoAdapter_HomeworkCorrectionStatus();

  private final int value;

  private HomeworkCorrectionStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for any integer outside 0–3, so a caller must handle values sent by a newer
   * schema or by bad input.
   */
  public static HomeworkCorrectionStatus fromValue(int value) {
    switch (value) {
      case 0: return HomeworkQuestionStatusUnknown;
      case 1: return HomeworkQuestionStatusWrong;
      case 2: return HomeworkQuestionStatusCorrectFirst;
      case 3: return HomeworkQuestionStatusCorrectRevise;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_HomeworkCorrectionStatus extends EnumAdapter<HomeworkCorrectionStatus> {
    ProtoAdapter_HomeworkCorrectionStatus() {
      super(HomeworkCorrectionStatus.class);
    }

    @Override
    protected HomeworkCorrectionStatus fromValue(int value) {
      return HomeworkCorrectionStatus.fromValue(value);
    }
  }
}
