/*
 * Shows a blocking, undimmed loading indicator. onCreate builds a transparent, untitled window
 * holding a LoadingView centred in a full-size FrameLayout, and show and dismiss wrap the platform
 * calls to switch that view's visibility. Each method first offers the call to quickRedirect
 * through PatchProxy and runs its own body only when the proxy result reports it unsupported.
 */
package com.edu.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect quickRedirect;
    private LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, quickRedirect, false, 4025).isSupported) {
            super.onCreate(bundle);
            // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
            // setContentView.
            requestWindowFeature(1);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setDimAmount(0.0f);
            }
            // Neither back nor an outside tap closes the dialog, so it stays up until code calls
            // dismiss.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            FrameLayout frameLayout = new FrameLayout(getContext(), null);
            this.loadingView = new LoadingView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(this.loadingView, layoutParams);
            setContentView(frameLayout);
        }
    }

    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4026).isSupported) {
            // super.show runs onCreate on the first show, and onCreate creates loadingView, so the
            // visibility change must come after it.
            super.show();
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4027).isSupported) {
            super.dismiss();
            // dismiss can arrive before the dialog was ever shown, while loadingView is still
            // null.
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
