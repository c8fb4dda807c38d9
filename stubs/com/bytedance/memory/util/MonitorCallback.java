/* Stand-in for ByteDance's memory widget MonitorCallback (not served). */
package com.bytedance.memory.util;

public interface MonitorCallback {
    void onDump();

    boolean canDump();

    boolean canAnalyse();
}
