/* Stand-in for TTVECamera's camera context (not served): what a capture session reads from its camera. */
package com.ss.android.ttvecamera;

import com.ss.android.ttvecamera.provider.ProviderManager;

public interface CameraContext {
    ProviderManager getProviderManager();
}
