/*
 * Checks the activity before touching route, so a held route is dropped instead of acted on once
 * the screen has been destroyed.
 */
package com.edu.android.daliketang.account.activity;

import android.app.Activity;

/**
 * Opens a held route builder from a screen that is finishing.
 */
public class PageRouter {

    /** Opens route; nothing happens for a null route or an activity already destroyed. */
    public static void navigate(Activity activity, com.bytedance.router.b route) {
        if (route == null || activity == null || activity.isDestroyed()) {
            return;
        }
        route.a();
    }
}
