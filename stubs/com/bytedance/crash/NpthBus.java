/* Stand-in for ByteDance's npth NpthBus (not served): holds the crash reporter's config switch. */
package com.bytedance.crash;

public class NpthBus {
    /** Crash reporter config. */
    public static class ConfigManager {
        private volatile boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private static final ConfigManager CONFIG = new ConfigManager();

    public static ConfigManager getConfigManager() {
        return CONFIG;
    }
}
