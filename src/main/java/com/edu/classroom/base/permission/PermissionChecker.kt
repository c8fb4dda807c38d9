/*
 * A shared instance that answers permission checks through ContextCompat.checkSelfPermission.
 */
package com.edu.classroom.base.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app holds a runtime permission.
 */
class PermissionChecker private constructor() {

    fun hasPermission(context: Context?, permission: String): Boolean {
        // A null context short-circuits to false, and only PERMISSION_GRANTED counts, so a denied
        // or unknown permission also gives false.
        return context != null &&
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private val instance = PermissionChecker()

        @JvmStatic
        fun getInstance(): PermissionChecker = instance
    }
}
