/*
 * Base whose operation type is passed in by each subclass, with no target shape.
 */
package com.edu.classroom.draw.operation;

public class TypedOperation extends BaseOperation {

  public TypedOperation(long order, OperationType type, String operator, long duration) {
    super(order, type, operator, duration);
  }
}
