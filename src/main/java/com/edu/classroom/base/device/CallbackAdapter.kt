/*
 * Builds a java.lang.reflect.Proxy over a callback interface; the proxy holds the callback only
 * weakly and routes each call to the main thread.
 */
package com.edu.classroom.base.device

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Wraps a callback given to long-running work (downloads, rendering): the work holds the wrapper,
 * which reaches the callback on the main thread and only while its owner still holds it, so a view
 * that went away is neither leaked nor called.
 */
object CallbackAdapter {

    @JvmStatic
    inline fun <reified T : Any> wrap(callback: T?): T? = wrap(T::class.java, callback)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> wrap(type: Class<T>, callback: T?): T? {
        callback ?: return null
        // Proxy can only implement interfaces, so a callback typed by a class is returned
        // unwrapped and stays strongly held.
        if (!type.isInterface) {
            return callback
        }
        val target = WeakReference(callback)
        val mainHandler = Handler(Looper.getMainLooper())
        // equals, hashCode and toString answer for the proxy itself, so it stays usable in sets
        // and lists even after the callback is collected.
        val handler = InvocationHandler { proxy, method, args ->
            when (method.name) {
                "equals" -> return@InvocationHandler proxy === args?.get(0)
                "hashCode" -> return@InvocationHandler System.identityHashCode(proxy)
                "toString" -> return@InvocationHandler "CallbackAdapter(${target.get()})"
            }
            val run = Runnable {
                val receiver = target.get() ?: return@Runnable
                method.invoke(receiver, *(args ?: emptyArray()))
            }
            // On the main thread the callback runs at once; from any other thread it is posted,
            // and the proxy returns null without waiting for it.
            if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
            null
        }
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler) as T
    }
}
