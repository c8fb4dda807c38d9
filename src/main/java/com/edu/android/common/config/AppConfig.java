package com.edu.android.common.config;

import com.edu.android.common.url.UrlConstants;
import com.edu.android.settings.SettingsModel;

/**
 * Fixed configuration of the app's own services.
 */
public class AppConfig {

    /** The app settings service. */
    public static final SettingsModel.Config settingsConfig = new SettingsModel.Config(UrlConstants.getSettingsUrl());
}
