/* Stand-in for Huawei CameraKit's capture request builder c.a (obfuscated, not served): the surfaces and capture size of a mode's requests. */
package com.huawei.camera.camerakit.c_2;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<Surface> previewSurfaces = new ArrayList<>();
    private final List<Surface> captureSurfaces = new ArrayList<>();
    private Size captureSize;
    private int captureFormat;

    public a_2 a(Surface previewSurface) {
        previewSurfaces.add(previewSurface);
        return this;
    }

    public a_2 a(Size size, int format) {
        captureSize = size;
        captureFormat = format;
        return this;
    }

    public a_2 b(Surface captureSurface) {
        captureSurfaces.add(captureSurface);
        return this;
    }
}
