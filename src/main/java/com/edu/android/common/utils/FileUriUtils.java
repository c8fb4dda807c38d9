package com.edu.android.common.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri for a file that another app (the camera) may write: through the app's FileProvider
 * (authority "&lt;package&gt;.fileprovider") when it is declared, else a file:// Uri.
 */
public class FileUriUtils {

    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
