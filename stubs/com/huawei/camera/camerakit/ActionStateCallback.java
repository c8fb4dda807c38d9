/* Stand-in for Huawei CameraKit's ActionStateCallback (not served): preview and capture state changes. */
package com.huawei.camera.camerakit;

public abstract class ActionStateCallback {
    public void onPreview(Mode mode, int state, Object result) {}
    public void onTakePicture(Mode mode, int state, Object result) {}
}
