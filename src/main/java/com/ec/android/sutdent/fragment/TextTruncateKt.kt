package com.ec.android.sutdent.fragment

/**
 * truncate a  string text if exceeds 20
 */
fun String?.truncateText(): String {

    // Null gives "", and text over 20 chars keeps 20 plus " ...", so 25 chars gives 24.
    return this?.run {
        if (this.length > 20) {
            this.substring(0, 20) + " ..."
        } else {
            this
        }
    } ?: ""
}
