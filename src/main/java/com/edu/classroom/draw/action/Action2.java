/*
 * Base for drawing input actions, holding an ActionType2 kind, timestamp, pointer id, tag and
 * ordering value as public mutable fields.
 */
package com.edu.classroom.draw.action;

public abstract class Action2 {
  public ActionType2 type;
  public long timestamp;
  public String pointerId;
  public String tag;
  public long order;

  public Action2(ActionType2 type, long timestamp, String pointerId, String tag, long order) {
    this.type = type;
    this.timestamp = timestamp;
    this.pointerId = pointerId;
    this.tag = tag;
    this.order = order;
  }


}
