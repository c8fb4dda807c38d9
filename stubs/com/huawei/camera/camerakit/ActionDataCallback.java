/* Stand-in for Huawei CameraKit's ActionDataCallback (not served): receives captured data. */
package com.huawei.camera.camerakit;

public abstract class ActionDataCallback {
    public void onImageAvailable(Mode mode, int type, android.media.Image image) {}
}
