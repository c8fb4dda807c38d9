/*
 * A redo action has no data beyond the targets list it inherits from TargetsAction; its type is
 * ActionType_Redo.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** Redoes: undoes the undo actions it names. */
public class RedoAction extends TargetsAction {

  public RedoAction() {
    super(ActionType.ActionType_Redo);
  }
}
