/*
 * Operation of type CLEAN with no state beyond the base fields.
 */
package com.edu.classroom.draw.operation;

public class ClearOperation extends TypedOperation {

  public ClearOperation(long order, String operator, long duration) {
    super(order, OperationType.CLEAN, operator, duration);
  }
}
