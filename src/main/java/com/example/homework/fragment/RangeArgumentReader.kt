/*
 * Lazily reads a pair of Longs from the fragment's arguments bundle on each invocation.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class RangeArgumentReader(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Pair<Long, Long>? = null
) : () -> Pair<Long, Long> {

    override fun invoke(): Pair<Long, Long> {
        // A missing bundle, absent key or non-Pair value falls back to defaultValue; if that is
        // null too, requireNotNull throws naming the key.
        val value = fragment.arguments?.get(key) as? Pair<Long, Long> ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
