/*
 * Reads a Boolean from the fragment's arguments each time it is invoked, so later bundle changes
 * are seen.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class BooleanArgumentFallback(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Boolean? = null
) : () -> Boolean {

    override fun invoke(): Boolean {
        // The safe cast turns a non-Boolean value into null, which then takes defaultValue; with
        // no default, IllegalArgumentException carries the key.
        val value = fragment.arguments?.get(key) as? Boolean ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
