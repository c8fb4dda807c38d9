/*
 * Callback fired when an image span is clicked, with that span and its source string.
 */
package com.edu.ev.latex.android.b;

import com.edu.ev.latex.android.span.CustomImageSpan;

public interface ImageSpanClickListener {
    void onImageSpanClick(CustomImageSpan span, String source);
}
