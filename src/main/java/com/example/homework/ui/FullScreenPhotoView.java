/*
 * Shows one photo filling a black frame. A tap on the photo hides the whole frame. setUri loads a
 * new picture but does not make the frame visible again, so callers must show it themselves.
 */
package com.example.homework.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class FullScreenPhotoView extends FrameLayout {

    private Context context;

    private PhotoDraweeView photoView;

    public FullScreenPhotoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FullScreenPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setBackgroundColor(Color.BLACK);
        photoView = new PhotoDraweeView(context);
        photoView.setOnViewTapListener(new OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // The anonymous listener has no setVisibility of its own, so this call hides the
                // enclosing frame, not just the photo.
                setVisibility(GONE);
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the photo covers the frame.
        addView(photoView, -1, -1);
    }

    public void setUri(String url) {
        photoView.setPhotoUri(Uri.parse(url));
    }
}
