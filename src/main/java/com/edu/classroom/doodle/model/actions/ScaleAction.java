/*
 * Holds a list of ScaleEntry records. Each entry pairs a shape's brief info and edit state with
 * the action that describes the shape's new form. setEntries copies the list and clone copies each
 * entry.
 */
package com.edu.classroom.doodle.model.actions;

import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import edu.drariza.board.ActionType;
import java.util.ArrayList;
import java.util.List;

/** Replaces named shapes by resized copies: each entry carries the shape's new action. */
public class ScaleAction extends DoodleAction {

  private List<ScaleEntry> entries = new ArrayList<>();

  public ScaleAction() {
    super(ActionType.ActionType_Scale);
  }

  public List<ScaleEntry> getEntries() {
    return entries;
  }

  public void setEntries(List<ScaleEntry> entries) {
    this.entries = entries == null ? new ArrayList<ScaleEntry>() : new ArrayList<>(entries);
  }

  @Override
  public ScaleAction clone() throws CloneNotSupportedException {
    ScaleAction copy = (ScaleAction) super.clone();
    // Each entry is cloned, so the copy's list and entries are separate objects. ScaleEntry.clone
    // is shallow, however, so brief and action stay shared between the original and the copy.
    copy.entries = new ArrayList<>();
    for (ScaleEntry entry : entries) {
      copy.entries.add(entry.clone());
    }
    return copy;
  }

  /** One scaled shape: which shape, its edit state and the action describing its new form. */
  public static class ScaleEntry implements Cloneable {
    public ShapeBriefInfo brief;
    public int editState;
    public DoodleAction action;

    public ShapeBriefInfo getShapeBriefInfo() {
      return brief;
    }

    @Override
    public ScaleEntry clone() throws CloneNotSupportedException {
      // A field-by-field copy: brief and action refer to the same objects as in the original.
      return (ScaleEntry) super.clone();
    }
  }
}
