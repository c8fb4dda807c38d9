/*
 * Shared state for drawing operations: kind, operator, order, duration and timestamp, plus flags
 * for selection, highlight, undo and clear. Operations sort by order through compareTo. isShown
 * combines the undone and cleared flags, and reset clears them. A brief shape summary is built
 * lazily from operator and order on first request. Because clone is a shallow field copy, a clone
 * made after that request shares the same summary object.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Base class of all other operations
 */
public class BaseOperation implements Cloneable, Comparable {

  public static ChangeQuickRedirect patchRedirect;
  protected OperationType type;

  /**
   * Not set by the constructor; it stays 0 until setTimestamp is called.
   */
  protected long timestamp;
  private boolean highlighted;
  private boolean selected;
  protected String operator;
  protected long order;
  private long duration;

  /**
   * Null until getElement first builds it.
   */
  private ShapeBriefInfo element;
  private boolean undone;
  private boolean cleared;
  private long packetId;

  @Override
  public int compareTo(Object o) {
    // Casts without a check, so comparing with a non-BaseOperation throws ClassCastException, and
    // comparing with null throws NullPointerException.
    return compareByOrder((BaseOperation) o);
  }

  /**
   * Clears only the selection, highlight, undone and cleared flags; order, timestamp, packet id
   * and the cached element keep their values.
   */
  public void reset() {
    selected = false;
    highlighted = false;
    undone = false;
    cleared = false;
  }

  public boolean isUndone() {
    return undone;
  }

  public void setUndone(boolean undone) {
    this.undone = undone;
  }

  public boolean isCleared() {
    return cleared;
  }

  public void setCleared(boolean cleared) {
    this.cleared = cleared;
  }

  /** Neither undone nor cleared by a later operation. */
  public boolean isShown() {
    return !undone && !cleared;
  }

  /** Id of the packet the operation arrived in. */
  public long getPacketId() {
    return packetId;
  }

  public void setPacketId(long packetId) {
    this.packetId = packetId;
  }

  /**
   * Same as getElement, including its lazy creation of the summary.
   */
  public ShapeBriefInfo getShapeBriefInfo() {
    return getElement();
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public BaseOperation(long order, OperationType type, String operator, long duration) {
    this.type = type;
    this.operator = operator;
    this.order = order;
    this.duration = duration;
  }


  public OperationType getType() {
    return type;
  }

  public String getOperator() {
    return operator;
  }

  public long getOrder() {
    return order;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public long getDuration() {
    return duration;
  }

  @Override
  public String toString() {
    // A supported PatchProxy result replaces the string built below.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7684);
    if (result.isSupported) {
      return (String) result.result;
    }
    return "BaseOperation{" +
        "operator='" + operator + '}';
  }

  public int compareByOrder(BaseOperation baseOperation) {
    // Compares explicitly rather than subtracting, so a large difference between longs cannot
    // overflow into the wrong sign; order 5 against order 3 gives 1.
    if (this.order > baseOperation.order) {
      return 1;
    } else if (this.order < baseOperation.order) {
      return -1;
    } else {
      return 0;
    }
  }

  public ShapeBriefInfo getElement() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7685);
    if (result.isSupported) {
      return (ShapeBriefInfo) result.result;
    }

    // Created on the first call and reused afterwards, so it keeps the operator and order seen at
    // that first call.
    if (element == null) {
      element = new ShapeBriefInfo(operator, order);
    }

    return element;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7686);
    if (result.isSupported) {
      return result.result;
    }
    // Object.clone copies fields shallowly; subclasses deep-copy the parts they own on top of
    // this.
    return super.clone();
  }

}
