/* Stand-in for the socialbase downloader's task builder (not served; callers reach it only through
 * f.b(context) and chain its shortened setters). m() hands the task to the downloader stand-in. */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.a.g;
import com.ss.android.socialbase.downloader.c.u;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    final f downloader;
    String url;
    List<String> backupUrls;
    int retryCount;
    boolean needRetryDelay;
    r retryDelayCalculator;
    String savePath;
    String name;
    boolean force;
    g enqueueType = g.ENQUEUE_TAIL;
    final List<u> mainListeners = new ArrayList<>();
    final List<u> subListeners = new ArrayList<>();

    DownloadRequest(f downloader) {
        this.downloader = downloader;
    }

    /** Url. */
    public DownloadRequest b(String value) {
        url = value;
        return this;
    }

    /** Backup urls, tried in order once the main url has failed. */
    public DownloadRequest a(List<String> urls) {
        backupUrls = urls;
        return this;
    }

    /** Retries after a failure. */
    public DownloadRequest a(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    /** Whether retries wait for the retry delay. */
    public DownloadRequest c(boolean value) {
        needRetryDelay = value;
        return this;
    }

    public DownloadRequest a(r calculator) {
        retryDelayCalculator = calculator;
        return this;
    }

    /** Directory to save to. */
    public DownloadRequest c(String dir) {
        savePath = dir;
        return this;
    }

    /** File name; the last path segment of the url when not set. */
    public DownloadRequest a(String fileName) {
        name = fileName;
        return this;
    }

    /** Force: download again even when the file is there. */
    public DownloadRequest b(boolean value) {
        force = value;
        return this;
    }

    public DownloadRequest a(g type) {
        if (type != null) {
            enqueueType = type;
        }
        return this;
    }

    /** Listener called on the main thread. */
    public DownloadRequest a(u listener) {
        if (listener != null) {
            mainListeners.add(listener);
        }
        return this;
    }

    /** Listener called on the download thread. */
    public DownloadRequest b(u listener) {
        if (listener != null) {
            subListeners.add(listener);
        }
        return this;
    }

    /** Starts (or joins) the download and returns its id; 0 without url or directory. */
    public int m() {
        return downloader.start(this);
    }
}
