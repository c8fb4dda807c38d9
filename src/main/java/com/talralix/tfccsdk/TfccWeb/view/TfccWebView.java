/*
 * Wraps a single WebView in a FrameLayout and exposes it through the IWebView interface.
 * initWebView creates the WebView with JavaScript, DOM storage and UTF-8 text, sets a fixed user
 * agent, and sends every JavaScript prompt to the JsPromptHandler set by setPromptResult. loadUrl
 * adds any headers set earlier and resets the per-page flags for ordinary URLs, while release
 * detaches and destroys the inner view.
 */
package com.talralix.tfccsdk.TfccWeb.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.apkfuns.jsbridge.common.IWebView;
import com.talralix.tfccsdk.TfccWeb.PromptResultWrapper;
import com.talralix.tfccsdk.TfccWeb.JsPromptHandler;

import java.util.Map;

public class TfccWebView extends FrameLayout implements IWebView {

    /**
     * loaded, redirected and scrolled are reset by loadUrl for each new page; markLoaded sets
     * loaded.
     */
    private boolean loaded = false;
    private String url;
    private boolean redirected = false;
    private boolean scrolled = false;

    private Map<String, String> headers;

    private WebView webView;

    private JsPromptHandler promptHandler;

    public TfccWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public TfccWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {

        // webView must be assigned first, because getSettings reads it.
        webView = new WebView(context);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setDomStorageEnabled(true);

        webView.setVerticalScrollBarEnabled(true);

        // Replaces the whole default user agent string, not just adds to it.
        webView.getSettings().setUserAgentString("CaijingTfcc/1.0.0");

        this.addView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (promptHandler != null) {
                    promptHandler.handlePrompt(message, new PromptResultWrapper(result));
                }
                return true;
            }
        });
    }

    public void setHeaderParams(Map<String, String> paramsMap) {
        // A null map is ignored, so once headers are set, this method cannot clear them.
        if (paramsMap != null) {
            headers = paramsMap;
        }
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadUrl(String url) {

        // Empty URLs and ones starting with "javascript" leave the flags and stored url as they
        // were, so script calls do not count as a new page.
        if (!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
            redirected = false;
            scrolled = false;
            loaded = false;
            this.url = url;
        }

        // Stored headers go with every load, script URLs included.
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    public void setPromptResult(JsPromptHandler jsPromptHandler) {
        promptHandler = jsPromptHandler;
    }

    public void markLoaded() {
        loaded = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void scrollToTop() {
        // Animates the "scrollY" property from the current offset to 0 over 200 ms.
        ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0).setDuration(200).start();
    }

    /**
     * 销毁webview
     */
    public void release() {
        if (webView != null) {
            // The view is removed from its parent first, then loading stops, JavaScript is turned
            // off, history and content are cleared, and destroy runs last.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
