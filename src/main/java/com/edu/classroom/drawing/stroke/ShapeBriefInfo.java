/*
 * Value key for a shape: equality and hash use both operator and seq, so it can key maps and sets.
 */
package com.edu.classroom.drawing.stroke;

import java.util.Objects;

/**
 * Identifies one shape on a board: the operator that drew it and the seq (order) of the action
 * that created it. Undo, redo, visibility and scale actions name their targets this way.
 */
public final class ShapeBriefInfo {

  private final String operator;
  private final long seq;

  public ShapeBriefInfo(String operator, long seq) {
    // Null is stored as "", so null and "" name the same operator and equals never sees null.
    this.operator = operator == null ? "" : operator;
    this.seq = seq;
  }

  public String getOperator() {
    return operator;
  }

  public long getSeq() {
    return seq;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ShapeBriefInfo)) {
      return false;
    }
    ShapeBriefInfo that = (ShapeBriefInfo) o;
    return seq == that.seq && operator.equals(that.operator);
  }

  @Override
  public int hashCode() {
    return Objects.hash(operator, seq);
  }

  @Override
  public String toString() {
    // Example: operator "t1" with seq 42 gives ShapeBriefInfo{t1#42}.
    return "ShapeBriefInfo{" + operator + "#" + seq + "}";
  }
}
