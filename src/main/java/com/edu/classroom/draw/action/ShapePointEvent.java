/*
 * Carries one point of a traced path as an immutable action. The constructor fixes the action type
 * and hands the path start, pointer, tag and time to Action2, so only the kind and the two
 * coordinates are kept here.
 */
package com.edu.classroom.draw.action;

/**
 * One point of the eraser's path while it moves over the board, in 1/10000 of the board size.
 * kind is 1 for the first point of a path, 0 for the following ones and 2 for the last.
 * timestamp is the start time of the path, order the time of this point.
 */
public class ShapePointEvent extends Action2 {

  public static final int KIND_MOVE = 0;
  public static final int KIND_DOWN = 1;
  public static final int KIND_UP = 2;

  private final int kind;
  private final float x;
  private final float y;

  public ShapePointEvent(int kind, long segmentStart, String pointerId, String tag, long time,
      float x, float y) {
    // Every instance has type SEND_ACTION_TRACE; callers cannot pick another.
    super(ActionType2.SEND_ACTION_TRACE, segmentStart, pointerId, tag, time);
    this.kind = kind;
    this.x = x;
    this.y = y;
  }

  public int getKind() {
    return kind;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
