/* Stand-in for TTVECamera's TECameraSettings (not served): what a camera is opened with. facing: 0 back, 1 front,
 * 2 any. */
package com.ss.android.ttvecamera;

import android.content.Context;

public class TECameraSettings {
    public interface FrameCallback {
        void onFrame(CameraFrame frame, CameraContext cameraContext);
    }

    public final Context context;
    public int cameraType;
    public int facing;
    public String cameraId = "";
    public int captureMode;
    public int rotation;
    public CameraSize previewSize = new CameraSize(1280, 720);
    public CameraSize pictureSize = new CameraSize(1280, 720);

    public TECameraSettings(Context context, int cameraType) {
        this.context = context;
        this.cameraType = cameraType;
    }
}
