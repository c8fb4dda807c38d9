/*
 * Holds what all board shapes share: identity values, a paint, the owning operation, an optional
 * scaled delegate and a few flags, plus segment-against-rectangle geometry for hit tests.
 * Subclasses implement draw and usually intersects. Deletion and visibility are not stored on the
 * shape; they are read from the operation on every call. So undoing or hiding an operation needs
 * no change to the shape itself.
 */
package com.edu.classroom.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.edu.classroom.draw.operation.BaseOperation;

/**
 * Something drawn on the board. Coordinates are kept in 1/10000 of the board size and scaled to
 * the canvas when drawn, so resizing the view needs no work. Whether a shape shows follows the
 * operation that owns it (undone, cleared, hidden); a scale action replaces it by a delegate.
 */
public abstract class BaseShape implements Cloneable {

  protected final int serialNo;
  protected final long actionNo;
  protected final String opIdentity;
  protected int color;
  protected float penWidth;
  protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /** The scaled form of this shape; when set it is drawn and hit-tested instead. */
  protected BaseShape delegate;
  protected boolean enabled = true;
  private BaseOperation operation;
  private int layer;
  private int drawnProgress;

  public BaseShape(int serialNo, long actionNo, String opIdentity, int color, float penWidth) {
    this.serialNo = serialNo;
    this.actionNo = actionNo;
    // A null operator becomes "", so getOperator never returns null; ShapeBriefInfo normalises its
    // operator the same way.
    this.opIdentity = opIdentity == null ? "" : opIdentity;
    this.color = color;
    this.penWidth = penWidth;
    paint.setColor(color);
    paint.setStrokeWidth(penWidth);
  }

  public abstract void draw(Canvas canvas);

  public void drawIfEnabled(Canvas canvas) {
    // Checks only for a null canvas and the enabled flag; any visibility check is left to draw.
    if (canvas != null && enabled) {
      draw(canvas);
    }
  }

  /** Used while control operations are replayed: the shape is drawn as it stood before. */
  public void drawWhileCtrlOp(Canvas canvas) {
    drawIfEnabled(canvas);
  }

  public void setOperation(BaseOperation operation) {
    this.operation = operation;
  }

  public BaseOperation getOperation() {
    return operation;
  }

  public String getOperator() {
    return opIdentity;
  }

  public long getOrder() {
    return actionNo;
  }

  public int getSubType() {
    return serialNo;
  }

  public int getColor() {
    return color;
  }

  public float getPenWidth() {
    return penWidth;
  }

  /** Undone or cleared by a later operation. */
  public boolean isDeleted() {
    // The field is read once into a local so both tests see the same operation; a shape with no
    // operation is never deleted.
    BaseOperation op = operation;
    return op != null && (op.isUndone() || op.isCleared());
  }

  public boolean isVisible() {
    BaseOperation op = operation;
    return op == null || op.isShown();
  }

  public boolean isDrawable() {
    // Deletion is not part of this test; only the operation's isShown counts.
    return enabled && isVisible();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /** Tests the segment or box from (l, t) to (r, b), in pixels; shapes override this. */
  public boolean intersects(float l, float t, float r, float b) {
    return false;
  }

  public boolean isScaled() {
    return delegate != null;
  }

  public void applyScale(BaseShape scaled) {
    delegate = scaled;
  }

  public void resetScale() {
    delegate = null;
  }

  public void resize(int width, int height) {
    // The shape keeps only relative coordinates, so only a delegate is told the new size.
    if (delegate != null) {
      delegate.resize(width, height);
    }
  }

  /** How much of the shape exists so far (points for strokes, 1 for finished figures). */
  public int getProgress() {
    return 1;
  }

  public int getDrawnProgress() {
    return drawnProgress;
  }

  public void setDrawnProgress(int drawnProgress) {
    this.drawnProgress = drawnProgress;
  }

  public int getLayer() {
    return layer;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  public BaseShape copy() {
    try {
      // The clone shares the delegate reference. The paint is replaced so that changes on one copy
      // don't reach the other. The operation is cleared, which leaves the copy visible and
      // undeleted until setOperation is called.
      BaseShape copy = (BaseShape) super.clone();
      copy.paint = new Paint(paint);
      copy.operation = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  /** Whether the segment (x1, y1)-(x2, y2) meets the rectangle. */
  public static boolean intersectsLine(RectF rect, float x1, float y1, float x2, float y2) {
    // Example: rect (0, 0, 10, 10) and segment (-5, 5)-(15, 5). Neither end is inside, but the
    // segment crosses the left edge, so the result is true.
    if (rect.contains(x1, y1) || rect.contains(x2, y2)) {
      return true;
    }
    return segmentsCross(x1, y1, x2, y2, rect.left, rect.top, rect.right, rect.top)
        || segmentsCross(x1, y1, x2, y2, rect.right, rect.top, rect.right, rect.bottom)
        || segmentsCross(x1, y1, x2, y2, rect.left, rect.bottom, rect.right, rect.bottom)
        || segmentsCross(x1, y1, x2, y2, rect.left, rect.top, rect.left, rect.bottom);
  }

  public static boolean lineIntersectsRect(RectF rect, float x1, float y1, float x2, float y2) {
    return intersectsLine(rect, x1, y1, x2, y2);
  }

  private static boolean segmentsCross(float ax, float ay, float bx, float by, float cx, float cy,
      float dx, float dy) {
    float d1 = cross(cx, cy, dx, dy, ax, ay);
    float d2 = cross(cx, cy, dx, dy, bx, by);
    float d3 = cross(ax, ay, bx, by, cx, cy);
    float d4 = cross(ax, ay, bx, by, dx, dy);
    // d1 and d2 give the sides of a and b against line cd; d3 and d4 give those of c and d against
    // ab. Opposite signs in both pairs mean a proper crossing. Example: (0, 0)-(2, 2) against (0,
    // 2)-(2, 0) gives d1 = -4, d2 = 4, d3 = 4 and d4 = -4.
    if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
      return true;
    }
    // A zero cross product means a point is collinear with the other segment; the box test then
    // decides. So touching ends and collinear overlap both count as meeting.
    return (d1 == 0 && onSegment(cx, cy, dx, dy, ax, ay))
        || (d2 == 0 && onSegment(cx, cy, dx, dy, bx, by))
        || (d3 == 0 && onSegment(ax, ay, bx, by, cx, cy))
        || (d4 == 0 && onSegment(ax, ay, bx, by, dx, dy));
  }

  private static float cross(float ax, float ay, float bx, float by, float px, float py) {
    return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
  }

  private static boolean onSegment(float ax, float ay, float bx, float by, float px, float py) {
    return Math.min(ax, bx) <= px && px <= Math.max(ax, bx)
        && Math.min(ay, by) <= py && py <= Math.max(ay, by);
  }
}
