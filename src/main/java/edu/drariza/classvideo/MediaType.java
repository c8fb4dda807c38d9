/*
 * Pairs each media type with a fixed protobuf integer code from 0 to 2; getValue supplies the code
 * when encoding and the nested adapter decodes through fromValue.
 */
package edu.drariza.classvideo;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaType implements WireEnum {
  MediaType_Unknown(0),

  MediaType_Audio(1),

  MediaType_Video(2);

  public static final ProtoAdapter<MediaType> ADAPTER = new ProtoAdapter_MediaType();

  private final int value;

  MediaType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaType fromValue(int value) {
    switch (value) {
      case 0: return MediaType_Unknown;
      case 1: return MediaType_Audio;
      case 2: return MediaType_Video;
      // Any other code, such as 3, maps to null rather than to MediaType_Unknown, so callers must
      // check for null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MediaType extends EnumAdapter<MediaType> {
    ProtoAdapter_MediaType() {
      super(MediaType.class);
    }

    @Override
    protected MediaType fromValue(int value) {
      return MediaType.fromValue(value);
    }
  }
}
