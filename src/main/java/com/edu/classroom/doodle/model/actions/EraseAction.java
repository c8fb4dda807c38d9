/*
 * Data holder for a trace action (ActionType_Trace): the eraser's path as Points, together with a
 * trace type, a color and a sampling interval.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;
import edu.drariza.board.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * An eraser trace: the path another operator's eraser took, in 1/10000 of the board size. It is
 * shown, never stored as a shape.
 */
public class EraseAction extends DoodleAction {

  private int traceType;
  private String color = "";
  private List<Point> points = new ArrayList<>();
  private int samplingInterval;

  public EraseAction() {
    super(ActionType.ActionType_Trace);
  }

  public int getTraceType() {
    return traceType;
  }

  public void setTraceType(int traceType) {
    this.traceType = traceType;
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color == null ? "" : color;
  }

  public List<Point> getPoints() {
    return points;
  }

  public void setPoints(List<Point> points) {
    // The list is copied on set, so later changes to the caller's list do not reach the action,
    // and null gives an empty list. getPoints returns the held list itself, not a copy.
    this.points = points == null ? new ArrayList<Point>() : new ArrayList<>(points);
  }

  public int getSamplingInterval() {
    return samplingInterval;
  }

  public void setSamplingInterval(int samplingInterval) {
    this.samplingInterval = samplingInterval;
  }
}
