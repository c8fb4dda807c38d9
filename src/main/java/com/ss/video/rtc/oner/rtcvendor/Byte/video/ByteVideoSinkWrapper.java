/*
 * Adapts an IOnerVideoSink to the engine's IVideoSink interface and holds the target only through
 * a weak reference, so the engine does not keep it alive. Frames and lifecycle calls pass straight
 * through. On the way in, ByteAttributeConvertUtils converts the engine's pixel format to the Oner
 * one. When the engine asks for the buffer type or pixel format, the Oner sink's pixel format is
 * converted back. Once the wrapped sink has been collected, every call does nothing and returns
 * false, null or 0.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte.video;

import android.opengl.EGLContext;

import androidx.annotation.Nullable;

import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class ByteVideoSinkWrapper implements IVideoSink {
    /**
     * Set once in the constructor. Each call re-reads get(), so the target can disappear between
     * calls but not mid-check.
     */
    private WeakReference<IOnerVideoSink> mOnerVideoSinkWeakReference = null;

    public ByteVideoSinkWrapper(IOnerVideoSink onerVideoSink) {
        mOnerVideoSinkWeakReference = new WeakReference<>(onerVideoSink);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, @Nullable ByteBuffer metaBuffer, int pixelFormat, int width, int height, int rotation, long timestamp) {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            // Only the pixel format is converted; the buffers, size, rotation and timestamp reach
            // the Oner sink as they are.
            mOnerVideoSinkWeakReference.get().consumeByteBufferFrame(buffer, metaBuffer, ByteAttributeConvertUtils.convertTOnerPixelFormat(pixelFormat), width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeByteArrayFrame(byte[] buffer, @Nullable ByteBuffer metaBuffer, int pixelFormat, int width, int height, int rotation, long timestamp) {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            mOnerVideoSinkWeakReference.get().consumeByteArrayFrame(buffer, metaBuffer, ByteAttributeConvertUtils.convertTOnerPixelFormat(pixelFormat), width, height, rotation, timestamp);
        }
    }

    @Override
    public void consumeTextureFrame(int textureId, @Nullable ByteBuffer metaBuffer, int textureFormat, int width, int height, int rotation, long timetamp, float[] matrix) {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            // The texture format goes through the same pixel-format conversion as the byte frames.
            mOnerVideoSinkWeakReference.get().consumeTextureFrame(textureId, metaBuffer, ByteAttributeConvertUtils.convertTOnerPixelFormat(textureFormat), width, height, rotation, timetamp, matrix);
        }
    }

    @Override
    public void consumeYUVByteArrayFrame(byte[] dataY, byte[] dataU, byte[] dataV, int strideY, int strideU, int strideV, int width, int height, int rotationDegree, long timeStamp, @Nullable ByteBuffer metaBuffer) {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            // YUV plane frames carry no format argument, so nothing is converted here.
            mOnerVideoSinkWeakReference.get().consumeYUVByteArrayFrame(dataY, dataU, dataV, strideY, strideU, strideV, width, height, rotationDegree, timeStamp, metaBuffer);
        }
    }

    @Override
    public boolean onInitialize() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            // Returns false when the target is gone, so the engine sees initialization as failed
            // rather than done.
            return mOnerVideoSinkWeakReference.get().onInitialize();
        }
        return false;
    }

    @Override
    public boolean onStart() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            return mOnerVideoSinkWeakReference.get().onStart();
        }
        return false;
    }

    @Override
    public void onStop() {
        // onStop and onDispose are simply skipped when the target has been collected.
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            mOnerVideoSinkWeakReference.get().onStop();
        }
    }

    @Override
    public void onDispose() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            mOnerVideoSinkWeakReference.get().onDispose();
        }
    }

    @Override
    public EGLContext getEGLContextHandle() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            return mOnerVideoSinkWeakReference.get().getEGLContextHandle();
        }
        return null;
    }

    @Override
    public int getBufferType() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            // The buffer type and the pixel format both come from the Oner sink's single
            // getPixelFormat value, converted two different ways.
            return ByteAttributeConvertUtils.convertToByteBufferType(mOnerVideoSinkWeakReference.get().getPixelFormat());
        }
        return 0;
    }

    @Override
    public int getPixelFormat() {
        if (null != mOnerVideoSinkWeakReference && null != mOnerVideoSinkWeakReference.get()) {
            return ByteAttributeConvertUtils.convertToBytePixelFormat(mOnerVideoSinkWeakReference.get().getPixelFormat());
        }
        // Falls back to 0, the same value getBufferType returns when the target is gone.
        return 0;
    }
}
