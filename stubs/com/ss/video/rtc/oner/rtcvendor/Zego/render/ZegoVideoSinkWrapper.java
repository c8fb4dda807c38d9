/* Stand-in for the Oner RTC SDK's Zego ZegoVideoSinkWrapper (ByteDance, not served): hands the Zego engine's frames to the app's own IOnerVideoSink. */
package com.ss.video.rtc.oner.rtcvendor.Zego.render;

import android.opengl.EGLContext;

import com.ss.video.rtc.oner.video.IOnerVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class ZegoVideoSinkWrapper implements IOnerVideoSink {
    private final WeakReference<IOnerVideoSink> sink;

    public ZegoVideoSinkWrapper(IOnerVideoSink sink) {
        this.sink = new WeakReference<>(sink);
    }

    @Override
    public boolean onInitialize() {
        IOnerVideoSink s = sink.get();
        return s != null && s.onInitialize();
    }

    @Override
    public boolean onStart() {
        IOnerVideoSink s = sink.get();
        return s != null && s.onStart();
    }

    @Override
    public void onStop() {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.onStop();
        }
    }

    @Override
    public void onDispose() {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.onDispose();
        }
    }

    @Override
    public int getBufferType() {
        IOnerVideoSink s = sink.get();
        return s == null ? 1 : s.getBufferType();
    }

    @Override
    public int getPixelFormat() {
        IOnerVideoSink s = sink.get();
        return s == null ? 1 : s.getPixelFormat();
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.consumeByteBufferFrame(data, extendedData, format, width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] yData, byte[] uData, byte[] vData, int format, int width, int height, int yStride, int uStride, int vStride, long timestamp, ByteBuffer extendedData) {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.consumeYUVByteArrayFrame(yData, uData, vData, format, width, height, yStride, uStride, vStride, timestamp, extendedData);
        }
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.consumeByteArrayFrame(data, extendedData, format, width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeTextureFrame(int textureId, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
        IOnerVideoSink s = sink.get();
        if (s != null) {
            s.consumeTextureFrame(textureId, extendedData, format, width, height, rotation, timestamp, matrix);
        }
    }

    @Override
    public EGLContext getEGLContextHandle() {
        IOnerVideoSink s = sink.get();
        return s == null ? null : s.getEGLContextHandle();
    }

    @Override
    public long getEGLContextHandleNative() {
        IOnerVideoSink s = sink.get();
        return s == null ? 0 : s.getEGLContextHandleNative();
    }
}
