package com.edu.classroom.util

/**
 * Start and end position (left and top margin in its parent) of a view moved by
 * ViewTransitionHelper, in px.
 */
data class ViewOffset(
    val startX: Int,
    val startY: Int,
    val endX: Int,
    val endY: Int
)
