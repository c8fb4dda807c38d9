/* Stand-in for Huawei CameraKit's CameraKit entry b (obfuscated, not served). This device has no CameraKit service: no camera ids are listed and no mode opens. */
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public class b_2 {
    private static b_2 sInstance;

    public static synchronized b_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new b_2();
        }
        return sInstance;
    }

    public void a(a_2 callback, Handler handler) {
    }

    public void a(a_2 callback) {
    }

    /** Camera ids. */
    public String[] a() {
        return new String[0];
    }

    public CameraInfo a(String cameraId) {
        return null;
    }

    /** Opens a mode; without the service it reports the failure to the callback. */
    public void a(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
        if (callback == null) {
            return;
        }
        if (handler != null) {
            handler.post(() -> callback.onCreateFailed(cameraId, modeType, -1));
        } else {
            callback.onCreateFailed(cameraId, modeType, -1);
        }
    }

    public ModeCharacteristics a(String cameraId, int modeType) {
        return new ModeCharacteristics();
    }

    /** Supported mode types of a camera. */
    public int[] b(String cameraId) {
        return new int[0];
    }
}
