/*
 * Adds a shared error layout, centred and wrapped to its content, inside a frame, and exposes the
 * layout's text view so callers can set its text or click handling.
 */
package com.edu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView retryText;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3945).isSupported) {
            return;
        }
        // Inflating with a null parent drops the layout_ attributes on the layout's root, so the
        // wrap-content, centred params given at addView decide its size and place.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.common_error_view_layout, null);
        retryText = rootView.findViewById(R.id.error_view_text);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    public TextView getRetryTV() {
        return this.retryText;
    }
}
