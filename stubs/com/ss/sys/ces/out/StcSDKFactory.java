/* Stand-in for ByteDance's StcSDKFactory (security SDK, not served): one handle per app id that keeps the ids it is
 * given; no risk checks run. */
package com.ss.sys.ces.out;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StcSDKFactory {
    private static final Map<Long, Sdk> SDKS = new ConcurrentHashMap<>();

    private static final class Sdk implements ISdk {
        volatile String deviceId;
        volatile String installId;

        @Override
        public void setParams(String deviceId, String installId) {
            this.deviceId = deviceId;
            this.installId = installId;
        }
    }

    public static ISdk getSDK(Context context, long appId, int type) {
        Sdk sdk = SDKS.get(appId);
        if (sdk == null) {
            SDKS.putIfAbsent(appId, new Sdk());
            sdk = SDKS.get(appId);
        }
        return sdk;
    }
}
