/*
 * Adapts an IOnerVideoSink so the Agora engine can feed it video frames. Each IVideoSink callback
 * is forwarded to the wrapped sink, frame timestamps are converted from milliseconds to
 * nanoseconds, and buffer-type and pixel-format values are translated into Agora's codes. When an
 * engine wrapper and user id are supplied, each forwarded frame also carries what that engine
 * returns from getExternalDate for the user; otherwise that argument is null. Both targets are
 * held through weak references.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora.video;

import com.ss.video.rtc.oner.rtcvendor.Agora.AgoraRtcEngineWrapper;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import io.agora.rtc.mediaio.IVideoSink;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AgoraVideoSinkWrapper implements IVideoSink {

  /**
   * Held weakly so the wrapper never keeps the sink alive. Once the sink is collected, frame, stop
   * and dispose calls do nothing, onInitialize and onStart return false, and the handle,
   * buffer-type and pixel-format getters return 0.
   */
  private WeakReference<IOnerVideoSink> mOnerVideoSinkWeakReference = null;
  /**
   * Stays null with the one-argument constructor, which sends every frame with null extra data.
   */
  private WeakReference<AgoraRtcEngineWrapper> mAgoraRtcEngineWrapper = null;
  /**
   * Key passed to getExternalDate to fetch the per-frame data for this user.
   */
  private String mUserId = "";

  public AgoraVideoSinkWrapper(IOnerVideoSink onerVideoSink) {
    mOnerVideoSinkWeakReference = new WeakReference<>(onerVideoSink);
  }

  public AgoraVideoSinkWrapper(IOnerVideoSink onerVideoSink, AgoraRtcEngineWrapper agoraRtcEngineWrapper, String userId) {
    mOnerVideoSinkWeakReference = new WeakReference<>(onerVideoSink);
    mAgoraRtcEngineWrapper = new WeakReference<>(agoraRtcEngineWrapper);
    mUserId = userId;
  }

  @Override
  public void consumeByteBufferFrame(ByteBuffer byteBuffer, int format, int width, int height, int rotation, long timestamp) {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      if (mAgoraRtcEngineWrapper != null && mAgoraRtcEngineWrapper.get() != null) {
        mOnerVideoSinkWeakReference.get().consumeByteBufferFrame(byteBuffer, mAgoraRtcEngineWrapper.get().getExternalDate(mUserId), format, width, height, rotation,
                convertTimeUnitToNanos(timestamp));
      } else {
        mOnerVideoSinkWeakReference.get().consumeByteBufferFrame(byteBuffer, null, format, width, height, rotation, convertTimeUnitToNanos(timestamp));
      }

    }
  }

  @Override
  public void consumeByteArrayFrame(byte[] bytes, int format, int width, int height, int rotation, long timestamp) {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      if (mAgoraRtcEngineWrapper != null && mAgoraRtcEngineWrapper.get() != null) {
        mOnerVideoSinkWeakReference.get().consumeByteArrayFrame(bytes, mAgoraRtcEngineWrapper.get().getExternalDate(mUserId), format, width, height, rotation, convertTimeUnitToNanos(timestamp));
      } else {
        mOnerVideoSinkWeakReference.get().consumeByteArrayFrame(bytes, null, format, width, height, rotation, convertTimeUnitToNanos(timestamp));
      }

    }
  }

  @Override
  public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      // Same two branches as the buffer methods, with the null case tested first.
      if (mAgoraRtcEngineWrapper == null || mAgoraRtcEngineWrapper.get() == null) {
        mOnerVideoSinkWeakReference.get().consumeTextureFrame(textureId, null, format, width, height, rotation, convertTimeUnitToNanos(timestamp), matrix);
      } else {
        mOnerVideoSinkWeakReference.get().consumeTextureFrame(textureId, mAgoraRtcEngineWrapper.get().getExternalDate(mUserId), format, width, height, rotation, convertTimeUnitToNanos(timestamp), matrix);
      }
    }
  }

  @Override
  public boolean onInitialize() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      return mOnerVideoSinkWeakReference.get().onInitialize();
    }
    return false;
  }

  @Override
  public boolean onStart() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      return mOnerVideoSinkWeakReference.get().onStart();
    }
    return false;
  }

  @Override
  public void onStop() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      mOnerVideoSinkWeakReference.get().onStop();
    }
  }

  @Override
  public void onDispose() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      mOnerVideoSinkWeakReference.get().onDispose();
    }
  }

  @Override
  public long getEGLContextHandle() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      return mOnerVideoSinkWeakReference.get().getEGLContextHandleNative();
    }
    return 0;
  }

  @Override
  public int getBufferType() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      // The sink's own buffer type is mapped to Agora's numeric code and unboxed. A missing sink
      // yields 0.
      return AgoraAttributeConvertUtils.convertToAgoraBufferType(mOnerVideoSinkWeakReference.get().getBufferType()).intValue();
    }
    return 0;
  }

  @Override
  public int getPixelFormat() {
    if (mOnerVideoSinkWeakReference != null && mOnerVideoSinkWeakReference.get() != null) {
      return AgoraAttributeConvertUtils.convertToAgoraPixelFormat(mOnerVideoSinkWeakReference.get().getPixelFormat()).intValue();
    }
    return 0;
  }

  private long convertTimeUnitToNanos(Long value) {
    // Agora hands timestamps in milliseconds while the sink takes nanoseconds, so 33 ms becomes 33
    // × 1,000,000 = 33,000,000 ns. The long argument is boxed into Long on the way in and unboxed
    // for the multiply.
    return value * TimeUnit.MILLISECONDS.toNanos(1);
  }
}
