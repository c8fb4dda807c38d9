/* Stand-in for the socialbase downloader's IRetryDelayTimeCalculator under its shortened name (not served). */
package com.ss.android.socialbase.downloader.downloader;

public interface r {
    /** Delay in ms before retry number retryCount of at most maxCount. */
    long calculateRetryDelayTime(int retryCount, int maxCount);
}
