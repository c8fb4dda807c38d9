/* Stand-in for the Oner RTC SDK's Zego ZegoVideoSink (ByteDance, not served): a renderer for one user's Zego video; it draws through the SDK's VideoRender stand-in and tells the render callback. */
package com.ss.video.rtc.oner.rtcvendor.Zego.render;

import android.opengl.EGLContext;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ss.video.rtc.oner.rtcvendor.RtcVendor;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.render.VideoRender;

import java.nio.ByteBuffer;

public class ZegoVideoSink implements IOnerVideoSink {
    private final VideoRender render = new VideoRender("ZegoVideoSink");
    private View view;
    private int mirrorMode;
    private int bufferType = 1;
    private int pixelFormat = 1;
    private int renderMode;
    private String uid;
    private RtcVendor.RenderCallback callback;

    public void setView(SurfaceView view) {
        this.view = view;
        render.setRenderView(view, null);
    }

    public void setView(TextureView view) {
        this.view = view;
        render.setRenderView(view, null);
    }

    public View getView() {
        return view;
    }

    public void setMirrorMode(int mode) {
        mirrorMode = mode;
        render.getEglRender().setMirror(mode == 1);
    }

    public void setBufferType(int type) {
        bufferType = type;
    }

    public void setPixelFormat(int format) {
        pixelFormat = format;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderCallback(String uid, RtcVendor.RenderCallback callback) {
        this.uid = uid;
        this.callback = callback;
    }

    public VideoRender getRender() {
        return render;
    }

    @Override
    public boolean onInitialize() {
        return true;
    }

    @Override
    public boolean onStart() {
        if (callback != null) {
            callback.onVideoRenderStart(uid);
        }
        return render.start();
    }

    @Override
    public void onStop() {
        render.stop();
        if (callback != null) {
            callback.onVideoRenderStop(uid);
        }
    }

    @Override
    public void onDispose() {
        render.release();
    }

    @Override
    public int getBufferType() {
        return bufferType;
    }

    @Override
    public int getPixelFormat() {
        return pixelFormat;
    }

    private void rendered() {
        if (callback != null) {
            callback.onVideoFrameRender(uid);
        }
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        render.consumeByteBuffer(data, format, width, height, rotation, timestamp);
        rendered();
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] yData, byte[] uData, byte[] vData, int format, int width, int height, int yStride, int uStride, int vStride, long timestamp, ByteBuffer extendedData) {
        render.consumeByteArray(yData, format, width, height, 0, timestamp);
        rendered();
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp) {
        render.consumeByteArray(data, format, width, height, rotation, timestamp);
        rendered();
    }

    @Override
    public void consumeTextureFrame(int textureId, ByteBuffer extendedData, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
        render.consumeTextureFrame(textureId, format, width, height, rotation, timestamp, matrix);
        rendered();
    }

    @Override
    public EGLContext getEGLContextHandle() {
        return null;
    }

    @Override
    public long getEGLContextHandleNative() {
        return 0;
    }
}
