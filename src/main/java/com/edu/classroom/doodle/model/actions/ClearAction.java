/*
 * A clear action carries no data of its own; the base constructor fixes its type as
 * ActionType_Clear.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** Clears every shape drawn before it (lower order). */
public class ClearAction extends DoodleAction {

  public ClearAction() {
    super(ActionType.ActionType_Clear);
  }
}
