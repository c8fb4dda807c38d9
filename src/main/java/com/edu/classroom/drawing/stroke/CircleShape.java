/*
 * Draws a ring and hit-tests it against a segment. The relative center and radius are converted to
 * pixels from the host config's size on each call, so nothing is cached. When a delegate is set,
 * it takes over drawing and hit tests. draw honours the operation's visibility, while
 * drawIfEnabled honours only the enabled flag.
 */
package com.edu.classroom.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.edu.classroom.doodle.bridge.BaseBridge;

/**
 * A circle outline. Center and radius are in 1/10000 of the board size (the radius of the board
 * width), so the circle follows the view size.
 */
public class CircleShape extends BaseShape {

  private final int centerX;
  private final int centerY;
  private final int radius;
  private final BaseBridge host;

  public CircleShape(int serialNo, long actionNo, String opIdentity, int color, float penWidth,
      int centerX, int centerY, int radius, BaseBridge host) {
    super(serialNo, actionNo, opIdentity, color, penWidth);
    this.centerX = centerX;
    this.centerY = centerY;
    this.radius = radius;
    this.host = host;
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public int getCenterX() {
    return centerX;
  }

  public int getCenterY() {
    return centerY;
  }

  public int getRadius() {
    return radius;
  }

  @Override
  public void draw(Canvas canvas) {
    if (canvas == null || !isDrawable()) {
      return;
    }
    if (delegate != null) {
      delegate.draw(canvas);
      return;
    }
    drawCircle(canvas);
  }

  @Override
  public void drawIfEnabled(Canvas canvas) {
    // Skips isDrawable, so through drawWhileCtrlOp a circle is drawn even while its operation is
    // hidden.
    if (canvas == null || !enabled) {
      return;
    }
    if (delegate != null) {
      delegate.drawIfEnabled(canvas);
      return;
    }
    drawCircle(canvas);
  }

  private void drawCircle(Canvas canvas) {
    int width = host.getConfig().getWidth();
    int height = host.getConfig().getHeight();
    // Example: width 1000 and centerX 5000 give 500 px. The radius also scales by width, so the
    // circle stays round when width and height differ.
    canvas.drawCircle(centerX * width / 10000.0f, centerY * height / 10000.0f,
        radius * width / 10000.0f, paint);
  }

  /** The segment (l, t)-(r, b), in 1/10000 units, passes within a few pixels of the ring. */
  @Override
  public boolean intersects(float l, float t, float r, float b) {
    // A deleted circle is never hit; a hidden but undeleted one still can be.
    if (isDeleted()) {
      return false;
    }
    if (delegate != null) {
      return delegate.intersects(l, t, r, b);
    }
    int width = host.getConfig().getWidth();
    int height = host.getConfig().getHeight();
    float cx = centerX * width / 10000.0f;
    float cy = centerY * height / 10000.0f;
    float rad = radius * width / 10000.0f;
    float x1 = l * width / 10000.0f;
    float y1 = t * height / 10000.0f;
    float x2 = r * width / 10000.0f;
    float y2 = b * height / 10000.0f;
    // At least 4 px, wider for thick pens.
    float tolerance = Math.max(4f, penWidth);
    float near = distanceToSegment(cx, cy, x1, y1, x2, y2);
    float far = Math.max(distance(cx, cy, x1, y1), distance(cx, cy, x2, y2));
    // Example: rad 100, tolerance 4 and a segment from the center to 10 px out. near is 0 but far
    // is 10 < 96, so a segment lying wholly inside the ring misses.
    return near <= rad + tolerance && far >= rad - tolerance;
  }

  private static float distance(float ax, float ay, float bx, float by) {
    return (float) Math.hypot(ax - bx, ay - by);
  }

  private static float distanceToSegment(float px, float py, float ax, float ay, float bx,
      float by) {
    float dx = bx - ax;
    float dy = by - ay;
    float len2 = dx * dx + dy * dy;
    if (len2 == 0f) {
      return distance(px, py, ax, ay);
    }
    float t = ((px - ax) * dx + (py - ay) * dy) / len2;
    // Clamping picks the nearest point on the segment itself, not on its infinite line.
    t = Math.max(0f, Math.min(1f, t));
    return distance(px, py, ax + t * dx, ay + t * dy);
  }
}
