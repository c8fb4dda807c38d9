package com.edu.android.daliketang;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a fresh application for every test but keeps one class loader, while the app
 * expects a fresh process per start: before each application is created, what a new process would
 * not have (EcConfig's one-time initialisation) is reset.
 */
public class ProcessReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppStart.resetEcConfig();
        // A new process hears no earlier one's settings reply (one still on its way would reach
        // the earlier application's loader before this application has set EcConfig up).
        try {
            java.lang.reflect.Field instance = com.edu.android.settings.SettingsManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            com.edu.android.settings.SettingsManager settings = (com.edu.android.settings.SettingsManager) instance.get(null);
            if (settings != null) {
                settings.setListener(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A new process has accepted no click yet (ClickGuard keeps the last one's uptime).
        try {
            java.lang.reflect.Field lastClick = com.edu.classroom.base.ui.animation2.ClickGuard.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A new process has no activities on its stack and none started (an earlier test's screens,
        // never destroyed, would count as the top and as foreground).
        try {
            Class<?> stack = Class.forName("com.edu.android.common.activity2.ActivityStack");
            java.lang.reflect.Field activities = stack.getDeclaredField("activities");
            activities.setAccessible(true);
            ((java.util.List<?>) activities.get(null)).clear();
            java.lang.reflect.Field started = stack.getDeclaredField("startedCount");
            started.setAccessible(true);
            started.setInt(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A new process has no toast interceptors; each application registers its own, and an
        // earlier test's one would take the toasts to that test's stale application.
        for (String type : new String[]{"com.bytedance.common.utility.ToastManager",
                "com.edu.android.common.utils.ToastUtils", "com.bytedance.common.utility.ToastUtils"}) {
            try {
                java.lang.reflect.Field interceptors = Class.forName(type).getDeclaredField("interceptors");
                interceptors.setAccessible(true);
                ((java.util.List<?>) interceptors.get(null)).clear();
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                // not in the build, or keeps no interceptors
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
