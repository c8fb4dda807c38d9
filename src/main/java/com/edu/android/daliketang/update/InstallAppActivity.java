/*
 * onCreate reads the path, installs only when the path names an existing regular file, and calls
 * finish in every case, so the activity always ends in onCreate.
 */
package com.edu.android.daliketang.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded installer (extra "filepath") to the system package installer and closes.
 * From Android 7 the file goes out through the app's FileProvider (authority
 * <package>.fileprovider).
 */
public class InstallAppActivity extends Activity {

    public static final String EXTRA_FILE_PATH = "filepath";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent() != null ? getIntent().getStringExtra(EXTRA_FILE_PATH) : null;
        if (!TextUtils.isEmpty(path)) {
            File apk = new File(path);
            if (apk.isFile()) {
                install(apk);
            }
        }
        finish();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Android 7 forbids passing file uris to other apps, so a content uri is built.
                // getUriForFile throws when the file lies outside the provider's configured paths
                // or when no such provider exists, and the catch then uses a file uri.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            } catch (RuntimeException e) {
                uri = Uri.fromFile(apk);
            }
            // The read grant lets the installer open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity handles the installer type, the exception is dropped and the activity
            // just finishes.
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
