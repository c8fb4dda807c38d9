/* Stand-in for TTVECamera's ProviderManager (not served): holds the provider the camera draws into. */
package com.ss.android.ttvecamera.provider;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.CameraSize;
import com.ss.android.ttvecamera.TECameraUtils;

import java.util.List;

public class ProviderManager {
    private TECameraProvider provider;
    private Surface textureSurface;

    public void setProvider(TECameraProvider provider) {
        this.provider = provider;
        if (textureSurface != null) {
            textureSurface.release();
            textureSurface = null;
        }
    }

    public TECameraProvider getProvider() {
        return provider;
    }

    public int getProviderType() {
        return provider != null ? provider.getType() : 0;
    }

    public SurfaceTexture getSurfaceTexture() {
        return provider != null ? provider.getSurfaceTexture() : null;
    }

    public Surface[] getSurfaces() {
        return provider != null ? provider.getSurfaces() : new Surface[0];
    }

    /** The first surface, or one made on the SurfaceTexture. */
    public Surface getSurface() {
        if (provider == null) {
            return null;
        }
        if (provider.getSurfaces().length > 0) {
            return provider.getSurfaces()[0];
        }
        if (textureSurface == null && provider.getSurfaceTexture() != null) {
            textureSurface = new Surface(provider.getSurfaceTexture());
        }
        return textureSurface;
    }

    /** Sets the preview size to the supported size closest to it. */
    public void choosePreviewSize(List<CameraSize> supported, CameraSize previewSize) {
        CameraSize best = TECameraUtils.chooseClosestSize(supported, previewSize);
        if (best != null && previewSize != null) {
            previewSize.width = best.width;
            previewSize.height = best.height;
        }
    }
}
