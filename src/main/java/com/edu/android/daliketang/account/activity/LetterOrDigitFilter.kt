/*
 * Drops a typed or pasted chunk whose first character is not a letter or digit, and accepts
 * everything else.
 */
package com.edu.android.daliketang.account.activity

import android.text.InputFilter
import android.text.Spanned

object LetterOrDigitFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only source[start] is checked, and null keeps the chunk as typed.
        return if (source.length > start && !Character.isLetterOrDigit(source[start])) {
            ""
        } else {
            null
        }
    }
}
