/*
 * Robolectric shadow for SoLoader: its init replaces the real one and only calls setInTestMode,
 * ignoring both the context and the flags.
 */
package com.edu.android.daliketang;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no native libraries directory for the app: SoLoader is put in its test mode
 * (System.loadLibrary) instead of scanning the APK's library folders.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
