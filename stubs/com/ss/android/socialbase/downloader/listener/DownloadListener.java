/* Stand-in for the socialbase downloader's DownloadListener of the long-name API (not served). */
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;

public interface DownloadListener {
    void onPrepare(DownloadTask task);

    void onStart(DownloadTask task);

    void onFirstStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onPause(DownloadTask task);

    void onRetry(DownloadTask task, BaseException e);

    void onRetryDelay(DownloadTask task, BaseException e);

    void onFirstSuccess(DownloadTask task);

    void onSuccess(DownloadTask task);

    void onFailed(DownloadTask task, BaseException e);

    void onCanceled(DownloadTask task);
}
