/* Stand-in for Huawei CameraKit's ModeCharacteristics (not served): what a camera mode supports; the stand-in lists nothing. */
package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.Collections;
import java.util.List;

public class ModeCharacteristics {
    /** Focus modes. */
    public int[] a() {
        return new int[0];
    }

    /** Flash modes. */
    public int[] b() {
        return new int[0];
    }

    public <T> T a(CameraCharacteristics.Key<T> key) {
        return null;
    }

    /** Preview sizes for an output class. */
    public List<Size> a(Class<?> outputClass) {
        return Collections.emptyList();
    }

    /** Capture sizes for an image format. */
    public List<Size> a(int format) {
        return Collections.emptyList();
    }
}
