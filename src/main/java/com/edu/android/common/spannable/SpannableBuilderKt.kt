/*
 * Appends text and attaches one span over exactly the appended range, returning the builder for
 * chaining.
 */
package com.edu.android.common.spannable

import android.text.SpannableStringBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var patchRedirect: ChangeQuickRedirect? = null

inline fun SpannableStringBuilder.appendSpan(
    text: CharSequence,
    what: Any,
    flags: Int
): SpannableStringBuilder {
    val proxyResult = PatchProxy.proxy(arrayOf<Any>(this, text, what, flags),
        null, patchRedirect, true, 1213)
    if (proxyResult.isSupported) {
        return proxyResult.result as SpannableStringBuilder
    }
    // Old length is the span start: "ab" plus "cde" spans [2, 5); empty text gives an empty span.
    val start = length
    append(text)
    setSpan(what, start, length, flags)
    return this
}
