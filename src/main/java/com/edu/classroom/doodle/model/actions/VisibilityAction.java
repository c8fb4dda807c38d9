/*
 * A visibility action over a targets list, with one flag that getVisibility maps to the SHOWN or
 * HIDDEN constant.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** Shows or hides (erases) the shapes it names. */
public class VisibilityAction extends TargetsAction {

  /** Operation visibility of a hidden shape. */
  public static final int HIDDEN = 1;
  /** Operation visibility of a shown shape. */
  public static final int SHOWN = 2;

  private boolean visible;

  public VisibilityAction() {
    super(ActionType.ActionType_Visibility);
  }

  public boolean getVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** The visibility the named operations take: SHOWN or HIDDEN. */
  public int getVisibility() {
    // A new action has visible false and so reports HIDDEN (1) until setVisible(true) makes it
    // report SHOWN (2).
    return visible ? SHOWN : HIDDEN;
  }
}
