/*
 * Reuses RectF objects for short-lived rectangles. obtainRect hands out a pooled rectangle, or a
 * new one when the pool is empty, with its four edges set. recycleRect returns a rectangle for
 * later reuse. The list is shared across threads and touched only under the class lock, and a
 * caller must stop using a rectangle once it has recycled it.
 */
package com.edu.classroom.board.transform;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RectPool {
  public static ChangeQuickRedirect redirect;

  static List<RectF> rectPool = new ArrayList<>();

  public static RectF obtainRect(float left, float top, float right, float bottom) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)}, null, redirect, true, 7845);
    if (proxy.isSupported) {
      return (RectF) proxy.result;
    }
    RectF rect = null;
    synchronized (RectPool.class) {
      if (rectPool.size() > 0)
        rect = rectPool.remove(0);
    }
    if (rect == null) {
      rect = new RectF();
    }
    // The edges are set outside the lock because the removed rectangle now belongs only to this
    // caller.
    rect.left = left;
    rect.top = top;
    rect.right = right;
    rect.bottom = bottom;
    return rect;
  }

  public static void recycleRect(RectF rect) {
    if (PatchProxy.proxy(new Object[]{rect}, null, redirect, true, 7846).isSupported) {
      return;
    }
    if (rect == null)
      return;
    synchronized (RectPool.class) {
      // At most 10 rectangles are kept; any further recycled rectangle is simply not stored.
      if (rectPool.size() < 10)
        rectPool.add(rect);
    }
  }
}
