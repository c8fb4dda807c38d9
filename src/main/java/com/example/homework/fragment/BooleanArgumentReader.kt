/*
 * Produces a required Boolean argument from the fragment's bundle, re-read at each call rather
 * than stored.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class BooleanArgumentReader(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Boolean? = null
) : () -> Boolean {

    override fun invoke(): Boolean {
        // Anything other than a stored Boolean yields defaultValue; when that is also null, the
        // call fails with "<key> is null".
        val value = fragment.arguments?.get(key) as? Boolean ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
