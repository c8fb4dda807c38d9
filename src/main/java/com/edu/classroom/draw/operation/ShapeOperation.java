package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.CircleShape;

/**
 * DRAW-type operation whose target is a CircleShape; all of its behavior comes from
 * TargetedOperation.
 */
public class ShapeOperation extends TargetedOperation<CircleShape> {


  public ShapeOperation(long order, String operator,
      CircleShape target, long duration) {
    super(order, operator, target, duration);
  }
}
