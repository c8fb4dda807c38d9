/* Stand-in for Huawei CameraKit's CameraInfo (not served): a camera's facing (a(): 0 front, 1 back). */
package com.huawei.camera.camerakit;

public class CameraInfo {
    private final int facing;

    public CameraInfo(int facing) {
        this.facing = facing;
    }

    public int a() {
        return facing;
    }
}
