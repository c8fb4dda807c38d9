/*
 * Maps the four codec constants to the integers 0 to 3 used on the wire, and supplies an
 * EnumAdapter that decodes through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 编码方式
 */
public enum CodecType implements WireEnum {
  CodecTypeUnknown(0),

  CodecTypeH264(1),

  CodecTypeH265(2),

  CodecTypeH264DashEncrypt(3);

  public static final ProtoAdapter<CodecType> ADAPTER = new ProtoAdapter_CodecType();

  private final int value;

  CodecType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static CodecType fromValue(int value) {
    switch (value) {
      case 0: return CodecTypeUnknown;
      case 1: return CodecTypeH264;
      case 2: return CodecTypeH265;
      case 3: return CodecTypeH264DashEncrypt;
      // An unlisted number gives null, which EnumAdapter reports as an unrecognized constant
      // instead of returning a value.
      default: return null;
    }
  }

  private static final class ProtoAdapter_CodecType extends EnumAdapter<CodecType> {
    ProtoAdapter_CodecType() {
      super(CodecType.class);
    }

    @Override
    protected CodecType fromValue(int value) {
      return CodecType.fromValue(value);
    }
  }
}
