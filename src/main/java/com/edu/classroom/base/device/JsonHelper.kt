/*
 * One Gson with default settings, built once and shared by every caller.
 */
package com.edu.classroom.base.device

import com.google.gson.Gson

/**
 * The classroom's shared Gson instance (JSON channel messages, stimulate contents, quiz answers).
 */
object JsonHelper {
    @JvmStatic
    val gson: Gson = Gson()
}
