/*
 * DRAW-type operation that turns LineAction input into StrokeRenderer strokes and adds them to its
 * LineShape target. Each stroke is styled with the pen style given at construction.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.doodle.model.actions.LineAction;
import com.edu.classroom.doodle.model.shape.LineShape;
import com.edu.classroom.drawing.stroke.StrokeRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Draws strokes onto a LineShape target. Clones copy the target but share penStyle.
 */
public class PaintOperation extends TargetedOperation<LineShape> {

  public static ChangeQuickRedirect patchRedirect6;
  protected BaseBridge penStyle;

  public PaintOperation(long order, String operator, LineShape target, BaseBridge style, long duration) {
    super(order, operator, target, duration);
    penStyle = style;
  }

  public void apply(LineAction line, boolean addToCanvas, boolean isServer) {
    // The booleans reach PatchProxy boxed as Byte values 1 or 0; a supported result skips drawing.
    if (PatchProxy.proxy(new Object[]{line, new Byte(addToCanvas ? (byte) 1 : (byte) 0), new Byte(
        isServer ? (byte) 1 : (byte) 0)}, this, patchRedirect6, false, 7692).isSupported) {
      return;
    }
    // A null line, or one with no points, adds nothing, so no empty stroke reaches the target.
    if (line != null && line.getPoints().size() > 0) {
      // The stroke gets this operation's operator together with the line's own operator name,
      // points, start point and doodle id.
      StrokeRenderer stroke = new StrokeRenderer(operator, line.getOperatorName(), line.getPoints(),
          line.getStartPoint(), penStyle, line.getDoodleId());
      getTarget().addStroke(stroke, addToCanvas, isServer);
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 7693);
    if (result.isSupported) {
      return result.result;
    }
    // Goes through TargetedOperation.clone, which copies the target and points that copy back at
    // the clone.
    return super.clone();
  }
}
