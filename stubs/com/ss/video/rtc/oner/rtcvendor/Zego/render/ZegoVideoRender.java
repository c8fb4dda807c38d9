/* Stand-in for the Oner RTC SDK's Zego ZegoVideoRender (ByteDance, not served): makes the Zego renderers and keeps them by user id. */
package com.ss.video.rtc.oner.rtcvendor.Zego.render;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZegoVideoRender {
    private final Context context;
    private final Map<String, ZegoVideoSink> renderers = new ConcurrentHashMap<>();
    private boolean initialized;

    public ZegoVideoRender(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
    }

    public ZegoVideoSink genRenderer() {
        return new ZegoVideoSink();
    }

    public void addRenderer(String uid, ZegoVideoSink sink) {
        ZegoVideoSink old = renderers.put(uid, sink);
        if (old != null && old != sink) {
            old.onStop();
            old.onDispose();
        }
        sink.onInitialize();
        sink.onStart();
    }

    public ZegoVideoSink getRenderer(String uid) {
        return renderers.get(uid);
    }

    public void removeView(String uid) {
        ZegoVideoSink sink = renderers.remove(uid);
        if (sink != null) {
            sink.onStop();
            sink.onDispose();
        }
    }

    public void removeAllView() {
        for (String uid : renderers.keySet()) {
            removeView(uid);
        }
    }
}
