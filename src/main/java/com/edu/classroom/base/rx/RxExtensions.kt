/*
 * Extension helpers that subscribe Rx sources through the lambda adapters and add each resulting
 * Disposable to a DisposableContainer, time a Single or Completable from subscription to its
 * terminal signal, and subscribe on the IO dispatcher while observing on the main dispatcher. The
 * subscribe helpers return nothing, so the container is the only handle for disposing them.
 */
package com.edu.classroom.base.rx

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.internal.disposables.DisposableContainer

/**
 * No error consumer is passed, so an upstream error goes to RxJava's global error handler rather
 * than to a callback.
 */
fun <T : Any> Observable<T>.subscribeNext(container: DisposableContainer, onNext: (T) -> Unit) {
    container.add(subscribe(ConsumerAdapter(onNext)))
}

fun <T : Any> Observable<T>.subscribeNextWithError(
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    container.add(subscribe(ConsumerAdapter(onNext), ConsumerAdapter(onError)))
}

fun <T : Any> Single<T>.subscribeSingle(
    container: DisposableContainer,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    val disposable = subscribe(ConsumerAdapter(onSuccess), ConsumerAdapter(onError))
    container.add(disposable)
}

fun Completable.subscribeCompletable(
    container: DisposableContainer,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
) {
    val disposable = subscribe(Function0Action(onComplete), ConsumerAdapter(onError))
    container.add(disposable)
}

/**
 * Reports the success value together with the milliseconds elapsed since subscription.
 */
fun <T : Any> Single<T>.durationSingle(result: (T, Long) -> Unit): Single<T> {
    return compose(object : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            // Set when a subscriber subscribes; e.g. subscribe at 1000 ms and success at 1250 ms
            // reports 250. An error skips the callback.
            var startTs: Long = 0
            return upstream.doOnSubscribe { startTs = System.currentTimeMillis() }
                .doOnSuccess {
                    result.invoke(it, System.currentTimeMillis() - startTs)
                }
        }
    })
}

/**
 * Reports the milliseconds elapsed between subscription and completion.
 */
fun Completable.durationCompletable(result: (Long) -> Unit): Completable {
    return compose(object : CompletableTransformer {
        override fun apply(upstream: Completable): Completable {
            // Same timing as durationSingle, but only completion is reported.
            var startTs: Long = 0
            return upstream.doOnSubscribe { startTs = System.currentTimeMillis() }
                .doOnComplete {
                    result.invoke(System.currentTimeMillis() - startTs)
                }
        }
    })
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.io2MainSingle(): Single<T> {
    // The unchecked cast holds because the transformer only changes schedulers and never touches
    // item values, so erased Any and T are interchangeable at runtime.
    return compose(SingleIoToMainTransformer as SingleTransformer<T, T>)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.io2MainObservable(): Observable<T> {
    return compose(ObservableIoToMainTransformer as ObservableTransformer<T, T>)
}

fun Completable.io2MainCompletable(): Completable {
    return compose(CompletableIoToMainTransformer)
}
