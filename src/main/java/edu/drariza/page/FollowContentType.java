/*
 * Assigns three named constants the numbers 0 to 2 for transport as a protobuf enum through Wire.
 * getValue gives the number that is written, and fromValue, shared by callers and ADAPTER, maps a
 * number back; FollowPageInfo uses this adapter for its content_type field.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FollowContentType implements WireEnum {
  FollowContentTypeUnknown(0),

  FollowContentTypeWord(1),

  FollowContentTypeSentence(2);

  public static final ProtoAdapter<FollowContentType> ADAPTER = new ProtoAdapter_FollowContentType();

  private final int value;

  FollowContentType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FollowContentType fromValue(int value) {
    switch (value) {
      case 0: return FollowContentTypeUnknown;
      case 1: return FollowContentTypeWord;
      case 2: return FollowContentTypeSentence;
      // Numbers 3 and above, or negative ones, return null, which the adapter raises as
      // EnumConstantNotFoundException; FollowPageInfo.decode catches it.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FollowContentType extends EnumAdapter<FollowContentType> {
    ProtoAdapter_FollowContentType() {
      super(FollowContentType.class);
    }

    @Override
    protected FollowContentType fromValue(int value) {
      return FollowContentType.fromValue(value);
    }
  }
}
