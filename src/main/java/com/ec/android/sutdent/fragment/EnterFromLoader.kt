package com.ec.android.sutdent.fragment

import androidx.fragment.app.Fragment

// Reads a String argument of the fragment, falling back to the default value.
class EnterFromLoader(private val fragment: Fragment, private val key: String, private val defaultValue: String?) : () -> String {
    override fun invoke(): String {
        val value = fragment.arguments?.get(key)
        // A missing or non-String argument yields the default. Only a null default throws here.
        return (value as? String ?: defaultValue) ?: throw IllegalArgumentException("$key is null")
    }
}
