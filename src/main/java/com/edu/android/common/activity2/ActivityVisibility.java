/*
 * Hooks that ActivityStack calls on foreground and background transitions; both bodies are empty.
 */
package com.edu.android.common.activity2;

import android.app.Activity;

/**
 * 应用切换前后台时的回调，当前为空实现
 */
public class ActivityVisibility {

    public static void notifyForeground(final Activity activity) {
    }

    public static void notifyBackground(Activity activity) {

    }
}
