/*
 * Shares one default-configured Gson instance across the module.
 */
package com.example.homework.util

import com.google.gson.Gson

object GsonHolder {

    val gson: Gson = Gson()
}
