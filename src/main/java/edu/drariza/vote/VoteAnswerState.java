/*
 * Lists the possible outcomes of a user's vote answer, each tied to the number used for it on the
 * wire, and supplies the adapter that reads and writes that number.
 */
package edu.drariza.vote;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoteAnswerState implements WireEnum {
  VoteAnswerStateUnknown(0),

  VoteAnswerStateRight(1),

  VoteAnswerStateWrong(2);

  public static final ProtoAdapter<VoteAnswerState> ADAPTER = new ProtoAdapter_VoteAnswerState();

  private final int value;

  VoteAnswerState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoteAnswerState fromValue(int value) {
    // Maps a wire number back to its constant. Any other number gives null, which the Wire enum
    // adapter reports as an unknown enum value; UserVoteRecord's decode catches that case.
    switch (value) {
      case 0: return VoteAnswerStateUnknown;
      case 1: return VoteAnswerStateRight;
      case 2: return VoteAnswerStateWrong;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoteAnswerState extends EnumAdapter<VoteAnswerState> {
    ProtoAdapter_VoteAnswerState() {
      super(VoteAnswerState.class);
    }

    @Override
    protected VoteAnswerState fromValue(int value) {
      return VoteAnswerState.fromValue(value);
    }
  }
}
