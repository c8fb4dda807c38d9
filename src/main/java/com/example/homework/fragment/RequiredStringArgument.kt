/*
 * Supplies a String fragment argument by reading the arguments bundle on every call.
 */
package com.example.homework.fragment

import androidx.fragment.app.Fragment

internal class RequiredStringArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String? = null
) : () -> String {

    override fun invoke(): String {
        // A missing bundle, absent key or non-String value takes defaultValue; with no default,
        // requireNotNull throws naming the key.
        val value = fragment.arguments?.get(key) as? String ?: defaultValue
        return requireNotNull(value) { "$key is null" }
    }
}
