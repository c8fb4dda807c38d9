/*
 * Base for undo, redo and visibility actions; it keeps a list of ShapeBriefInfo targets.
 * setTargets and clone copy the list, so copies and callers do not share it.
 */
package com.edu.classroom.doodle.model.actions;

import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import edu.drariza.board.ActionType;
import java.util.ArrayList;
import java.util.List;

/** An action that names the shapes (operator and seq) it acts on. */
public abstract class TargetsAction extends DoodleAction {

  private List<ShapeBriefInfo> targets = new ArrayList<>();

  protected TargetsAction(ActionType type) {
    super(type);
  }

  public List<ShapeBriefInfo> getTargets() {
    return targets;
  }

  public void setTargets(List<ShapeBriefInfo> targets) {
    this.targets = targets == null ? new ArrayList<ShapeBriefInfo>() : new ArrayList<>(targets);
  }

  public void addSeq(ShapeBriefInfo info) {
    // A null info is dropped, so this method never adds a null entry to the list.
    if (info != null) {
      targets.add(info);
    }
  }

  @Override
  public TargetsAction clone() throws CloneNotSupportedException {
    TargetsAction copy = (TargetsAction) super.clone();
    // The copy gets its own list but shares the ShapeBriefInfo objects with the original.
    copy.targets = new ArrayList<>(targets);
    return copy;
  }
}
