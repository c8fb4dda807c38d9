/*
 * Lists the publication states a courseware item can have, each tied to the number stored on the
 * wire, and supplies the adapter that maps numbers back to constants.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CourseWareStatus implements WireEnum {
  CourseWareStatusUnknown(0),

  CourseWareStatusPublished(1),

  CourseWareStatusUnpublished(2);

  public static final ProtoAdapter<CourseWareStatus> ADAPTER = new ProtoAdapter_CourseWareStatus();

  private final int value;

  CourseWareStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number without a constant, such as 3; the adapter turns that into the
   * exception callers catch when decoding.
   */
  public static CourseWareStatus fromValue(int value) {
    switch (value) {
      case 0: return CourseWareStatusUnknown;
      case 1: return CourseWareStatusPublished;
      case 2: return CourseWareStatusUnpublished;
      default: return null;
    }
  }

  private static final class ProtoAdapter_CourseWareStatus extends EnumAdapter<CourseWareStatus> {
    ProtoAdapter_CourseWareStatus() {
      super(CourseWareStatus.class);
    }

    @Override
    protected CourseWareStatus fromValue(int value) {
      return CourseWareStatus.fromValue(value);
    }
  }
}
