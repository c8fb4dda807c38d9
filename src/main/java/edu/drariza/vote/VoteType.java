/*
 * Names the kinds of vote (unknown, single answer, multiple answers), each bound to its wire
 * number, and supplies the adapter that VoteData uses for its vote_type field.
 */
package edu.drariza.vote;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoteType implements WireEnum {
  VoteTypeUnknown(0),

  VoteTypeSingle(1),

  VoteTypeMulti(2);

  public static final ProtoAdapter<VoteType> ADAPTER = new ProtoAdapter_VoteType();

  private final int value;

  VoteType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoteType fromValue(int value) {
    // Any number other than 0, 1 or 2 yields null, which the enum adapter turns into the error
    // that VoteData's decode catches.
    switch (value) {
      case 0: return VoteTypeUnknown;
      case 1: return VoteTypeSingle;
      case 2: return VoteTypeMulti;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoteType extends EnumAdapter<VoteType> {
    ProtoAdapter_VoteType() {
      super(VoteType.class);
    }

    @Override
    protected VoteType fromValue(int value) {
      return VoteType.fromValue(value);
    }
  }
}
