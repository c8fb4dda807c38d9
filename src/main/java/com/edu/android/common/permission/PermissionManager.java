/*
 * Filters a request down to the permissions not yet granted, answers onGranted at once when none
 * are left, and otherwise records the request in pending and asks the system with a request code.
 * Results are matched back not by that code but by comparing the result's permission array with
 * each pending entry, oldest first, so the screen must pass that array on as it came. An entry
 * leaves pending only when a result matches it, and the callback runs on the thread that delivers
 * the result.
 */
package com.edu.android.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and answers the caller's callback. Permissions already held are
 * answered at once; the rest are asked from the system, and the screen's
 * onRequestPermissionsResult (BaseActivity2, BaseFragment) hands the result back here.
 */
public class PermissionManager {

    /**
     * Codes run from 0x7101 up to 0x71FF and then wrap to 0x7100.
     */
    private static final int REQUEST_CODE_BASE = 0x7100;

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile PermissionManager instance;

    private final List<PendingRequest> pending = new ArrayList<>();
    private int nextRequestCode = 0;

    private static class PendingRequest {
        final String[] permissions;
        final PermissionCallback callback;

        PendingRequest(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array gives true.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // With a null activity the callback is never called.
        if (activity == null) {
            return;
        }
        // missing keeps the request order: asking for CAMERA and RECORD_AUDIO with CAMERA held
        // sends only RECORD_AUDIO, and the result is later matched against that one-element array.
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing, enqueue(missing, callback));
    }

    public void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        // A fragment with no context returns without calling the callback.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        fragment.requestPermissions(missing, enqueue(missing, callback));
    }

    /**
     * Answers the oldest waiting request for exactly these permissions: granted when every one is
     * granted, otherwise denied with the first refused one.
     */
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        PendingRequest match = null;
        synchronized (pending) {
            for (Iterator<PendingRequest> it = pending.iterator(); it.hasNext(); ) {
                PendingRequest request = it.next();
                // Arrays.equals is order-sensitive and exact, so two waiting requests for the same
                // permissions are answered oldest first.
                if (Arrays.equals(request.permissions, permissions)) {
                    match = request;
                    it.remove();
                    break;
                }
            }
        }
        // The matched entry has already been removed, even when it has no callback.
        if (match == null || match.callback == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A result missing from grantResults counts as refused.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                // Only the first refused permission, in array order, is reported.
                match.callback.onDenied(permissions[i]);
                return;
            }
        }
        match.callback.onGranted();
    }

    private String[] missing(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    result.add(permission);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    private int enqueue(String[] permissions, PermissionCallback callback) {
        synchronized (pending) {
            pending.add(new PendingRequest(permissions, callback));
            // Starting from 0, the first request gets 0x7101; after 0xFF the counter wraps, giving
            // 0x7100.
            nextRequestCode = (nextRequestCode + 1) & 0xff;
            return REQUEST_CODE_BASE + nextRequestCode;
        }
    }
}
