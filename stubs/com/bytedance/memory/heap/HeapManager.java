/* Stand-in for ByteDance's memory widget HeapManager (not served): the stand-in never dumps or analyses the heap. */
package com.bytedance.memory.heap;

import android.util.Log;

public class HeapManager {
    private static final HeapManager INSTANCE = new HeapManager();

    public static HeapManager getInstance() {
        return INSTANCE;
    }

    public boolean isDumpAllowed() {
        return false;
    }

    public boolean isAnalyseAllowed() {
        return false;
    }

    public boolean isDumping() {
        return false;
    }

    public void resetState() {
    }

    public void startMonitoring() {
        Log.d("MemoryWidget", "heap monitoring not available");
    }
}
