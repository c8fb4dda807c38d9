/*
 * ERASE-type operation that carries a VisibilityAction and deep-copies it when cloned.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.doodle.model.actions.VisibilityAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EraseOperation extends TypedOperation {

  public static ChangeQuickRedirect patchRedirect5;
  private VisibilityAction eraser;

  public EraseOperation(long order, String operator, VisibilityAction eraser, long duration) {
    super(order, OperationType.ERASE, operator, duration);
    this.eraser = eraser;
  }

  public VisibilityAction getEraser() {
    return eraser;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 7689);
    if (result.isSupported) {
      return result.result;
    }
    EraseOperation operation = null;
    // Failures are swallowed: null is returned if the base copy fails, and the copy keeps the
    // shared eraser if only the eraser clone fails, for example when eraser is null.
    try {
      operation = (EraseOperation) super.clone();
      operation.eraser = (VisibilityAction) eraser.clone();

    } catch (Exception e) {
    }

    return operation;
  }
}
