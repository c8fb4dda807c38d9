/* Stand-in for the socialbase Downloader entry of the long-name API (not served): hands a built task to the
 * downloader stand-in (f) with the builder's url, directory and file name. */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.DownloadTaskBuilder;

public class Downloader {
    private static volatile Context context;
    private static final Downloader INSTANCE = new Downloader();

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(DownloadTaskBuilder builder) {
        DownloadTask task = builder != null ? builder.getTask() : null;
        if (task == null || context == null) {
            return;
        }
        DownloadRequest request = f.b(context).b(task.getUrl()).c(task.getSavePath());
        if (task.getName() != null) {
            request.a(task.getName());
        }
        if (task.getBackupUrls() != null) {
            request.a(task.getBackupUrls());
        }
        task.setId(request.m());
    }
}
