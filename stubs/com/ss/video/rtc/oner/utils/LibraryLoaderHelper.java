/* Stand-in for the Oner RTC SDK's LibraryLoaderHelper (ByteDance, not served): loads native libraries through the app's loader, else System.loadLibrary. The RTC vendors' own native libraries are not loaded: the vendors' engines are Java stand-ins here (stubs/io/agora, stubs/com/ss/video/rtc/engine, ZegoLiveRoomEngine). */
package com.ss.video.rtc.oner.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LibraryLoaderHelper {

    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    private static volatile LibraryLoader sLoader;

    /** Native libraries of the vendor SDKs whose engines are stand-ins. */
    private static final Set<String> STAND_IN_LIBRARIES = new HashSet<>(Arrays.asList(
            "bytertc", "agora-rtc-sdk-jni", "zegoliveroom", "nativecutplane"));

    public static void setLibraryLoader(LibraryLoader loader) {
        sLoader = loader;
    }

    public static boolean hasLoader() {
        return sLoader != null;
    }

    public static void loadLibrary(String libName) {
        if (STAND_IN_LIBRARIES.contains(libName)) {
            return;
        }
        LibraryLoader loader = sLoader;
        if (loader != null) {
            loader.loadLibrary(libName);
        } else {
            System.loadLibrary(libName);
        }
    }
}
