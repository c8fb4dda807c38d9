package com.edu.classroom.draw.operation;

import com.edu.classroom.drawing.stroke.Image2;

/**
 * Type is always DRAW, and the target is an Image2.
 */
public class ImageOperation extends TargetedOperation<Image2> {

  public ImageOperation(long order, String operator, Image2 target, long duration) {
    super(order, operator, target, duration);
  }
}
