/*
 * Maps a numeric task status to the matching DownloadListener callback and invokes it on each
 * listener of a list for one task, passing the error only to the failure and retry callbacks.
 */
package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.listener.DownloadListener;
import com.ss.android.socialbase.downloader.listener.ExtendedDownloadListener;

import java.util.List;

public class CallbackDispatcher {
    /**
     * Runs only when isUiThread is true and the list is non-null. It holds the list's monitor
     * while iterating, so code that synchronizes on the same list waits until every listener is
     * called. Any Throwable from a callback is caught and printed, which ends the loop for the
     * remaining listeners.
     */
    public static void dispatchCallback(int taskStatus, List<DownloadListener> listenerList, boolean isUiThread, DownloadTask task, BaseException baseException) {
        if (isUiThread && listenerList != null) {
            try {
                synchronized (listenerList) {
                    for (DownloadListener listener : listenerList) {
                        if (listener != null) {
                            switch (taskStatus) {
                                // Status -7 reaches only ExtendedDownloadListener instances; plain
                                // listeners skip it.
                                case -7:
                                    if (listener instanceof ExtendedDownloadListener) {
                                        ((ExtendedDownloadListener) listener).onIntercept(task);
                                        break;
                                    } else {
                                        break;
                                    }
                                case -6:
                                    listener.onFirstSuccess(task);
                                    break;
                                case -5:
                                    // Both -5 and -2 map to onPause.
                                    listener.onPause(task);
                                    break;
                                case -4:
                                    listener.onCanceled(task);
                                    break;
                                case -3:
                                    listener.onSuccess(task);
                                    break;
                                case -2:
                                    listener.onPause(task);
                                    break;
                                case -1:
                                    // Only -1, 5 and 7 pass baseException on. Codes with no case
                                    // here, such as 0 or 3, trigger no callback.
                                    listener.onFailed(task, baseException);
                                    break;
                                case 1:
                                    listener.onPrepare(task);
                                    break;
                                case 2:
                                    listener.onStart(task);
                                    break;
                                case 4:
                                    listener.onProgress(task);
                                    break;
                                case 5:
                                    listener.onRetry(task, baseException);
                                    break;
                                case 6:
                                    listener.onFirstStart(task);
                                    break;
                                case 7:
                                    listener.onRetryDelay(task, baseException);
                                    break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
