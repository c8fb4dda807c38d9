/* Stand-in for Huawei CameraKit's Mode (not served): an opened camera mode. Start (a()), stop preview (c()), release (b()), focus (a(int, Rect)) and flash (a(int)); with no CameraKit service every call reports failure (-1). */
package com.huawei.camera.camerakit;

import android.graphics.Rect;

public class Mode {
    public int a() {
        return -1;
    }

    public int b() {
        return -1;
    }

    public int c() {
        return -1;
    }

    public int a(int focusMode, Rect rect) {
        return -1;
    }

    public int a(int flashMode) {
        return -1;
    }
}
