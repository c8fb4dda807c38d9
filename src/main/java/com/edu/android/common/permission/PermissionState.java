/*
 * Three possible permission outcomes: granted, denied, or not found.
 */
package com.edu.android.common.permission;

import com.meituan.robust.ChangeQuickRedirect;

public enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND;

    public static ChangeQuickRedirect quickRedirect;
}
