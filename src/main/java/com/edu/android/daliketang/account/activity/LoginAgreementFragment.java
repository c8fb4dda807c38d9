/*
 * Shows a web page whose URL and title come from the fragment's arguments, and swaps between the
 * WebView and an error view depending on whether the last load reported an error. onCreateView
 * wires the views and applies the WebView settings. It also installs a chrome client that drives
 * the loading indicator from progress, and a page client that records failure in the shared
 * loadFailed flag. The page is first loaded only when initView runs, and the retry button reloads
 * the same URL, so onCreateView must run first to set webView and url. Most methods first ask
 * PatchProxy whether a redirect handles the call and, if so, return its result instead of running
 * their own body.
 */
package com.edu.android.daliketang.account.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.account.R;
import com.edu.android.widget.ErrorView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginAgreementFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ErrorView errorView;
    /**
     * Set by either onReceivedError overload, cleared when a page starts and read in
     * onPageFinished to choose which view to show. It starts false, so a load counts as a success
     * unless an error arrives.
     */
    private boolean loadFailed = false;
    private String title;
    private TextView titleView;
    private String url;
    private WebView webView;
    private WebViewClient webViewClient;

    private static void onBackClick(View view) {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2200);
        if (result.isSupported) {
            return (View) result.result;
        }
        View root = inflater.inflate(R.layout.account_agreement_fragment, container, false);
        root.findViewById(R.id.agreement_back).setOnClickListener(v -> onBackClick(v));
        this.titleView = root.findViewById(R.id.title);
        Bundle bundle = getArguments();
        // Without arguments, url and title stay null: the title view then shows empty text and
        // loadUrl is given null.
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.title = bundle.getString("title");
        }
        this.titleView.setText(this.title);
        this.webView = root.findViewById(R.id.webview);
        // initWebSettings needs webView to be assigned first, because it returns early when
        // webView is null.
        initWebSettings();
        this.errorView = root.findViewById(R.id.agreement_error_view);
        this.errorView.getRetryTV().setOnClickListener(v -> onRetryClick(v));
        // The error view starts hidden and is shown only from onPageFinished after a failed load.
        this.errorView.setVisibility(View.GONE);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 2208).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. For example, 40 keeps the loading indicator shown,
                // while 99 or 100 hides it, so the indicator goes away on the report just before
                // the final one.
                if (newProgress < 99) {
                    LoginAgreementFragment.this.showLoading();
                } else {
                    LoginAgreementFragment.this.hideLoading();
                }
            }
        });
        this.webViewClient = new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 2209).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // Each load, including a retry, clears the flag at its start so that an error from
                // an earlier load cannot hide a page that now loads. An error during this load
                // sets the flag again before onPageFinished.
                LoginAgreementFragment.this.loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2210).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // On failure the WebView is made INVISIBLE rather than GONE, so it keeps its
                // layout space while the error view is shown.
                if (LoginAgreementFragment.this.loadFailed) {
                    LoginAgreementFragment.this.webView.setVisibility(View.INVISIBLE);
                    LoginAgreementFragment.this.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                LoginAgreementFragment.this.webView.setVisibility(View.VISIBLE);
                LoginAgreementFragment.this.errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2211).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older error callback, which takes an error code, only records the failure
                // and leaves the view swap to onPageFinished.
                LoginAgreementFragment.this.loadFailed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2212);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 2213).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                // The request-based error callback can also fire for subresources, and any error
                // it reports marks the whole page as failed.
                LoginAgreementFragment.this.loadFailed = true;
            }
        };
        this.webView.setWebViewClient(this.webViewClient);
        return root;
    }

    private void onRetryClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2205).isSupported) {
            return;
        }
        // Reloads the stored URL. onPageStarted then clears loadFailed, and onPageFinished decides
        // again which view is shown.
        this.webView.loadUrl(this.url);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201).isSupported) {
            return;
        }
        // The first load happens here rather than in onCreateView, so nothing is fetched until the
        // base fragment calls initView.
        this.webView.loadUrl(this.url);
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202).isSupported) {
            return;
        }
        super.onDestroyView();
        try {
            // The WebView is destroyed when the view is torn down, and any exception from destroy
            // is swallowed so that teardown continues.
            this.webView.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isLazy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2203);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.isLazy();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2204).isSupported) {
            return;
        }
        if (this.webView == null) {
            return;
        }
        WebSettings webSettings = this.webView.getSettings();
        // Mixed-content mode exists from API 21 on. Value 0 allows mixed content, as the log line
        // states.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
            Logger.d("SSWebSettings", "setMixedContentMode MIXED_CONTENT_ALWAYS_ALLOW");
        }
        // The app preference webviewselfcache defaults to true. Only when it is stored as false is
        // cache mode 2 applied, so that the WebView bypasses its cache.
        if (!SpHelper.getAppSp(BaseApplication.getApplication()).getBoolean("webviewselfcache", true)) {
            webSettings.setCacheMode(2);
        }
        // If enabling JavaScript or DOM storage, or disabling file access, throws, the error is
        // reported and logged rather than thrown, and the rest of onCreateView still runs.
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
        } catch (Exception e) {
            com.bytedance.article.common.a.b.a_2.a(e, "tryInitWebView");
            Logger.e("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed");
        }
    }
}
