/* Stand-in for ByteDance's JS bridge call context `subscription.d` (obfuscated name, not served): the page that called, and where its result goes. */
package com.bytedance.sdk.bridge.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class d {
    /** Where a result goes. */
    public interface Sink {
        void send(b_2 result);
    }

    private final WeakReference<WebView> webView;
    private final Sink sink;

    public d(WebView webView, Sink sink) {
        this.webView = new WeakReference<>(webView);
        this.sink = sink;
    }

    /** Sends the result to the page. */
    public void a(b_2 result) {
        if (result != null && sink != null) sink.send(result);
    }

    /** The Activity of the calling page, or null. */
    public Activity d() {
        WebView v = webView.get();
        Context c = v == null ? null : v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
