/*
 * A plain holder with public mutable fields and a no-arg constructor, so it can be filled field by
 * field or in one call.
 */
package com.edu.classroom.im.api.entity;

/**
 * How often the teacher called on the student in one call-one round: ImSectionView adds up count
 * over the rounds it holds.
 */
public class CallInfo {
    public String callId;
    public long timestamp;
    public int count;

    public CallInfo() {
    }

    public CallInfo(String callId, long timestamp, int count) {
        this.callId = callId;
        this.timestamp = timestamp;
        this.count = count;
    }
}
