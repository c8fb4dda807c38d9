/*
 * Extends the settings row with a round picture slot that is built on first use. setItemDescText
 * reuses the row's description text, while both setItemDescImage overloads go through
 * ensureImageView. The click handler reads imageClickListener when the tap happens, so the
 * listener may be set before or after the picture exists.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A profile or security row: the title on the left and, on the right, either a description text
 * (e.g. the masked phone number) or a round picture (the avatar), then the arrow.
 */
public class MineProfileEditItem extends SettingItemView {

    /** A tap on the row's picture. */
    public interface OnImageClickListener {
        void onImageClick();
    }

    private SimpleDraweeView imageView;
    private OnImageClickListener imageClickListener;

    public MineProfileEditItem(Context context) {
        super(context);
    }

    public MineProfileEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineProfileEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemDescText(String text) {
        setDesc(text);
    }

    public void setItemDescImage(String url) {
        ensureImageView().setImageURI(url);
    }

    public void setItemDescImage(int resId) {
        ensureImageView().setActualImageResource(resId);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Builds the picture once and returns the same view afterwards. The insert index relies on
     * SettingItemView adding the arrow last: with title, description and arrow present,
     * getChildCount() is 3, so the picture goes to index 2, just before the arrow.
     */
    private SimpleDraweeView ensureImageView() {
        if (imageView == null) {
            float density = getResources().getDisplayMetrics().density;
            imageView = new SimpleDraweeView(getContext());
            imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick();
                    }
                }
            });
            // A 40dp square, e.g. 120 px at density 3.0.
            int size = (int) (40 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // before the arrow, the last child
            addView(imageView, getChildCount() - 1, params);
        }
        return imageView;
    }
}
