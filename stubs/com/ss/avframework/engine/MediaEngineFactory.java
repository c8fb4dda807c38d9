/* Stand-in for ByteDance avframework's MediaEngineFactory (not served): the media engine's log level. */
package com.ss.avframework.engine;

public class MediaEngineFactory {
    private static volatile int sLogLevel = 2;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }
}
