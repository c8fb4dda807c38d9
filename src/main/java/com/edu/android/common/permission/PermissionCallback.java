package com.edu.android.common.permission;

/**
 * The answer to one permission request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGranted();

    /** permission is the first requested permission that was refused. */
    void onDenied(String permission);
}
