/*
 * Kinds of drawing input action, each paired with a numeric code from 1 to 8 kept in the
 * package-visible code field.
 */
package com.edu.classroom.draw.action;

import com.meituan.robust.ChangeQuickRedirect;

public enum ActionType2 {
  SEND_ACTION_DOWN(1), SEND_ACTION_MOVE(2), SEND_ACTION_UP(3),
  SEND_ACTION_HIDE(4), SEND_ACTION_CLEAN(5), SEND_ACTION_UNDO(6),
  SEND_ACTION_REDO(7), SEND_ACTION_TRACE(8);

  public static ChangeQuickRedirect patchRedirect;
  int code;

  ActionType2(int code) {
    this.code = code;
  }
}
