/*
 * Extends Fresco's SimpleDraweeView with setUri taking a String: null or empty text becomes a null
 * Uri, which clears the view, and anything else is parsed and loaded. The three constructors only
 * pass through, so the view can be built in code or inflated from XML.
 */
package com.edu.android.common.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that loads a picture from a URL given as text.
 */
public class RemoteDraweeView extends SimpleDraweeView {

    public RemoteDraweeView(Context context) {
        super(context);
    }

    public RemoteDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads url; an empty one clears the picture. */
    public void setUri(String url) {
        // Uri.parse does no validation, so any non-empty text is handed to the loader as it is.
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }
}
