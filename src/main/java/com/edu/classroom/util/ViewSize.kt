package com.edu.classroom.util

/**
 * Start and end size of a view moved by ViewTransitionHelper, in px.
 */
data class ViewSize(
    val startWidth: Int,
    val startHeight: Int,
    val endWidth: Int,
    val endHeight: Int
)
