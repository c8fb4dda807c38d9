/*
 * Base for DRAW-type operations that act on one BaseShape target, whichever subclass uses it. Its
 * index field doubles as visibility: reset sets it to 2, and a value of 1 makes isShown false.
 * Cloning copies the target and points the copy at the new operation.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.BaseShape;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TargetedOperation<T extends BaseShape> extends BaseOperation {

  public static ChangeQuickRedirect patchRedirect4;
  private T target;
  private int index;

  public void setTarget(T target) {
    this.target = target;
  }

  public T getTarget() {
    return target;
  }

  public TargetedOperation(long order, String operator, T target, long duration) {
    // The type is fixed to DRAW here, unlike TypedOperation, which takes the type as an argument.
    super(order, OperationType.DRAW,operator, duration);
    setTarget(target);
    // Runs reset so a new operation starts shown and unflagged, with its target's scale reset.
    reset();
  }

  @Override
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect4, false, 7690).isSupported) {
      return;
    }

    super.reset();
    // The value 2 marks the operation as shown; see isShown.
    index = 2;
    if (target != null) {
      target.resetScale();
    }
  }

  public T getShape() {
    return target;
  }

  /** Shown (2) or hidden by an eraser (1); kept in index. */
  public int getVisibility() {
    return index;
  }

  public void setVisibility(int visibility) {
    this.index = visibility;
  }

  @Override
  public boolean isShown() {
    // Only the value 1 hides the operation; any other index, such as 2 or 0, leaves the result to
    // the undone and cleared flags.
    return super.isShown() && index != 1;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect4, false, 7691);
    if (result.isSupported) {
      return result.result;
    }

    TargetedOperation operation = null;
    // If the target is null, copy throws, the exception is swallowed, and the clone keeps the null
    // target.
    try {
      operation = (TargetedOperation) super.clone();
      operation.target = this.getTarget().copy();
      // setOperation ties the copied target to the clone rather than to the original operation.
      operation.target.setOperation(operation);
    } catch (Exception e) {
    }

    return operation;
  }
}
