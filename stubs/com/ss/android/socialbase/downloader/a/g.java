/* Stand-in for the socialbase downloader's EnqueueType under its shortened name (not served): where a new task
 * goes in the download queue. */
package com.ss.android.socialbase.downloader.a;

public enum g {
    ENQUEUE_NONE,
    ENQUEUE_HEAD,
    ENQUEUE_TAIL
}
