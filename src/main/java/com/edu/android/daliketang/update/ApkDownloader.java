/*
 * Every method gets the downloader for the app context. The status, rebind, cancel and retry
 * methods all address a task by the value downloader.a computes from url and saveDir(), so they
 * reach a task only when url matches the one given to startDownload. startDownload configures one
 * request through the builder, with the file name taken from versionCode alone.
 */
package com.edu.android.daliketang.update;

import android.content.Context;
import android.os.Environment;

import com.edu.android.common.app.BaseApplication;
import com.ss.android.socialbase.downloader.c.u;
import com.ss.android.socialbase.downloader.downloader.f;

import java.io.File;

/**
 * Downloads the installer of one release (by its version code) through the socialbase
 * downloader: into the app's download folder as update_<versionCode>.apk. A task is known by its
 * url and that folder, so a later ApkDownloader for the same url finds a running download.
 */
public class ApkDownloader {

    private final int versionCode;

    /**
     * versionCode only names the file; the url is passed to each call separately.
     */
    public ApkDownloader(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isApkDownloading(String url) {
        f downloader = f.a(context());
        return downloader.e(downloader.a(url, saveDir()));
    }

    /** Hears a running download of url (on the main thread). */
    public void reBindDownloadProgressListener(String url, u listener) {
        f downloader = f.a(context());
        downloader.a(downloader.a(url, saveDir()), listener);
    }

    public void startDownload(String url, u listener) {
        f.b(context())
                .b(url)
                .c(saveDir())
                .a(fileName())
                .a(2)
                .a(listener)
                .m();
    }

    /** Stops the download of url; what is downloaded stays for a retry. */
    public void cancelDownload(String url) {
        f downloader = f.a(context());
        downloader.a(downloader.a(url, saveDir()));
    }

    /** Takes up a stopped or failed download of url again. */
    public void retryDownload(String url) {
        f downloader = f.a(context());
        downloader.c(downloader.a(url, saveDir()));
    }

    /**
     * For example, versionCode 120 gives update_120.apk, so different version codes never share a
     * file.
     */
    String fileName() {
        return "update_" + versionCode + ".apk";
    }

    private static Context context() {
        // Every method depends on appContext being set before it is called.
        return BaseApplication.appContext;
    }

    /**
     * Uses the app's external Downloads folder and falls back to files/download inside internal
     * storage when getExternalFilesDir returns null.
     */
    private static String saveDir() {
        Context context = context();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        File apkDir = new File(dir, "apk");
        // Called on every use; mkdirs does nothing when the folder already exists.
        apkDir.mkdirs();
        return apkDir.getAbsolutePath();
    }
}
