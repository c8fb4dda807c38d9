/* Stand-in for ByteDance's memory widget TimeRecorder (not served): remembers the last dump time. */
package com.bytedance.memory.event;

public class TimeRecorder {
    private static final TimeRecorder INSTANCE = new TimeRecorder();
    private volatile long last;

    public static TimeRecorder getInstance() {
        return INSTANCE;
    }

    public void record(long time) {
        last = time;
    }
}
