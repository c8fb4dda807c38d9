/* Stand-in for the Oner RTC SDK's OnerVideoCanvas (ByteDance, not served): where a user's video is drawn (a SurfaceView, TextureView or Surface) and how. */
package com.ss.video.rtc.oner.video;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class OnerVideoCanvas {
    public SurfaceView surfaceView;
    public TextureView textureView;
    public Surface surface;
    /** 1 hidden (crop), 2 fit, 3 adaptive. */
    public int renderMode;
    public String channelId;
    public String uid;

    public OnerVideoCanvas(View view, int renderMode, String channelId, String uid) {
        if (view instanceof SurfaceView) {
            surfaceView = (SurfaceView) view;
        } else if (view instanceof TextureView) {
            textureView = (TextureView) view;
        }
        this.renderMode = renderMode;
        this.channelId = channelId;
        this.uid = uid;
    }

    public OnerVideoCanvas(Surface surface, int renderMode, String channelId, String uid) {
        this.surface = surface;
        this.renderMode = renderMode;
        this.channelId = channelId;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OnerVideoCanvas{uid='" + uid + "', channelId='" + channelId + "', renderMode=" + renderMode
                + ", surfaceView=" + surfaceView + ", textureView=" + textureView + ", surface=" + surface + "}";
    }
}
