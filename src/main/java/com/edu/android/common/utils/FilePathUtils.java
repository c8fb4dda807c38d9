/*
 * Turns a Uri into a file-system path string, choosing a strategy by scheme. An empty or "file"
 * scheme gives the Uri path, and "http" gives the whole Uri string. A "content" Uri goes through
 * up to three lookups in order, and each runs only while the path is still empty. Any other
 * scheme, including "https", gives null. The two is…Document helpers match the authority against
 * the external-storage and downloads document providers, and queryDataColumn reads the "_data"
 * column for the downloads case.
 */
package com.edu.android.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FilePathUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, patchRedirect, true, 1949);
        // uri must be non-null, since getAuthority is called on it directly.
        return proxyResult.isSupported ? (Boolean) proxyResult.result : "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, patchRedirect, true, 1950);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, patchRedirect, true, 1952);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        String[] projection = new String[]{"_data"};

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no "_data" column; getFilePath
                // catches that and leaves its path unchanged.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            // The cursor is closed whether the method returns a value or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, patchRedirect, true, 1953);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        if (null == uri) {
            return null;
        }

        String scheme = uri.getScheme();
        // Starts as an empty string, so a content Uri that no lookup resolves returns "" rather
        // than null.
        String path = "";
        if (StringUtils.isEmpty(scheme) || "file".equals(scheme)) {
            return uri.getPath();
        } else if ("http".equals(scheme)) {
            return uri.toString();
        } else if ("content".equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // First lookup: ask the content Uri itself for its DATA column. A null cursor
                // makes moveToFirst throw; the empty catch treats that as "not found", and the
                // close in finally fails the same way and is also ignored.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Exception e) {
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
            if (StringUtils.isEmpty(path)) {
                try {
                    String name = uri.getLastPathSegment();
                    // Document ids look like "type:id". For example, a last segment of "image:42"
                    // becomes "42", which is then used as the _id in the external images table.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && !StringUtils.isEmpty(name) && name.contains(":")) {
                        name = name.split(":")[1];
                    }
                    // Second lookup: find the row with this id in the shared external images
                    // collection.
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_id= ?", new String[]{name}, null);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        cursor.close();
                    } catch (Exception e) {

                    }
                }
            }
            // Third lookup, only on KitKat and later, reads the document id for the two known
            // document providers.
            if (StringUtils.isEmpty(path) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isExternalStorageDocument(uri)) {
                    try {
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String type = split[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            // A document id such as "primary:DCIM/a.jpg" becomes the external
                            // storage directory plus "/DCIM/a.jpg"; ids for other volumes leave
                            // the path empty.
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } catch (Exception e) {
                    }
                }
                else if (isDownloadsDocument(uri)) {
                    try {
                        String id2 = DocumentsContract.getDocumentId(uri);

                        // A non-numeric document id makes Long.valueOf throw; the catch below then
                        // leaves the path empty.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id2));

                        // This can set path to null when the downloads provider has no matching
                        // row.
                        path = queryDataColumn(context, contentUri, null, null);
                    } catch (Exception e) {
                    }
                }
            }

            return path;
        }
        return null;
    }

}
