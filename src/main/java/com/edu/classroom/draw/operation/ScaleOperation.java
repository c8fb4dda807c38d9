/*
 * SCALE-type operation holding a list of ScaleEntry values, which are deep-copied when the
 * operation is cloned.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.doodle.model.actions.ScaleAction.ScaleEntry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ScaleOperation extends TypedOperation {

  public static ChangeQuickRedirect patchRedirect8;
  private List<ScaleEntry> scales;

  public ScaleOperation(long order, String operator, long duration, List<ScaleEntry> scales) {
    super(order, OperationType.SCALE, operator, duration);
    this.scales = scales;
  }

  @Override
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect8, false, 7698).isSupported) {
      return;
    }

    // Adds nothing beyond the base reset, so the scales list is left as it is.
    super.reset();
  }

  public List<ScaleEntry> getScales() {
    return scales;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect8, false, 7699);
    if (result.isSupported) {
      return result.result;
    }

    ScaleOperation operation = null;
    try {
      operation = (ScaleOperation) super.clone();

      // A null scales list becomes an empty list in the clone, and each entry is cloned, so the
      // two operations share no ScaleEntry objects.
      List<ScaleEntry> es = new ArrayList<ScaleEntry>();
      if (scales != null) {
        for (ScaleEntry entry: scales) {
          es.add((ScaleEntry) entry.clone());
        }
      }
      operation.scales = es;
    } catch (Exception e) {
      // Unlike the undo and redo clones, any failure here makes the method return null rather than
      // a partly copied operation.
      operation = null;
    }

    return operation;
  }
}
