/*
 * Internal callbacks registered through RtcVendor.setEngineInternalEventHandler. Every method is a
 * no-op, so subclasses override only what they need.
 */
package com.ss.video.rtc.oner.rtcvendor;

public abstract class RtcVendorInternalEventHandler {
    public void onVideoRenderStart(String tag){};
    public void onVideoRenderStop(String tag){};
    public void onVideoFrameRender(String tag){};
    // 视频状态改变回调
    public void onVideoStateChanged(String uid, int vendorStatus, int state) {}
    // 媒体服务器实时更新
    public void onMediaServerUpdate(String vendor) {}
}
