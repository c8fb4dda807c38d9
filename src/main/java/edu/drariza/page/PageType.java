/*
 * Maps the page kinds to protobuf wire numbers 0 to 3. It also supplies the adapter that turns
 * numbers back into constants during decoding. Both the public API and the adapter look values up
 * through the one fromValue switch.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PageType implements WireEnum {
  PageTypeUnknown(0),

  PageTypeDefault(1),

  PageTypeQuiz(2),

  PageTypeVideo(3);

  public static final ProtoAdapter<PageType> ADAPTER = new ProtoAdapter_PageType();

  private final int value;

  PageType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PageType fromValue(int value) {
    switch (value) {
      case 0: return PageTypeUnknown;
      case 1: return PageTypeDefault;
      case 2: return PageTypeQuiz;
      case 3: return PageTypeVideo;
      // Numbers outside 0 to 3 give null, and the Wire enum adapter treats null as an unrecognized
      // constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PageType extends EnumAdapter<PageType> {
    ProtoAdapter_PageType() {
      super(PageType.class);
    }

    @Override
    protected PageType fromValue(int value) {
      return PageType.fromValue(value);
    }
  }
}
