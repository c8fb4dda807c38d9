/*
 * Kotlin extensions over RxJava types: subscribe overloads that hand each resulting Disposable to
 * a DisposableContainer so its owner can dispose them together, a duration operator reporting how
 * long a Completable took from subscription to completion, and io2Main helpers routing Single and
 * Observable through the shared io-to-main transformers. Each function first asks PatchProxy with
 * the file-level patchRedirect and returns early, or returns the proxy's result, when the call is
 * reported handled.
 */
package com.edu.android.common.rx

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableContainer

@JvmField
var patchRedirect: ChangeQuickRedirect? = null

/**
 * With no onError, an error reaches RxJava's global error handler as
 * OnErrorNotImplementedException rather than any caller code.
 */
fun <T : Any> Observable<T>.subscribe(container: DisposableContainer, onNext: (T) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any>(this, container, onNext),
            null, patchRedirect, true, 1216).isSupported) {
        return
    }
    // The inner subscribe resolves to the Observable member taking a Consumer, not this extension,
    // so there is no recursion; the container takes over disposing the subscription.
    container.add(
        subscribe(
            onNext
        )
    )
}

fun <T : Any> Observable<T>.subscribe(
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    if (PatchProxy.proxy(arrayOf<Any>(this, container, onNext, onError),
            null, patchRedirect, true, 1217).isSupported) {
        return
    }
    container.add(
        subscribe(
            onNext,
            onError
        )
    )
}

fun Completable.subscribe(
    container: DisposableContainer,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
) {
    if (PatchProxy.proxy(arrayOf<Any>(this, container, onComplete, onError),
            null, patchRedirect, true, 1230).isSupported) {
        return
    }
    val disposable = subscribe(
        onComplete,
        onError
    )
    container.add(disposable)
}

/**
 * 统计时间的小工具
 */
fun Completable.duration(result: (Long) -> Unit): Completable {
    val proxyResult = PatchProxy.proxy(arrayOf<Any>(this, result),
        null, patchRedirect, true, 1240)
    if (proxyResult.isSupported) {
        return proxyResult.result as Completable
    }
    // startTs lives on this one transformer object, so every subscription to the returned
    // Completable writes the same field. Example: subscribed at 1000 ms and completed at 1250 ms,
    // result receives 250.
    return this.compose(object : CompletableTransformer {
        var startTs = 0L

        override fun apply(upstream: Completable): CompletableSource {
            val applyResult = PatchProxy.proxy(arrayOf<Any>(upstream),
                this, patchRedirect, false, 1259)
            if (applyResult.isSupported) {
                return applyResult.result as Completable
            }
            return upstream.doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    if (PatchProxy.proxy(arrayOf<Any>(t),
                            this, patchRedirect, false, 1260).isSupported
                    ) {
                        return
                    }
                    startTs = System.currentTimeMillis()
                }
            }).doOnComplete(object : Action {
                // Runs only on completion; an error or dispose before completion never calls
                // result.
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any>(),
                            this, patchRedirect, false, 1261).isSupported
                    ) {
                        return
                    }
                    result(System.currentTimeMillis() - startTs)
                }
            })

        }
    })

}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.io2Main(): Single<T> {
    val proxyResult = PatchProxy.proxy(arrayOf<Any>(this),
        null, patchRedirect, true, 1241)
    if (proxyResult.isSupported) {
        return proxyResult.result as Single<T>
    }
    // compose yields Single<Any> because the transformer is typed Any; the cast restores T and is
    // unchecked, so it cannot fail at runtime.
    return this.compose(IoMainSingleTransformer) as Single<T>
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.io2Main(): Observable<T> {
    val proxyResult = PatchProxy.proxy(arrayOf<Any>(this), null,
        patchRedirect, true, 1242)
    if (proxyResult.isSupported) {
        return proxyResult.result as Observable<T>
    }
    return this.compose(IoMainObservableTransformer) as Observable<T>
}
