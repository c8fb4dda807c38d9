/*
 * Small helpers for views and contexts: a background setter, a search up ContextWrapper chains for
 * a context of a given class, and a runner that swallows exceptions.
 */
package com.edu.android.common.dialog.style

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View

fun View.backgroundDrawable(drawable: Drawable?) {
    setBackgroundDrawable(drawable)
}

/**
 * Returns the first context in the chain, starting with the receiver, that is an instance of
 * clazz, such as an Activity behind a wrapper. Returns null when the receiver is null or a
 * non-wrapper is reached.
 */
fun <T> Context?.findContextOfType(clazz: Class<T>): T? {
    var context: Context? = this
    while (context != null) {
        if (clazz.isInstance(context)) {
            @Suppress("UNCHECKED_CAST")
            return context as T
        } else if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return null
}

inline fun tryCatch(
    noinline onError: ((Throwable) -> Unit)? = null,
    normalLogic: () -> Unit
) {
    try {
        normalLogic()
    } catch (e: Throwable) {
        // Without onError, any Throwable, errors included, is discarded silently.
        onError?.invoke(e)
    }
}
