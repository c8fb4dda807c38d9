/*
 * Holds a view's screen position, size and optional cover image.
 */
package com.edu.classroom.student.stage

import android.widget.ImageView

data class ViewUIInfo(
    val screenX: Int,
    val screenY: Int,
    val width: Int,
    val height: Int,
    val coverImageView: ImageView? = null,
)
