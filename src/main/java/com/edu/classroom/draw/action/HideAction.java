/*
 * Action of kind SEND_ACTION_HIDE that carries a message payload and a sequence number alongside
 * the common action fields.
 */
package com.edu.classroom.draw.action;

public class HideAction extends Action2 {
    private String payload;
    private long sequence;

    public HideAction(long stamp, String pointID, String type, long tag, String message, long seq) {
        // Arguments map by position: pointID becomes pointerId, the String type becomes tag, and
        // the long tag becomes order.
        super(ActionType2.SEND_ACTION_HIDE, stamp, pointID, type, tag);
        this.payload = message;
        this.sequence = seq;
    }

    public String getPayload() {
        return payload;
    }

    public long getSequence() {
        return sequence;
    }
}
