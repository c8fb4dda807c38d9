/*
 * Draws a stroke built from StrokeRenderer pieces. addStroke links each piece to the one before it
 * and stores it under a lock on the list. Drawing takes a snapshot of the pieces and renders them
 * in order through one shared Path, guarded by its own lock, so a draw and a concurrent add never
 * use the path at the same time. When a delegate is set, draw, drawIfEnabled and intersects hand
 * over to it instead of the pieces. The host supplies the draw canvas for immediate drawing.
 */
package com.edu.classroom.doodle.model.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.drawing.stroke.BaseShape;
import com.edu.classroom.drawing.stroke.StrokeRenderer;
import java.util.ArrayList;
import java.util.List;

/**
 * A stroke on the board. A stroke arrives in pieces (one per packet while the pen moves); each
 * piece becomes a StrokeRenderer and they are drawn one after the other.
 */
public class LineShape extends BaseShape {

  private final List<StrokeRenderer> strokes = new ArrayList<>();
  private final BaseBridge host;
  private final float startX;
  private final float startY;
  private final Path path = new Path();
  private final Path bounds = new Path();

  public LineShape(int serialNo, long actionNo, float startX, float startY, int color,
      float penWidth, String opIdentity, BaseBridge host) {
    super(serialNo, actionNo, opIdentity, color, penWidth);
    this.host = host;
    this.startX = startX;
    this.startY = startY;
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  /**
   * Adds one piece. With drawNow the piece is drawn at once on the view's draw canvas (the other
   * pieces are already there); reportDraw lets the piece report the pen position while drawn.
   */
  public void addStroke(StrokeRenderer stroke, boolean drawNow, boolean reportDraw) {
    if (stroke == null) {
      return;
    }
    // Every piece draws with this shape's paint, so all pieces share the same color, width and
    // round caps and joins.
    stroke.setPaint(paint);
    // The point count is taken from the piece's list at the moment it is added.
    stroke.setPointCount(stroke.getPoints().size());
    synchronized (strokes) {
      if (!strokes.isEmpty()) {
        // Each new piece is linked to the last piece held before it is appended; the first piece
        // has nothing to follow.
        stroke.follow(strokes.get(strokes.size() - 1));
      }
      strokes.add(stroke);
    }
    // A piece is drawn at once only when the caller asks and the shape is drawable. Without a draw
    // canvas, the piece is just stored and appears on the next full draw.
    if (drawNow && isDrawable()) {
      Canvas canvas = host.getPenSettings().getDrawCanvas();
      if (canvas != null) {
        synchronized (path) {
          // Only the new piece is drawn, onto the canvas that already holds the earlier pieces.
          // !reportDraw goes in the argument position where drawStrokes always passes true.
          stroke.drawSmooth(canvas, path, true, !reportDraw, bounds);
        }
        host.getPenSettings().requestRedraw();
      }
    }
  }

  public List<StrokeRenderer> getStrokes() {
    synchronized (strokes) {
      // A copy is returned, so callers can iterate while other threads add pieces.
      return new ArrayList<>(strokes);
    }
  }

  /** The last piece holds the stroke's end point. */
  public boolean isFinished() {
    synchronized (strokes) {
      // Any piece that holds an end point counts, not only the last one.
      for (StrokeRenderer stroke : strokes) {
        if (stroke.hasEndPoint()) {
          return true;
        }
      }
    }
    return false;
  }

  public float getStartX() {
    return startX;
  }

  public float getStartY() {
    return startY;
  }

  @Override
  public void draw(Canvas canvas) {
    // draw also requires isDrawable, whereas drawIfEnabled checks only the enabled field.
    if (canvas == null || !isDrawable()) {
      return;
    }
    if (delegate != null) {
      delegate.draw(canvas);
      return;
    }
    drawStrokes(canvas);
  }

  @Override
  public void drawIfEnabled(Canvas canvas) {
    if (canvas == null || !enabled) {
      return;
    }
    if (delegate != null) {
      delegate.drawIfEnabled(canvas);
      return;
    }
    drawStrokes(canvas);
  }

  private void drawStrokes(Canvas canvas) {
    List<StrokeRenderer> pieces = getStrokes();
    synchronized (path) {
      for (StrokeRenderer stroke : pieces) {
        stroke.setPaint(paint);
        stroke.drawSmooth(canvas, path, true, true, bounds);
      }
    }
  }

  @Override
  public boolean intersects(float l, float t, float r, float b) {
    // A deleted shape never reports a hit, so hit tests always skip it.
    if (isDeleted()) {
      return false;
    }
    if (delegate != null) {
      return delegate.intersects(l, t, r, b);
    }
    for (StrokeRenderer stroke : getStrokes()) {
      // The search ends at the first piece whose renderer reports a hit.
      if (stroke.intersectsRect(l, t, r, b)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int getProgress() {
    // Progress is the total point count over all pieces; for example, pieces of 5 and 3 points
    // give 8.
    int count = 0;
    for (StrokeRenderer stroke : getStrokes()) {
      count += stroke.getPoints().size();
    }
    return count;
  }

  @Override
  public BaseShape copy() {
    LineShape copy = new LineShape(serialNo, actionNo, startX, startY, color, penWidth, opIdentity,
        host);
    copy.setLayer(getLayer());
    // The copy gets its own Paint, so changing its color or width leaves this shape unchanged.
    copy.paint = new Paint(paint);
    for (StrokeRenderer stroke : getStrokes()) {
      // Pieces are added directly rather than through addStroke, so they keep their existing links
      // and paint, and both shapes share the same renderer objects.
      copy.strokes.add(stroke);
    }
    return copy;
  }
}
