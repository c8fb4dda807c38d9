/*
 * Plain data holder for a circle action, typed ActionType_Circle by the base constructor. Its
 * setters store values as given, except color, which turns null into an empty string so getColor
 * never returns null.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** A circle outline; center and radius are in 1/10000 of the board width and height. */
public class CircleAction extends DoodleAction {

  /**
   * It starts empty and setColor maps null to empty, so readers can call string methods on it
   * without a null check.
   */
  private String color = "";
  private float lineWidth;
  private int canvasWidth;
  private int centerX;
  private int centerY;
  private int radius;

  public CircleAction() {
    super(ActionType.ActionType_Circle);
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

  public int getCenterX() {
    return centerX;
  }

  public void setCenterX(int centerX) {
    this.centerX = centerX;
  }

  public int getCenterY() {
    return centerY;
  }

  public void setCenterY(int centerY) {
    this.centerY = centerY;
  }

  public int getRadius() {
    return radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }
}
