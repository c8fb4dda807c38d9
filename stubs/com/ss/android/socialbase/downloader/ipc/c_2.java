/* Stand-in for the socialbase downloader's DownloadInfo under its shortened name (not served): the state of one
 * download task, kept up to date by the downloader stand-in (com.ss.android.socialbase.downloader.downloader.f). */
package com.ss.android.socialbase.downloader.ipc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    public enum RetryDelayStatus { DELAY_RETRY_NONE, DELAY_RETRY_WAITING, DELAY_RETRY_DOWNLOADING, DELAY_RETRY_DOWNLOADED }

    public enum ByteInvalidRetryStatus { BYTE_INVALID_RETRY_STATUS_NONE, BYTE_INVALID_RETRY_STATUS_RESTART }

    public enum AsyncHandleStatus { ASYNC_HANDLE_NONE, ASYNC_HANDLE_WAITING, ASYNC_HANDLE_SUCCEED, ASYNC_HANDLE_FAILED }

    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_SUCCESSED = -3;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELED = -4;
    public static final int STATUS_RETRY_DELAY = 7;

    final int id;
    final String url;
    final String savePath;
    final String name;
    final List<String> backupUrls;
    final int retryCount;
    final boolean needRetryDelay;
    final boolean force;
    final boolean onlyWifi;
    final String md5;

    public volatile int status;
    public volatile long curBytes;
    public volatile long totalBytes = -1;
    public volatile int curRetryTime;
    public volatile int backupUrlIndex = -1;
    public volatile long downloadStartTime;
    public volatile long downloadTime;
    public volatile String headConnectionErrorMsg;
    public volatile RetryDelayStatus retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
    public final List<String> forbiddenUrls = Collections.synchronizedList(new ArrayList<String>());

    public c_2(int id, String url, String savePath, String name, List<String> backupUrls, int retryCount,
               boolean needRetryDelay, boolean force, boolean onlyWifi, String md5) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        this.name = name;
        this.backupUrls = backupUrls != null ? new ArrayList<>(backupUrls) : null;
        this.retryCount = retryCount;
        this.needRetryDelay = needRetryDelay;
        this.force = force;
        this.onlyWifi = onlyWifi;
        this.md5 = md5;
    }

    /** Id. */
    public int h() {
        return id;
    }

    /** File name. */
    public String i() {
        return name;
    }

    /** Main url. */
    public String j() {
        return url;
    }

    /** Directory the file goes to. */
    public String k() {
        return savePath;
    }

    /** Full path of the downloaded file. */
    public String n() {
        return new File(savePath, name).getAbsolutePath();
    }

    /** Backup url in use, or null. */
    public String D() {
        List<String> urls = backupUrls;
        int index = backupUrlIndex;
        return urls != null && index >= 0 && index < urls.size() ? urls.get(index) : null;
    }

    /** Backup urls. */
    public List<String> ag() {
        return backupUrls;
    }

    /** Index of the backup url in use, -1 for the main url. */
    public int s() {
        return backupUrlIndex;
    }

    /** Whether a backup url was used. */
    public boolean C() {
        return backupUrlIndex >= 0;
    }

    /** Urls that failed. */
    public List<String> A() {
        return forbiddenUrls;
    }

    /** Status, one of the STATUS_ constants. */
    public int q() {
        return status;
    }

    /** Downloaded bytes. */
    public long L() {
        return curBytes;
    }

    /** Total bytes, -1 while unknown. */
    public long N() {
        return totalBytes;
    }

    /** Progress in percent, 0 while the total is unknown. */
    public int d() {
        long total = totalBytes;
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, curBytes * 100 / total);
    }

    /** Time spent downloading, in ms. */
    public long ac() {
        return downloadTime;
    }

    /** Network quality label. */
    public String P() {
        return "UNKNOWN";
    }

    public boolean v() {
        return onlyWifi;
    }

    /** Whether an https failure may retry over http. */
    public boolean T() {
        return false;
    }

    /** Whether the https-to-http retry was used. */
    public boolean t() {
        return false;
    }

    public String w() {
        return md5;
    }

    /** Chunks: one connection per task here. */
    public int ay() {
        return 1;
    }

    public boolean K() {
        return force;
    }

    /** Retries allowed. */
    public int z() {
        return retryCount;
    }

    /** Retries made so far. */
    public int V() {
        return curRetryTime;
    }

    public boolean U() {
        return needRetryDelay;
    }

    /** Whether the head connection is reused. */
    public boolean G() {
        return false;
    }

    /** Whether the default http service is the backup. */
    public boolean o() {
        return false;
    }

    public RetryDelayStatus W() {
        return retryDelayStatus;
    }

    public ByteInvalidRetryStatus M() {
        return ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
    }

    public AsyncHandleStatus X() {
        return AsyncHandleStatus.ASYNC_HANDLE_NONE;
    }

    /** Whether the task runs in its own process. */
    public boolean H() {
        return false;
    }

    /** Message of the last connection error, or null. */
    public String c() {
        return headConnectionErrorMsg;
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", name=" + name + ", url=" + url + ", status=" + status
                + ", " + curBytes + "/" + totalBytes + "}";
    }
}
