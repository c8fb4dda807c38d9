/*
 * A mutable value object filled through setters; its actions keep the order in which they were
 * added. The string setters turn null into an empty string and the fields start empty, so those
 * getters never return null. addAction skips null, so the list never holds one. getActions returns
 * the live list, which callers can change.
 */
package com.edu.classroom.doodle.model;

import com.edu.classroom.doodle.model.actions.DoodleAction;
import java.util.ArrayList;
import java.util.List;

/**
 * One decoded board packet: the actions one operator sent in one packet of one board (doodle).
 * Packet ids count up from 1 per operator and board.
 */
public class DoodleEvent {

  private String doodleId = "";
  private String operator = "";
  private String operatorName = "";
  private int packetId;
  private int version;
  private int level;
  /**
   * Final and created with the object; it changes only through addAction or through the list that
   * getActions returns.
   */
  private final List<DoodleAction> actions = new ArrayList<>();

  public String getDoodleId() {
    return doodleId;
  }

  public void setDoodleId(String doodleId) {
    this.doodleId = doodleId == null ? "" : doodleId;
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

  public int getPacketId() {
    return packetId;
  }

  public void setPacketId(int packetId) {
    this.packetId = packetId;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  /** Priority of the packet's operator; 2 and above are drawn as the local user's own. */
  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public List<DoodleAction> getActions() {
    return actions;
  }

  public void addAction(DoodleAction action) {
    if (action != null) {
      actions.add(action);
    }
  }

  @Override
  public String toString() {
    // Prints only the number of actions, not their content, and leaves out operatorName, version
    // and level.
    return "DoodleEvent{doodleId=" + doodleId + ", operator=" + operator + ", packetId=" + packetId
        + ", actions=" + actions.size() + "}";
  }
}
