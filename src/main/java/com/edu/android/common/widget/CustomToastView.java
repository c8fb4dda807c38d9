/*
 * Shows a toast-style panel holding an optional icon and a text line, inflated from
 * common_custom_toast into this vertical LinearLayout with fixed padding and a background. The
 * contentText and tagImgSrc XML attributes are read in the constructor and applied once by
 * bindViews. The setters then change the text and the icon afterwards. Each setter first offers
 * the call to the PatchProxy hook in patchRedirect and returns if it is handled there.
 */
package com.edu.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bytedance.common.utility.p;
import com.edu.android.daliketang.R;
import com.edu.android.widget.CenterTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomToastView extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = "CustomToastView";

    /**
     * This is an empty marker with no values or retention, so nothing checks what
     * setTagImgVisibility receives.
     */
    public @interface Visibility{}

    private ImageView iconView;
    private CenterTextView contentView;


    private Drawable tagDrawable;
    private String contentText;

    public CustomToastView(Context context) {
        this(context, null);
    }

    public CustomToastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_custom_toast, this);
        int padding = (int) p.a(context, 20f);
        setPadding(padding, padding, padding, padding);
        this.setBackgroundResource(R.drawable.common_toast_bg);
        this.setOrientation(VERTICAL);
        // attrs is null when the view is built in code, which leaves no text and no drawable, so
        // the icon starts hidden.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToastView);
            contentText= a.getString(R.styleable.CustomToastView_contentText);
            tagDrawable = a.getDrawable(R.styleable.CustomToastView_tagImgSrc);
            a.recycle();
        }
        // This must follow the inflate call, since it looks up the inflated children by id.
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2041).isSupported)
            return;
        iconView = findViewById(R.id.toast_icon);
        contentView = findViewById(R.id.toast_content);
        // An empty contentText keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);

        if(tagDrawable == null){
            iconView.setVisibility(GONE);
        }else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(tagDrawable);
        }

    }
    public final void setToastContent(CharSequence text){
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 2042).isSupported)
            return;
        contentView.setText(text);
    }

    public final void setToastContent(@StringRes int text){
        if (PatchProxy.proxy(new Object[]{new Integer(text)}, this, patchRedirect, false, 2043).isSupported)
            return;
        contentView.setText(text);
    }

    public void setTagImgSrc(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 2044).isSupported)
            return;
        // Shows the icon even if setTagImgVisibility hid it earlier.
        iconView.setVisibility(VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    public void setTagImgSrc(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, patchRedirect, false, 2045).isSupported)
            return;
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(resId);
    }

    public void setTagImgVisibility(@Visibility int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 2046).isSupported)
            return;
        iconView.setVisibility(visibility);
    }
}
