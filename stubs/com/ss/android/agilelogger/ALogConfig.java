/* Stand-in for the config of ByteDance's ALog file logger (not served). */
package com.ss.android.agilelogger;

public class ALogConfig {
    private final String logDirPath;

    public ALogConfig(String logDirPath) {
        this.logDirPath = logDirPath;
    }

    /** Directory the log files go to. */
    public String h() {
        return logDirPath;
    }
}
