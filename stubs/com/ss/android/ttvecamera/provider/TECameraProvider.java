/* Stand-in for TTVECamera's camera provider (not served): where preview frames go. Type 1: SurfaceTexture,
 * 2: Surface, 8: several surfaces. */
package com.ss.android.ttvecamera.provider;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class TECameraProvider {
    private final int type;
    private final SurfaceTexture surfaceTexture;
    private final Surface[] surfaces;

    public TECameraProvider(int type, SurfaceTexture surfaceTexture, Surface... surfaces) {
        this.type = type;
        this.surfaceTexture = surfaceTexture;
        this.surfaces = surfaces != null ? surfaces : new Surface[0];
    }

    public int getType() {
        return type;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public Surface[] getSurfaces() {
        return surfaces;
    }
}
