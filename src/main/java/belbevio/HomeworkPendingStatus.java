/*
 * Maps the wire numbers 0 and 1 to two constants and back; the nested adapter encodes a constant
 * through getValue and decodes a number through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HomeworkPendingStatus implements WireEnum {
  HomeworkPendingStatusAll(0),

  HomeworkPendingStatusHasPending(1);

  public static final ProtoAdapter<HomeworkPendingStatus> ADAPTER = new ProtoAdapter_HomeworkPendingStatus();

  private final int value;

  HomeworkPendingStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
  
  /**
   * Any number other than 0 or 1 yields null, so callers and the adapter must handle a missing
   * constant.
   */
  public static HomeworkPendingStatus fromValue(int value) {
    switch(value){
          case 0: return HomeworkPendingStatusAll;
          case 1: return HomeworkPendingStatusHasPending;
          default: return null;
        }
  }

  private static final class ProtoAdapter_HomeworkPendingStatus extends EnumAdapter<HomeworkPendingStatus> {
    ProtoAdapter_HomeworkPendingStatus() {
      super(HomeworkPendingStatus.class);
    }

    @Override
    protected HomeworkPendingStatus fromValue(int value) {
      return HomeworkPendingStatus.fromValue(value);
    }
  }
}
