/*
 * Maps each media status to a fixed protobuf integer code from 0 to 3 and back, so Wire can write
 * it as a varint through getValue and read it back through the nested adapter, which just calls
 * fromValue.
 */
package edu.drariza.classvideo;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaStatus implements WireEnum {
  Status_Unknown(0),

  Status_Playing(1),

  Status_Pausing(2),

  Status_Stopped(3);

  public static final ProtoAdapter<MediaStatus> ADAPTER = new ProtoAdapter_MediaStatus();

  private final int value;

  MediaStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaStatus fromValue(int value) {
    switch (value) {
      case 0: return Status_Unknown;
      case 1: return Status_Playing;
      case 2: return Status_Pausing;
      case 3: return Status_Stopped;
      // Unmapped codes give null instead of throwing; Wire's EnumAdapter then reports the raw
      // number, so message decoders can keep it as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MediaStatus extends EnumAdapter<MediaStatus> {
    ProtoAdapter_MediaStatus() {
      super(MediaStatus.class);
    }

    @Override
    protected MediaStatus fromValue(int value) {
      return MediaStatus.fromValue(value);
    }
  }
}
