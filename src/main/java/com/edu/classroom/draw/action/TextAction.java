package com.edu.classroom.draw.action;

/**
 * Action exposing a payload and a sequence number; its protected constructor sets every common
 * field to null or zero.
 */
public class TextAction extends Action2 {

  private String payload;
  private long sequence;

  public String getPayload() {
    return payload;
  }

  public long getSequence() {
    return sequence;
  }

  protected TextAction() {
    super(null, 0, null, null, 0);
  }

}
