/* Stand-in for ByteDance's memory widget MemoryConfig (not served): mode (1 OOM, 2 reach-top) and switch. */
package com.bytedance.memory.model;

public class MemoryConfig {
    private final int type;
    private final boolean enabled;

    public MemoryConfig(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
