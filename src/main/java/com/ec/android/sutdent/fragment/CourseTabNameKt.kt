/*
 * Maps the two known Chinese course tab labels to fixed English identifiers, and passes any other
 * string through unchanged.
 */
package com.ec.android.sutdent.fragment

fun String.toCourseTabName(): String {
    return when (this) {
        "已上课程" -> "overed_course"
        "待上课程" -> "unstart_course"
        else -> this
    }
}
