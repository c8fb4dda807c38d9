/*
 * Draws a stroked triangle whose three corners are stored in 1/10000 board units, and tests
 * whether it touches a query rectangle. Each drawing method scales the corners by the board width
 * and height from the bridge's config and draws the three edges; with any point count other than
 * three, nothing is drawn. draw honours isDrawable and a delegate, while drawIfEnabled checks only
 * the enabled flag. intersects scales the query rectangle the same way, pads it, checks each edge
 * against it and otherwise defers to BaseShape.
 */
package com.edu.classroom.drawing.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.doodle.model.actions.LineAction.StrokePoint;
import com.edu.classroom.board.transform.RectPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TriangleShape extends BaseShape {
  public static ChangeQuickRedirect redirect;
  private List<StrokePoint> points = new ArrayList<>();
  private BaseBridge context;

  public TriangleShape(int serialNo, long actionNo, String opIdentity, int color, float penWidth,
      List<StrokePoint> points, BaseBridge context) {
    super(serialNo, actionNo, opIdentity, color, penWidth);
    // The points are copied into the shape's own list, so later changes to the caller's list do
    // not move the triangle; null leaves the list empty, and nothing is drawn.
    if (points != null) {
      this.points.addAll(points);
    }
    paint.setDither(true);
    // STROKE draws only the outline, so the triangle is never filled.
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND); // 设置外围，柔和
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(color);
    paint.setStrokeWidth(penWidth);
    this.context = context;
  }

  @Override
  public void draw(Canvas canvas) {
    if (PatchProxy.proxy(new Object[]{canvas}, this, redirect, false, 7775).isSupported) {
      return;
    }
    if (!isDrawable()) {
      return;
    }
    if (canvas == null) {
      return;
    }
    // When a delegate is set, it draws in place of the triangle.
    if (delegate != null) {
      delegate.draw(canvas);
      return;
    }
    // point coordinates are stored in units of 1/10000 of the board size
    final int width = context.getConfig().getWidth();
    final int height = context.getConfig().getHeight();
    if (points.size() == 3) {
      // Example: x = 5000 on a board 1080 px wide gives 540 px.
      float circleStartX = points.get(0).x * width / 10000.0f;
      float circleStartY = points.get(0).y * height / 10000.0f;
      float circleEndX = points.get(1).x * width / 10000.0f;
      float circleEndY = points.get(1).y * height / 10000.0f;
      float circleEndX2 = points.get(2).x * width / 10000.0f;
      float circleEndY2 = points.get(2).y * height / 10000.0f;
      // The edges p0-p1, p1-p2 and p0-p2 together close the triangle.
      canvas.drawLine(circleStartX, circleStartY, circleEndX, circleEndY, paint);
      canvas.drawLine(circleEndX, circleEndY, circleEndX2, circleEndY2, paint);
      canvas.drawLine(circleStartX, circleStartY, circleEndX2, circleEndY2, paint);
    }
  }

  @Override
  public void drawIfEnabled(Canvas canvas) {
    if (PatchProxy.proxy(new Object[]{canvas}, this, redirect, false, 7776).isSupported) {
      return;
    }
    if (canvas == null) {
      return;
    }
    // Unlike draw, this ignores isDrawable and the delegate and draws whenever enabled is set.
    if (!enabled) {
      return;
    }
    final int width = context.getConfig().getWidth();
    final int height = context.getConfig().getHeight();
    if (points.size() == 3) {
      float circleStartX = points.get(0).x * width / 10000.0f;
      float circleStartY = points.get(0).y * height / 10000.0f;
      float circleEndX = points.get(1).x * width / 10000.0f;
      float circleEndY = points.get(1).y * height / 10000.0f;
      float circleEndX2 = points.get(2).x * width / 10000.0f;
      float circleEndY2 = points.get(2).y * height / 10000.0f;
      canvas.drawLine(circleStartX, circleStartY, circleEndX, circleEndY, paint);
      canvas.drawLine(circleEndX, circleEndY, circleEndX2, circleEndY2, paint);
      canvas.drawLine(circleStartX, circleStartY, circleEndX2, circleEndY2, paint);
    }
  }

  @Override
  public boolean intersects(float l, float t, float r, float b) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{l, t, r, b}, this, redirect, false, 7777);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    if (isDeleted()) {
      return false;
    }
    final int width = context.getConfig().getWidth();
    final int height = context.getConfig().getHeight();
    // The query rectangle uses the same 1/10000 units and is converted with the same width and
    // height.
    float left = l * width / 10000.0f;
    float top = t * height / 10000.0f;
    float right = r * width / 10000.0f;
    float bottom = b * height / 10000.0f;
    float minX = left;
    float maxX = right;
    // The corners may arrive in either order, so they are swapped into min and max.
    if (left >= right) {
      minX = right;
      maxX = left;
    }
    float minY = top;
    float maxY = bottom;
    if (top >= bottom) {
      minY = bottom;
      maxY = top;
    }
    // A side thinner than 4 px is widened by 2 px each way; for example, a tap with l equal to r
    // becomes a box 4 px wide around the point.
    if (maxX - minX < 4) {
      minX -= 2;
      maxX += 2;
    }
    if (maxY - minY < 4) {
      maxY += 2;
      minY -= 2;
    }
    // This pooled rect is recycled below only when no edge is hit.
    RectF rect = RectPool.obtainRect(minX, minY, maxX, maxY);
    if (points.size() == 3) {
      float p0x = points.get(0).x * width / 10000.0f;
      float p0y = points.get(0).y * height / 10000.0f;
      float p1x = points.get(1).x * width / 10000.0f;
      float p1y = points.get(1).y * height / 10000.0f;
      float p2x = points.get(2).x * width / 10000.0f;
      float p2y = points.get(2).y * height / 10000.0f;
      // The checks short-circuit, so the remaining edges are skipped once one edge hits.
      boolean intersectsLineSegment = intersectsLine(rect, p0x, p0y, p1x, p1y)
          || intersectsLine(rect, p0x, p0y, p2x, p2y)
          || intersectsLine(rect, p2x, p2y, p1x, p1y);
      if (intersectsLineSegment) {
        return true;
      }
    }
    RectPool.recycleRect(rect);
    // When no edge is hit, or the shape does not have three points, BaseShape decides using the
    // pixel bounds.
    return super.intersects(left, top, right, bottom);
  }
}
