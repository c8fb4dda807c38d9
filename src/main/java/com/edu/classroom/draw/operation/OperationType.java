/*
 * Kinds of drawing operation with the numeric codes 1 to 5 and 7; no constant uses 6.
 */
package com.edu.classroom.draw.operation;

import com.meituan.robust.ChangeQuickRedirect;

public enum OperationType implements Cloneable{
  DRAW(1),ERASE(2),UNDO(3),REDO(4),CLEAN(5),SCALE(7);

  public static ChangeQuickRedirect patchRedirect;
  private int code;
  OperationType(int code) {
    this.code = code;
  }
}
