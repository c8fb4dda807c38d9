/*
 * Action whose kind, pointer id and tag are null and whose timestamp and order are zero.
 */
package com.edu.classroom.draw.action;

public class EmptyAction extends Action2 {
  protected EmptyAction() {
    super(null, 0, null, null, 0);
  }
}
