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
    }
}
