/*
 * Supplies a Boolean fragment argument by reading the arguments bundle on every call instead of
 * caching it.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class BooleanArgumentDefault(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Boolean? = null
) : () -> Boolean {

    override fun invoke(): Boolean {
        // A missing bundle, absent key or non-Boolean value falls back to defaultValue; if both
        // are null, requireNotNull throws naming the key.
        val value = fragment.arguments?.get(key) as? Boolean ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
