/* Stand-in for ByteRTC SDK's utils.ExtVideoFrame (ByteDance, not served): an externally captured frame pushed to the engine. */
package com.ss.video.rtc.engine.utils;

public class ExtVideoFrame {
    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public android.opengl.EGLContext eglContext14;
    public byte[] buf;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public int rotation;
}
