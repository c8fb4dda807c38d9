package com.edu.classroom.base.device

import com.google.gson.Gson

/**
 * The classroom's shared Gson instance.
 */
object GsonUtil {
    @JvmStatic
    val gson: Gson = Gson()
}
