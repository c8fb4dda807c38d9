/* Stand-in for ByteDance avframework's ILiveStream listener types (not served). */
package com.ss.avframework.livestreamv2;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLContext;

public interface ILiveStream {
    interface ILiveStreamErrorListener {
        void onError(int what, int code, Exception e);
    }

    interface ILiveStreamInfoListener {
        void onInfo(int what, int arg1, int arg2);
    }

    interface ITextureFrameAvailableListener {
        void onTextureFrameAvailable(EGLContext eglContext, int textureId, boolean isOes, int width, int height,
                                     long timestampUs, float[] matrix, ByteBuffer extraData);
    }
}
