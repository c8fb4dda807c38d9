/* Stand-in for Huawei CameraKit's camera-kit session callback a (obfuscated, not served): told when the camera service comes and goes. */
package com.huawei.camera.camerakit;

public abstract class a_2 {
    public void onCameraAvailable(String cameraId) {}
    public void onCameraUnavailable(String cameraId) {}
}
