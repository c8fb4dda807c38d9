/*
 * An undo action whose only data is the targets list inherited from TargetsAction; its type is
 * ActionType_Undo.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** Undoes the shapes it names. */
public class UndoAction extends TargetsAction {

  public UndoAction() {
    super(ActionType.ActionType_Undo);
  }
}
