/*
 * Converts an OnerVideoFrame into the engine's ExtVideoFrame with one static method. It builds a
 * new ExtVideoFrame and assigns it field by field from the source: format, timestamp, stride,
 * height, texture ID, sync mode, transform, both EGL contexts, buffer, crop edges and rotation.
 */
package com.ss.video.rtc.oner.Byte.video;

import com.ss.video.rtc.engine.utils.ExtVideoFrame;
import com.ss.video.rtc.oner.video.OnerVideoFrame;

public class OnerByteVideoFrame {

    /**
     * A null argument throws NullPointerException on the first read. Each call returns a fresh
     * object, and the source is not modified.
     */
    public static ExtVideoFrame getExtVideoFrame(OnerVideoFrame onerVideoFrame) {
        ExtVideoFrame extVideoFrame = new ExtVideoFrame();
        extVideoFrame.format = onerVideoFrame.format;
        extVideoFrame.timeStamp = onerVideoFrame.timeStamp;
        extVideoFrame.stride = onerVideoFrame.stride;
        extVideoFrame.height = onerVideoFrame.height;
        extVideoFrame.stride = onerVideoFrame.stride;
        extVideoFrame.textureID = onerVideoFrame.textureID;
        extVideoFrame.syncMode = onerVideoFrame.syncMode;
        extVideoFrame.transform = onerVideoFrame.transform;
        extVideoFrame.eglContext11 = onerVideoFrame.eglContext11;
        extVideoFrame.eglContext14 = onerVideoFrame.eglContext14;
        extVideoFrame.buf = onerVideoFrame.buf;
        extVideoFrame.cropLeft = onerVideoFrame.cropLeft;
        extVideoFrame.cropTop = onerVideoFrame.cropTop;
        extVideoFrame.cropRight = onerVideoFrame.cropRight;
        extVideoFrame.cropBottom = onerVideoFrame.cropBottom;
        extVideoFrame.rotation = onerVideoFrame.rotation;
        return extVideoFrame;
    }
}
