/*
 * Wire enum of school subjects, each constant holding its protobuf number from 0 to 6; the nested
 * adapter maps numbers to constants through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Subject implements WireEnum {
  RealSubjectUnknown(0),

  RealSubjectChinese(1),

  RealSubjectMath(2),

  RealSubjectEnglish(3),

  RealSubjectPhysics(4),

  RealSubjectChemistry(5),

  RealSubjectBiology(6);

  public static final ProtoAdapter<Subject> ADAPTER = new ProtoAdapter_Subject();

  private final int value;

  Subject(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Subject fromValue(int value) {
    switch (value) {
      case 0: return RealSubjectUnknown;
      case 1: return RealSubjectChinese;
      case 2: return RealSubjectMath;
      case 3: return RealSubjectEnglish;
      case 4: return RealSubjectPhysics;
      case 5: return RealSubjectChemistry;
      case 6: return RealSubjectBiology;
      // Any other number, negatives included, gives null, which the adapter reports as an unknown
      // constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Encoding writes getValue(), and decoding delegates to the static lookup.
   */
  private static final class ProtoAdapter_Subject extends EnumAdapter<Subject> {
    ProtoAdapter_Subject() {
      super(Subject.class);
    }

    @Override
    protected Subject fromValue(int value) {
      return Subject.fromValue(value);
    }
  }
}
