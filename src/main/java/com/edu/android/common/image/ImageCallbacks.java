/*
 * Callback contract for asynchronous image loads: a listener receives the loaded image's info, the
 * failure cause, or progress updates.
 */
package com.edu.android.common.image;

import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 图片异步回调
 */
public interface ImageCallbacks {
    interface Listener {

        /**
         * 获取到图片则会回调
         */
        void onSuccess(ImageInfo result);

        /**
         * 加载失败
         */
        void onFailure(Throwable throwable);

        /**
         * 加载进度回调
         */
        void onProgress(int progress);

    }

}
