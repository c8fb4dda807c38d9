/* Stand-in for ByteDance's memory widget CrashCallback (not served): logs OutOfMemoryError crashes it is told about. */
package com.bytedance.memory.crash;

import android.util.Log;

import com.bytedance.crash.CrashRegistry;
import com.bytedance.crash.d_2;

public class CrashCallback implements CrashRegistry.Callback {
    @Override
    public void onCrash(d_2 type, String stack, Thread thread) {
        if (stack != null && stack.contains("OutOfMemoryError")) Log.w("MemoryWidget", "OOM crash: " + stack);
    }
}
