/*
 * Stroke action of kind SEND_ACTION_DOWN whose constructor forwards every argument unchanged and
 * in the same order to StrokeAction.
 */
package com.edu.classroom.draw.action;

public class DownAction extends StrokeAction {
  public DownAction(long stamp, String label, String pointID, String type, long tag, float x, float y, float force) {
    super(ActionType2.SEND_ACTION_DOWN, stamp, label, pointID, type, tag, x, y, force);
  }

}
