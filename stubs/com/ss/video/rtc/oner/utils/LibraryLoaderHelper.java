/* Stand-in for the Oner RTC SDK's LibraryLoaderHelper (ByteDance, not served): loads native libraries through the app's loader, else System.loadLibrary. */
package com.ss.video.rtc.oner.utils;

public class LibraryLoaderHelper {

    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    private static volatile LibraryLoader sLoader;

    public static void setLibraryLoader(LibraryLoader loader) {
        sLoader = loader;
    }

    public static boolean hasLoader() {
        return sLoader != null;
    }

    public static void loadLibrary(String libName) {
        LibraryLoader loader = sLoader;
        if (loader != null) {
            loader.loadLibrary(libName);
        } else {
            System.loadLibrary(libName);
        }
    }
}
