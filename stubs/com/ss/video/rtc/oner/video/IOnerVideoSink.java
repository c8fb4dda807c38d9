/* Stand-in for the Oner RTC SDK's IOnerVideoSink (ByteDance, not served): a consumer of decoded video frames (a renderer). */
package com.ss.video.rtc.oner.video;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

public interface IOnerVideoSink {
    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();

    int getPixelFormat();

    void consumeByteBufferFrame(ByteBuffer data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp);

    void consumeYUVByteArrayFrame(byte[] yData, byte[] uData, byte[] vData, int format, int width, int height, int yStride, int uStride, int vStride, long timestamp, ByteBuffer extendedData);

    void consumeByteArrayFrame(byte[] data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp, float[] matrix);

    EGLContext getEGLContextHandle();

    long getEGLContextHandleNative();
}
