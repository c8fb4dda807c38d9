/*
 * Base for all board actions. It holds the type each subclass passes to its constructor plus the
 * shared header fields, orders actions by scheduled time and allows field-by-field cloning. String
 * fields never hold null, because their setters map null to empty. getTime returns the start time
 * set by setStartTime, or the timestamp when none is set, so sorting with compareTo follows the
 * schedule.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/**
 * One drawing action of a board packet (stroke, shape, text, clear, undo, redo, visibility, scale,
 * trace). The packet header fields (board, packet, operator, version) are copied onto every action,
 * so consumers never need the enclosing packet. order is the action's seq id and identifies a shape
 * together with its operator; timestamp is the action's ts.
 */
public abstract class DoodleAction implements Comparable<DoodleAction>, Cloneable {

  protected ActionType type;
  private String doodleId = "";
  private long packetId;
  private String operator = "";
  private String operatorName = "";
  private int version;
  private long order;
  private long timestamp;
  /** Scheduling time; -1 means "use timestamp". */
  private long time = -1;
  private int editState;
  private int subType;
  private int layer;

  protected DoodleAction(ActionType type) {
    this.type = type;
  }

  public ActionType getType() {
    return type;
  }

  public String getDoodleId() {
    return doodleId;
  }

  public void setDoodleId(String doodleId) {
    this.doodleId = doodleId == null ? "" : doodleId;
  }

  public long getPacketId() {
    return packetId;
  }

  public void setPacketId(long packetId) {
    this.packetId = packetId;
  }

  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator == null ? "" : operator;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public void setOperatorName(String operatorName) {
    this.operatorName = operatorName == null ? "" : operatorName;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public long getOrder() {
    return order;
  }

  public void setOrder(long order) {
    this.order = order;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /** The time the action was created by its operator; the same clock as timestamp. */
  public long getCreateTime() {
    return timestamp;
  }

  public long getTime() {
    // Any negative time falls back to timestamp, not only -1. For example, time -1 with timestamp
    // 500 gives 500, while after setStartTime(0) the result is 0.
    return time >= 0 ? time : timestamp;
  }

  /** Moves the action on the draw schedule without changing its timestamp. */
  public void setStartTime(long time) {
    this.time = time;
  }

  public int getEditState() {
    return editState;
  }

  public void setEditState(int editState) {
    this.editState = editState;
  }

  public int getSubType() {
    return subType;
  }

  public void setSubType(int subType) {
    this.subType = subType;
  }

  public int getLayer() {
    return layer;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  /** Strokes, circles, triangles and texts become shapes; every other type controls shapes. */
  public boolean isShapeAction() {
    return type == ActionType.ActionType_Stroke || type == ActionType.ActionType_Circle
        || type == ActionType.ActionType_Triangle || type == ActionType.ActionType_Text;
  }

  /** An action is usable once it names its operator. */
  public boolean isValid() {
    // The operator starts as "" and its setter maps null to "", so an action that never received a
    // non-empty operator is rejected here. The type always comes from the subclass constructor.
    return type != null && operator != null && !operator.isEmpty();
  }

  @Override
  public int compareTo(DoodleAction other) {
    // Actions with equal times compare as 0, and a stable sort such as Collections.sort keeps them
    // in insertion order. For example, A with start time 100 sorts after B, which has timestamp 50
    // and no start time.
    return Long.compare(getTime(), other.getTime());
  }

  @Override
  public DoodleAction clone() throws CloneNotSupportedException {
    // Object.clone copies fields shallowly. Subclasses that hold lists override this so the copy
    // gets its own list.
    return (DoodleAction) super.clone();
  }

  @Override
  public String toString() {
    // Only header fields are printed; type-specific data such as points or targets is left out.
    return getClass().getSimpleName() + "{doodleId=" + doodleId + ", operator=" + operator
        + ", order=" + order + ", packetId=" + packetId + ", ts=" + timestamp + "}";
  }
}
