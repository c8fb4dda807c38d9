/*
 * Small RxJava 2 helpers for Android code. ioToMainObservable and ioToMainSingle run subscription
 * work on Schedulers.io() and deliver on the main thread. The Observable form reuses the shared
 * ioToMainTransformer, while the Single form applies the two schedulers directly. The subscribe
 * functions are plain-function forms of the container-taking subscribe overloads, so every
 * subscription they make lands in the one DisposableContainer the caller passes.
 */
package com.edu.android.common.rx

import com.edu.android.common.utils.ioToMainTransformer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.schedulers.Schedulers

/** Subscribes upstream on the io scheduler and delivers on the main thread. */
fun <T : Any> Observable<T>.ioToMainObservable(): Observable<T> = compose(ioToMainTransformer<T>())

/** Subscribes upstream on the io scheduler and delivers on the main thread. */
fun <T : Any> Single<T>.ioToMainSingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** completable, reporting to result how many milliseconds passed from subscription to completion. */
fun logDuration(completable: Completable, result: (Long) -> Unit): Completable = completable.duration(result)

/** Subscribes with onNext only; the subscription goes into container. */
fun <T : Any> subscribeOnNext(observable: Observable<T>, container: DisposableContainer, onNext: (T) -> Unit) {
    // No error handler is passed here, so use subscribeWithError when failures must reach the
    // caller.
    observable.subscribe(container, onNext)
}

/** Subscribes with onNext and onError; the subscription goes into container. */
fun <T : Any> subscribeWithError(
    observable: Observable<T>,
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    observable.subscribe(container, onNext, onError)
}

/** Subscribes with onComplete and onError; the subscription goes into container. */
fun subscribeComplete(
    completable: Completable,
    container: DisposableContainer,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
) {
    completable.subscribe(container, onComplete, onError)
}
