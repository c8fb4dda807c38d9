/*
 * Maps the integers 0, 1 and 2 to enum constants so Wire can read and write them as protobuf
 * values. ADAPTER turns a number into a constant through fromValue, and getValue gives the number
 * back when writing.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataUploadType implements WireEnum {
  RoomDataUploadTypeUnknown(0),

  RoomDataUploadTypeInClass(1),

  RoomDataUploadTypePlayback(2);

  public static final ProtoAdapter<RoomDataUploadType> ADAPTER = new ProtoAdapter_RoomDataUploadType();

  private final int value;

  RoomDataUploadType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomDataUploadType fromValue(int value) {
    // Any number outside 0 to 2 returns null rather than a constant, so callers must handle a
    // value that is not recognised.
    switch (value) {
      case 0: return RoomDataUploadTypeUnknown;
      case 1: return RoomDataUploadTypeInClass;
      case 2: return RoomDataUploadTypePlayback;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomDataUploadType extends EnumAdapter<RoomDataUploadType> {
    ProtoAdapter_RoomDataUploadType() {
      super(RoomDataUploadType.class);
    }

    @Override
    protected RoomDataUploadType fromValue(int value) {
      return RoomDataUploadType.fromValue(value);
    }
  }
}
