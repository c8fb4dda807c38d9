/*
 * Starts the token SDK at most once per process and records whether any device registration event
 * has fired. initAuthToken reads a disable switch from shared preferences. Unless that switch is
 * set, it passes a configuration built with b_2 and two host names to com.ss.android.token.d.a,
 * then hands the shared listener to d_2.a. Each callback of that listener calls markNeedsRefresh,
 * which only sets the volatile needsRefresh flag.
 */
package com.edu.android.common.thirdsdk.helper;

import android.app.Application;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.deviceregister.d_2;

import java.util.ArrayList;
import java.util.Arrays;

public class AuthTokenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String authTokenPrefsName = "authTokenConfig";
    /**
     * Reading a true boolean under this key in the authTokenPrefsName file makes initAuthToken
     * skip token setup and listener registration.
     */
    public static String disableTokenKey = "disable_token";
    /**
     * All three callbacks ignore their arguments and do the same thing, so a registration change,
     * a remote config update and a local load all count alike.
     */
    private static d_2.a_2 deviceRegistrationListener = new d_2.a_2() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDeviceRegistrationInfoChanged(String deviceId, String installId) {
            if (!PatchProxy.proxy(new Object[]{deviceId, installId}, this, changeQuickRedirect, false, 1387).isSupported) {
                AuthTokenHelper.markNeedsRefresh();
            }
        }

        @Override
        public void onRemoteConfigUpdate(boolean success, boolean changed) {
            if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0), Byte.valueOf(changed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1388).isSupported) {
                AuthTokenHelper.markNeedsRefresh();
            }
        }

        @Override
        public void onDidLoadLocally(boolean success) {
            if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1389).isSupported) {
                AuthTokenHelper.markNeedsRefresh();
            }
        }
    };
    private static volatile boolean initialized = false;
    private static volatile boolean needsRefresh = false;

    public static void initAuthToken(Application application) {
        // A null application returns without setting initialized, so a later call with a real
        // application still runs setup.
        if (!PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1386).isSupported && !initialized && application != null) {
            // Set before the try block, so a setup that throws is never retried by later calls.
            initialized = true;
            try {
                Logger.d("ThirdSdkManager", "AuthTokenHelper init.");
                // Mode 0 is the private mode; a missing key reads as false, so token setup is on
                // by default.
                if (!application.getSharedPreferences(authTokenPrefsName, 0).getBoolean(disableTokenKey, false)) {
                    com.ss.android.token.d.a(application, new com.ss.android.token.b_2().a(true).a(600000L).a(new ArrayList(Arrays.asList(new String[]{"main-api.example", "corp-net.example"}))));
                    d_2.a(deviceRegistrationListener);
                    Logger.d("ThirdSdkManager", "AuthTokenHelper init end");
                }
            } catch (Exception e) {
                // Any exception is handed to a_2.a with a tag and then swallowed, so the caller's
                // startup carries on.
                com.bytedance.article.common.a.b.a_2.a(e, "AuthTokenHelper init.");
            }
        }
    }

    public static void markNeedsRefresh() {
        // Once true, the flag is never reset in this class; the check only skips a redundant
        // volatile write.
        if (!needsRefresh) {
            needsRefresh = true;
        }
    }
}
