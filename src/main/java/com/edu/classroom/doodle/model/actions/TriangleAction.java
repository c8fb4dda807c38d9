/*
 * Data holder for a triangle action (ActionType_Triangle): color, line width, canvas width and the
 * corner points, as StrokePoint records from LineAction.
 */
package com.edu.classroom.doodle.model.actions;

import com.edu.classroom.doodle.model.actions.LineAction.StrokePoint;
import edu.drariza.board.ActionType;
import java.util.ArrayList;
import java.util.List;

/** A triangle outline through three points in 1/10000 of the board size. */
public class TriangleAction extends DoodleAction {

  private String color = "";
  private float lineWidth;
  private int canvasWidth;
  private List<StrokePoint> points = new ArrayList<>();

  public TriangleAction() {
    super(ActionType.ActionType_Triangle);
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color == null ? "" : color;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  public int getCanvasWidth() {
    return canvasWidth;
  }

  public void setCanvasWidth(int canvasWidth) {
    this.canvasWidth = canvasWidth;
  }

  public List<StrokePoint> getPoints() {
    return points;
  }

  public void setPoints(List<StrokePoint> points) {
    // The list is copied and null gives an empty list, but the points themselves are shared. clone
    // is not overridden here, so a copy made through DoodleAction.clone shares this list with the
    // original.
    this.points = points == null ? new ArrayList<StrokePoint>() : new ArrayList<>(points);
  }
}
