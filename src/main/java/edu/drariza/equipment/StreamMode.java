/*
 * Lists three stream modes with protobuf numbers 0 to 2, and a nested adapter maps numbers read
 * from the wire back to constants through fromValue.
 */
package edu.drariza.equipment;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StreamMode implements WireEnum {
  /**
   * 未定义状态
   */
  StreamModeUnknown(0),

  /**
   * 设备在主画面
   */
  StreamModePrimary(1),

  /**
   * 设备在副画面
   */
  StreamModeSecondary(2);

  public static final ProtoAdapter<StreamMode> ADAPTER = new ProtoAdapter_StreamMode();

  /**
   * The protobuf number that getValue hands to Wire when encoding. Renumbering a constant changes
   * how data encoded earlier is read.
   */
  private final int value;

  StreamMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static StreamMode fromValue(int value) {
    switch (value) {
      case 0: return StreamModeUnknown;
      case 1: return StreamModePrimary;
      case 2: return StreamModeSecondary;
      // Any other number gives null. EnumAdapter turns that null into an
      // EnumConstantNotFoundException, which message decoders catch to keep the number as an
      // unknown field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_StreamMode extends EnumAdapter<StreamMode> {
    ProtoAdapter_StreamMode() {
      super(StreamMode.class);
    }

    @Override
    protected StreamMode fromValue(int value) {
      return StreamMode.fromValue(value);
    }
  }
}
