/*
 * Adapts API calls to Deferred: get accepts only parameterized Deferred return types, and adapt
 * starts the call at once on a shared cached pool of daemon threads. A completion handler links
 * the two sides: cancelling the Deferred cancels the call, while the pool task always completes
 * the Deferred, with either the body or an exception.
 */
package com.edu.classroom.base.network.adapters.common

import com.bytedance.frameworks.baselib.network.http.a.c_2
import com.bytedance.retrofit2.CallAdapter
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.q
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.concurrent.Executors

/**
 * Lets classroom API interfaces return Deferred<T>. The call starts at once on a background thread;
 * the Deferred completes with the body, or with the failure (HTTP status errors as the baselib
 * HttpResponseException). Cancelling the Deferred cancels the call.
 */
class CommonCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>?, retrofit: q?): CallAdapter<*, *>? {
        // Any return type whose raw class isn't Deferred gives null, which declines it so other
        // factories can try.
        val raw = (returnType as? ParameterizedType)?.rawType ?: returnType
        if (raw != Deferred::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Deferred return type must be parameterized as Deferred<Foo>")
        }
        var bodyType = returnType.actualTypeArguments[0]
        // Deferred<? extends Foo> resolves to Foo.
        if (bodyType is WildcardType) {
            bodyType = bodyType.upperBounds[0]
        }
        return DeferredCallAdapter<Any>(bodyType)
    }

    private class DeferredCallAdapter<T>(private val bodyType: Type) : CallAdapter<T, Deferred<T>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: b_2<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            // Registered before the call runs, so a cancellation at any moment reaches
            // call.cancel(); a normal or failed completion leaves the call alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call.cancel()
                }
            }
            executor.execute {
                try {
                    val response = call.a()
                    val body = response.e()
                    // d() is tested before the body, so a failing response reports its c_2 error
                    // even when e() is null.
                    when {
                        !response.d() -> deferred.completeExceptionally(c_2(response.b(), "HTTP " + response.b()))
                        body == null -> deferred.completeExceptionally(NullPointerException("Response body is null"))
                        else -> deferred.complete(body)
                    }
                } catch (t: Throwable) {
                    // Catching Throwable keeps the Deferred from hanging when the call throws, and
                    // CompletableDeferred ignores completions that arrive after cancellation.
                    deferred.completeExceptionally(t)
                }
            }
            return deferred
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "classroom-deferred-call").apply { isDaemon = true }
        }

        @JvmStatic
        fun create(): CommonCallAdapterFactory = CommonCallAdapterFactory()
    }
}
