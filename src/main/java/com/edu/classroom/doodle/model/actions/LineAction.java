/*
 * Holds one piece of a stroke and its sampled points. The nested StrokePoint is the per-point
 * record, which TriangleAction also uses. setPoints copies the incoming list. isFinished reads the
 * kind of the last point to tell whether this piece ends the stroke. clone gives each copy its own
 * list but shares the point objects.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;
import java.util.ArrayList;
import java.util.List;

/**
 * A stroke, or one piece of a stroke: the pieces of one stroke share operator and order. Point
 * coordinates are in 1/10000 of the board size. startPoint is the point drawn just before
 * points[0] (the previous piece's last point), or null at the start of a stroke.
 */
public class LineAction extends DoodleAction {

  private String strokeId = "";
  private String color = "";
  private float lineWidth;
  private int canvasWidth;
  private List<StrokePoint> points = new ArrayList<>();
  private StrokePoint startPoint;

  public LineAction() {
    super(ActionType.ActionType_Stroke);
  }

  public String getStrokeId() {
    return strokeId;
  }

  public void setStrokeId(String strokeId) {
    this.strokeId = strokeId == null ? "" : strokeId;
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
    // Because the list is copied, the caller may reuse its own list after the call. Null yields an
    // empty list, so isFinished and other readers never see null.
    this.points = points == null ? new ArrayList<StrokePoint>() : new ArrayList<>(points);
  }

  public StrokePoint getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(StrokePoint startPoint) {
    this.startPoint = startPoint;
  }

  /** The piece carries the stroke's last point (kind 2). */
  public boolean isFinished() {
    // Only the final point is checked. A piece with point kinds 1, 0, 2 is finished, one ending in
    // kind 0 is not, and an empty piece never is.
    return !points.isEmpty() && points.get(points.size() - 1).kind == StrokePoint.KIND_END;
  }

  /** Shallow copy: callers replace points and startPoint of the copy. */
  @Override
  public LineAction clone() throws CloneNotSupportedException {
    LineAction copy = (LineAction) super.clone();
    // The list is new, but the StrokePoint objects inside it are shared, so changing a point's
    // fields through the copy also changes this action's point. startPoint is shared as well.
    copy.points = new ArrayList<>(points);
    return copy;
  }

  /**
   * One sampled point. kind is 1 for the first point of a stroke, 2 for the last and 0 between.
   * width is in dp, pressure in 0..1.
   */
  public static class StrokePoint implements Cloneable {
    public static final int KIND_MOVE = 0;
    public static final int KIND_START = 1;
    public static final int KIND_END = 2;

    /**
     * The fields are public and mutable, so any holder of a point can change it in place; code
     * that keeps points should clone them first.
     */
    public float x;
    public float y;
    public long time;
    public float pressure;
    public float width;
    public float angle;
    public int kind;
    public float pcWidth;

    public StrokePoint() {
    }

    public StrokePoint(float x, float y) {
      this.x = x;
      this.y = y;
    }

    /**
     * Int coordinates are widened to float, so new StrokePoint(3, 4) gets the same x and y as new
     * StrokePoint(3f, 4f).
     */
    public StrokePoint(int x, int y) {
      this((float) x, (float) y);
    }

    public StrokePoint(float x, float y, long time, float pressure, float width, float angle,
        int kind) {
      this.x = x;
      this.y = y;
      this.time = time;
      this.pressure = pressure;
      this.width = width;
      this.angle = angle;
      this.kind = kind;
    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }

    @Override
    public StrokePoint clone() {
      try {
        // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
        // only satisfies the checked exception.
        return (StrokePoint) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public String toString() {
      // Only x, y, time and kind are printed; pressure, width, angle and pcWidth are left out.
      return "(" + x + "," + y + "," + time + "," + kind + ")";
    }
  }
}
