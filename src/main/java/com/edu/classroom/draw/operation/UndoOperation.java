/*
 * UNDO-type operation holding the list of shape summaries it applies to.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UndoOperation extends TypedOperation {

  public static ChangeQuickRedirect patchRedirect9;
  private List<ShapeBriefInfo> elements;

  public UndoOperation(long order, String operator, long duration, List<ShapeBriefInfo> elements) {
    super(order, OperationType.UNDO, operator, duration);
    this.elements = elements;
  }

  @Override
  public void reset() {
    // When PatchProxy handles the call, the base reset is skipped and every flag keeps its value.
    if (PatchProxy.proxy(new Object[0], this, patchRedirect9, false, 7701).isSupported) {
      return;
    }

    super.reset();
  }

  public List<ShapeBriefInfo> getElements() {
    return elements;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect9, false, 7702);
    if (result.isSupported) {
      return result.result;
    }

    UndoOperation operation = null;
    try {
      operation = (UndoOperation) super.clone();
      // The clone gets its own list holding the same ShapeBriefInfo objects, so edits to one list
      // stay separate while the summaries are shared.
      operation.elements = new ArrayList<>();
      // If elements is null, addAll throws, the exception is swallowed, and the clone comes back
      // with an empty list.
      operation.elements.addAll(elements);
    } catch (Exception e) {
    }

    return operation;
  }
}
