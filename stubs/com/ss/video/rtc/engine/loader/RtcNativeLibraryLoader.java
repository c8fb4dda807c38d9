/* Stand-in for ByteRTC SDK's loader.RtcNativeLibraryLoader (ByteDance, not served): loads the SDK's native libraries. */
package com.ss.video.rtc.engine.loader;

public interface RtcNativeLibraryLoader {
    boolean load(String library);
}
