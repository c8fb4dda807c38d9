package com.edu.classroom.draw.operation;

import com.edu.classroom.doodle.model.shape.TextShape;

/**
 * Type is always DRAW, and the target is a TextShape.
 */
public class ImageOperation extends TargetedOperation<TextShape> {

  public ImageOperation(long order, String operator, TextShape target, long duration) {
    super(order, operator, target, duration);
  }
}
