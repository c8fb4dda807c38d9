/*
 * Stroke action of kind SEND_ACTION_UP with a finished flag that starts false and changes only
 * through setFinished.
 */
package com.edu.classroom.draw.action;

public class UpAction extends StrokeAction {
  private boolean finished = false;

  public UpAction(long stamp, String label, String pointID, String type, long tag, float x, float y, float force) {
    super(ActionType2.SEND_ACTION_UP, stamp, label, pointID, type, tag, x, y, force);
  }

  public boolean isFinished() {
    return finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }
}
