package com.edu.android.common.player

/**
 * Each value maps to its own engine scale option in VideoPlayerImpl.setScaleMode.
 */
enum class ScaleMode {
    FILL,           // 全拉伸填充
    ASPECT_FILL,    // 按照等比例剪裁填充
    ASPECT_FIT      // 等比例拉伸，周围留黑边
}
