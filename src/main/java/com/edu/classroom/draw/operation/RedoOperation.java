/*
 * REDO-type operation holding the list of shape summaries it applies to.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RedoOperation extends TypedOperation {

  public static ChangeQuickRedirect patchRedirect7;
  private List<ShapeBriefInfo> elements;

  public RedoOperation(long order, String operator, long duration, List<ShapeBriefInfo> elements) {
    super(order, OperationType.REDO, operator, duration);
    this.elements = elements;
  }

  public List<ShapeBriefInfo> getElements() {
    return elements;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect7, false, 7697);
    if (result.isSupported) {
      return result.result;
    }

    RedoOperation operation = null;
    try {
      operation = (RedoOperation) super.clone();
      // The clone gets its own list holding the same ShapeBriefInfo objects, so adding to or
      // removing from one list leaves the other unchanged while the summaries stay shared.
      operation.elements = new ArrayList<>();
      // If elements is null, addAll throws, the exception is swallowed, and the clone is returned
      // with an empty list.
      operation.elements.addAll(elements);
    } catch (Exception e) {
    }

    return operation;
  }
}
