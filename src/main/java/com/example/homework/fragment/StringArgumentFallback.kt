/*
 * Reads a String from the fragment's arguments each time it is invoked rather than caching it.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class StringArgumentFallback(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String? = null
) : () -> String {

    override fun invoke(): String {
        // The safe cast maps non-String values to null, which then takes defaultValue; a null
        // default raises IllegalArgumentException.
        val value = fragment.arguments?.get(key) as? String ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
