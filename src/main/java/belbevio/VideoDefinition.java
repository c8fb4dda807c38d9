/*
 * Lists the video definition levels with their wire numbers 0 to 5 and maps numbers back to
 * constants for the Wire enum adapter, which Video's decoder uses when reading a video_definition
 * field.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VideoDefinition implements WireEnum {
  VideoDefinitionUnknown(0),

  VideoDefinitionV360P(1),

  VideoDefinitionV480P(2),

  VideoDefinitionV540P(3),

  VideoDefinitionV720P(4),

  VideoDefinitionV1080P(5);

  public static final ProtoAdapter<VideoDefinition> ADAPTER = new ProtoAdapter_VideoDefinition();

  private final int value;

  private VideoDefinition(int value) {
    this.value = value;
  }

  /**
   * @return {@link #value}
   */
  @Override
  public int getValue() {
    return value;
  }

  /**
   * @param value the wire value to look up
   * @return {@link VideoDefinition} or null
   */
  public static VideoDefinition fromValue(int value) {
    // Numbers outside 0 to 5 give null, which the adapter turns into EnumConstantNotFoundException
    // so callers such as Video's decoder can keep the raw value.
    switch (value) {
      case 0: {
        return VideoDefinitionUnknown;
      }
      case 1: {
        return VideoDefinitionV360P;
      }
      case 2: {
        return VideoDefinitionV480P;
      }
      case 3: {
        return VideoDefinitionV540P;
      }
      case 4: {
        return VideoDefinitionV720P;
      }
      case 5: {
        return VideoDefinitionV1080P;
      }
      default: {
        return null;
      }
    }
  }

  /**
   * Delegates to the static fromValue, so that switch is the one mapping from number to constant.
   */
  private static final class ProtoAdapter_VideoDefinition extends EnumAdapter<VideoDefinition> {
    ProtoAdapter_VideoDefinition() {
      super(VideoDefinition.class);
    }

    @Override
    protected VideoDefinition fromValue(int value) {
      return VideoDefinition.fromValue(value);
    }
  }
}
