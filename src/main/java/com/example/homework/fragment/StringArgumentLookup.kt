/*
 * Returns a required String argument, looked up fresh from the fragment's bundle per invocation.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class StringArgumentLookup(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String? = null
) : () -> String {

    override fun invoke(): String {
        // A null bundle, missing key or wrong type resolve to defaultValue; if that is null, the
        // call fails with "<key> is null".
        val value = fragment.arguments?.get(key) as? String ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
