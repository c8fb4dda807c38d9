/*
 * Maps the wire numbers 0, 1 and 2 to three constants and back; the nested adapter encodes a
 * constant through getValue and decodes a number through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HomeworkSubmitType implements WireEnum {
  HomeworkSubmitTypeUnknown(0),
  HomeworkSubmitTypeFirst(1),
  HomeworkSubmitTypeRevise(2);

  public static final ProtoAdapter<HomeworkSubmitType> ADAPTER = new ProtoAdapter_HomeworkSubmitType();

  private final int value;

  HomeworkSubmitType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
  
  /**
   * Any number outside 0 to 2 yields null, so callers and the adapter must handle a missing
   * constant.
   */
  public static HomeworkSubmitType fromValue(int value) {
    switch(value){
          case 0: return HomeworkSubmitTypeUnknown;
          case 1: return HomeworkSubmitTypeFirst;
          case 2: return HomeworkSubmitTypeRevise;
          default: return null;
        }
  }

  private static final class ProtoAdapter_HomeworkSubmitType extends EnumAdapter<HomeworkSubmitType> {
    ProtoAdapter_HomeworkSubmitType() {
      super(HomeworkSubmitType.class);
    }

    @Override
    protected HomeworkSubmitType fromValue(int value) {
      return HomeworkSubmitType.fromValue(value);
    }
  }
}
