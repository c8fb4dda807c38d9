/* Stand-in for ByteDance's memory widget ResultCleaner (not served): there are no stored heap analyses to clean. */
package com.bytedance.memory.clean;

public class ResultCleaner {
    public static void clean() {
    }
}
