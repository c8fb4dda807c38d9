/*
 * Requests and checks runtime permissions on any API level. From API 23 requests go through
 * PermissionCompat; below 23, an activity that implements RequestResultCallback receives the
 * current grant state through a callback posted on the main thread, with the same shape as a real
 * result. checkPermissionState returns the platform's integer result, with a level-dependent
 * fallback when the check throws. shouldShowRequestRationale is always false below API 23.
 */
package com.edu.android.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 运行时权限的请求与检查
 */
public class PermissionUtils {
    public static ChangeQuickRedirect quickRedirect;

    public interface RequestResultCallback {
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public static void requestPermissions(@NonNull final Activity activity, @NonNull final String[] permissions, final int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, null, quickRedirect, true, 1105).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionCompat.requestPermissions(activity, permissions, requestCode);
        } else if (activity instanceof RequestResultCallback) {
            // 23以下无运行时权限，直接回调当前授予状态
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1108).isSupported) {
                        return;
                    }
                    // Holds one result per permission, in the same order; each is
                    // PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
                    int[] results = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int count = permissions.length;

                    for (int len = 0; len < count; ++len) {
                        results[len] = packageManager.checkPermission(permissions[len], packageName);
                    }

                    ((RequestResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, results);
                }
            });
        }
    }

    public static int checkPermissionState(@NonNull Context context, @NonNull String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, quickRedirect, true, 1106);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            try {
                // Checks against this process's own pid and uid.
                return context.checkPermission(permission, Process.myPid(), Process.myUid());
            } catch (Throwable e) {
                e.printStackTrace();
                // If the check throws, SDK 23+ returns -1 (denied) and older levels return 0
                // (granted); for example, a failure on SDK 21 reports granted.
                return Build.VERSION.SDK_INT >= 23 ? -1 : 0;
            }
        }
    }

    public static boolean shouldShowRequestRationale(@NonNull Activity activity, @NonNull String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, permission}, null, quickRedirect, true, 1107);
        if (result.isSupported) {

            return (Boolean) result.result;
        } else {
            // The short-circuit keeps the API 23 method from being called on older levels.
            return android.os.Build.VERSION.SDK_INT >= 23 && PermissionCompat.shouldShowRequestRationale(activity, permission);
        }
    }
}
