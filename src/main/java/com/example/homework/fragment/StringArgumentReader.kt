/*
 * Produces a String fragment argument on demand from the arguments bundle, re-read at each call.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class StringArgumentReader(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String? = null
) : () -> String {

    override fun invoke(): String {
        // Anything but a stored String yields defaultValue; when that is also null, requireNotNull
        // throws with the key.
        val value = fragment.arguments?.get(key) as? String ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
