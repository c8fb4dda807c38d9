/*
 * A placeholder panel, inflated from a layout, that shows an image and a tip text and can also
 * show a retry button. Each show method makes the image and tip visible, sets the retry button's
 * visibility, and makes the whole view visible; the WithMargin variants also move the content by
 * setting its bottom margin. initViews is a hook that runs at the end of construction, and the
 * image and tip fields are protected so subclasses can use them.
 */
package com.edu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bytedance.common.utility.UIUtils;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyErrorView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentLayout;
    protected ImageView errorImage;
    protected TextView errorTip;
    private View retryButton;

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as root, so its children are attached before the
        // lookups below.
        inflate(context, R.layout.common_empty_error_view, this);
        contentLayout = findViewById(R.id.content_layout);
        errorImage = findViewById(R.id.error_image);
        errorTip = findViewById(R.id.error_tip);
        retryButton = findViewById(R.id.error_retry);
        initViews();
    }

    /**
     * Empty hook; it runs inside the constructor after the child views are found, so an override
     * can use them, but a subclass's own field initializers have not run yet.
     */
    public void initViews() {

    }

    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938).isSupported) {
            return;
        }
        this.errorImage.setVisibility(View.VISIBLE);
        this.errorTip.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, takes the button out of layout, so the content is not padded by
        // an empty slot.
        this.retryButton.setVisibility(View.GONE);
        this.setVisibility(View.VISIBLE);
    }

    public void showErrorWithMargin(int bottomMarginDp) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomMarginDp)}, this, changeQuickRedirect, false,
                3939).isSupported) {
            return;
        }
        this.errorImage.setVisibility(View.VISIBLE);
        this.errorTip.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        // The cast requires content_layout's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The dp value goes through UIUtils.dip2Px and the float result is truncated to int, not
        // rounded.
        lp.bottomMargin = (int) UIUtils.dip2Px(getContext(), (float) bottomMarginDp);
        contentLayout.setLayoutParams(lp);
        this.setVisibility(View.VISIBLE);
    }

    public void showRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940).isSupported) {
            return;
        }
        this.errorImage.setVisibility(View.VISIBLE);
        this.errorTip.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);
    }

    public void showRetryWithMargin(int bottomMarginDp) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomMarginDp)}, this, changeQuickRedirect, false,
                3941).isSupported) {
            return;
        }
        this.errorImage.setVisibility(View.VISIBLE);
        this.errorTip.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.bottomMargin = (int) UIUtils.dip2Px(getContext(), (float) bottomMarginDp);
        contentLayout.setLayoutParams(lp);
        this.setVisibility(View.VISIBLE);
    }

    public void setRetryClickListener(OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 3942).isSupported) {
            return;
        }
        // The listener is set on the retry button whether it is currently shown or not, so it can
        // be set before showRetry.
        retryButton.setOnClickListener(clickListener);
    }

    public void setImageResource(@DrawableRes int image) {
        if (PatchProxy.proxy(new Object[]{new Integer(image)}, this, changeQuickRedirect, false, 3943).isSupported) {
            return;
        }
        errorImage.setImageResource(image);
    }

    public void setText(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 3944).isSupported) {
            return;
        }
        errorTip.setText(tip);
    }
}
