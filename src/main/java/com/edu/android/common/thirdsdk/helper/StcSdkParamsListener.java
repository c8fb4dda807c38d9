/*
 * Keeps the ids held by StcSDKFactory's SDK in step with AppLog. a(Context) acts only in the main
 * process: it stores the context, pushes the current ids once and passes itself to d_2.a. Each of
 * the three listener callbacks then pushes the ids again and ignores its own arguments.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.edu.android.animation.AppEnvUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.d_2;
import com.ss.sys.ces.out.StcSDKFactory;

public class StcSdkParamsListener implements com.ss.android.a.c.a_2, d_2.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a(Context) succeeds; updateStcParams needs it set.
     */
    private Context context = null;

    @Override
    public boolean a(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1369);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!AppEnvUtils.isMainProcess(context)) {
            // Other processes return false, with no context stored and nothing registered.
            return false;
        } else {
            this.context = context;
            // The first push happens before registration, so the SDK has the current ids even if
            // no callback ever fires.
            updateStcParams();
            d_2.a(this);
            return true;
        }
    }

    // Passes the current device and install ids to the security SDK.
    private void updateStcParams() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1370).isSupported) {
            // The ids are read fresh from AppLog rather than from callback arguments, so every
            // trigger pushes the same source values.
            StcSDKFactory.getSDK(this.context, 2947L, 0).setParams(AppLog.getServerDeviceId(), AppLog.getInstallId());
        }
    }

    @Override
    public void onDeviceRegistrationInfoChanged(String deviceId, String installId) {
        // The deviceId and installId arguments are not used; AppLog is read again instead.
        if (!PatchProxy.proxy(new Object[]{deviceId, installId}, this, changeQuickRedirect, false, 1371).isSupported) {
            updateStcParams();
        }
    }

    @Override
    public void onRemoteConfigUpdate(boolean success, boolean changed) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0), Byte.valueOf(changed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1372).isSupported) {
            updateStcParams();
        }
    }

    @Override
    public void onDidLoadLocally(boolean success) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1373).isSupported) {
            updateStcParams();
        }
    }
}
