/*
 * DRAW-type operation whose target is a TriangleShape; all of its behavior comes from
 * TargetedOperation.
 */
package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.TriangleShape;

public class GroupOperation extends TargetedOperation<TriangleShape> {

  public GroupOperation(long order, String operator,
      TriangleShape target, long duration) {
    super(order, operator, target, duration);
  }
}
