/*
 * Shows one image over the whole screen on black. The constructor builds a single Fresco view that
 * fills the dialog and closes the dialog when tapped. setImageUrl only changes which picture that
 * view loads, so one dialog can be reused for different urls.
 */
package com.edu.android.daliketang.mine.uiview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** Full-screen preview of the avatar on black; a tap closes it. */
public class AvatarPreviewDialog extends Dialog {

    private final SimpleDraweeView imageView;

    public AvatarPreviewDialog(Context context) {
        // This full-screen theme has no title bar and hides the status bar, so the image view
        // below covers the whole display.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new SimpleDraweeView(context);
        // FIT_CENTER scales the whole picture to fit without cropping and keeps its aspect ratio;
        // the space left over shows the black background.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow may return null, so the black window background is set only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public void setImageUrl(String url) {
        imageView.setImageURI(url);
    }
}
