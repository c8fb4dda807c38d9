/*
 * Decides whether a pointer has moved far enough from the last accepted point to count as a move,
 * and advances that point only when it has.
 */
package com.edu.classroom.board.transform;

public class TouchSlopTracker {
  private float lastX;
  private float lastY;
  private float touchSlop = 4f;

  public void setTouchSlop(float touchSlop) {
    // The slop can only grow from its starting value of 4; a smaller value is ignored.
    if (touchSlop > this.touchSlop) {
      this.touchSlop = touchSlop;
    }
  }

  public void setLastPoint(float x, float y) {
    lastX = x;
    lastY = y;
  }

  public boolean moveIfBeyondSlop(float x, float y) {
    // The squared distance is compared with touchSlop directly: from (0,0), a move to (1,2) gives
    // 5, which exceeds 4.
    boolean result = (x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) > touchSlop;

    if (result) {
      lastX = x;
      lastY = y;
    }

    return result;
  }
}
