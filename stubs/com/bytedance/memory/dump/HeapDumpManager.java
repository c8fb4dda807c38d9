/* Stand-in for ByteDance's memory widget HeapDumpManager (not served): keeps its setup; the stand-in takes no heap dumps. */
package com.bytedance.memory.dump;

import android.content.Context;

import com.bytedance.memory.model.MemoryConfig;
import com.bytedance.memory.util.MonitorCallback;

public class HeapDumpManager {
    private static final HeapDumpManager INSTANCE = new HeapDumpManager();
    private Context context;
    private MemoryConfig config;
    private MonitorCallback callback;

    public static HeapDumpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, MemoryConfig config, MonitorCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }
}
