/*
 * Callback for one image load; onFailure's cause may be null.
 */
package com.edu.ev.latex.android.image

import android.graphics.Bitmap

/**
 * The result of one FontProvider load; the bitmap is valid only during onSuccess.
 */
interface ImageLoadCallback {
    fun onSuccess(bitmap: Bitmap?)

    fun onFailure(cause: Throwable?)
}
