/* Stand-in for ByteDance's memory widget MemoryWidget (not served): an APM widget holding its config; it watches nothing. */
package com.bytedance.memory;

import com.bytedance.memory.e.f;

public class MemoryWidget {
    private final f config;
    private final Object listener;

    public MemoryWidget(f config, Object listener) {
        this.config = config;
        this.listener = listener;
    }
}
