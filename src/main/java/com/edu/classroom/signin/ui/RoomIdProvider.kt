/*
 * Supplies the room id lazily: the String fragment argument under key, else fallback, else an
 * IllegalArgumentException naming the key.
 */
package com.edu.classroom.signin.ui

import androidx.fragment.app.Fragment

internal class RoomIdProvider(
        private val fragment: Fragment,
        private val key: String,
        private val fallback: String?
) : Function0<String> {
    override fun invoke(): String {
        return fragment.arguments?.get(key) as? String ?: fallback ?: throw IllegalArgumentException("$key is null")
    }

}
