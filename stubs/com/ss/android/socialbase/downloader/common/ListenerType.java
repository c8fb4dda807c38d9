/* Stand-in for the socialbase downloader's ListenerType (not served). */
package com.ss.android.socialbase.downloader.common;

public enum ListenerType {
    MAIN,
    SUB,
    NOTIFICATION
}
