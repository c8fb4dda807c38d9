/* Stand-in for ByteDance's memory widget DebugFlags (not served). */
package com.bytedance.memory.util;

public class DebugFlags {
    public static volatile boolean debug;
}
