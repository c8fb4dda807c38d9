/* Stand-in for the socialbase downloader's ExtendedDownloadListener (not served). */
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.ipc.DownloadTask;

public interface ExtendedDownloadListener extends DownloadListener {
    void onIntercept(DownloadTask task);
}
