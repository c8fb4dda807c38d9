/*
 * Each applySchedulers runs subscription work on Schedulers.io() and delivers on
 * AndroidSchedulers.mainThread(). Each container-taking subscribe subscribes first, adds the
 * Disposable second, and returns it so callers can also dispose it on its own; the shorter
 * overloads pass an empty onError.
 */
package com.edu.classroom.base.rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.schedulers.Schedulers

/*
 * The classroom's threading rule for requests: work on the io scheduler, results on the main
 * thread; and subscriptions that land in a container disposed with their owner.
 */

fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes and adds the subscription to container, which disposes it with its owner. */
fun <T> Observable<T>.subscribe(container: DisposableContainer, onNext: (T) -> Unit): Disposable =
    subscribe(container, onNext, {})

/**
 * Wrapping the Kotlin lambdas lets them act as Rx consumers; because the Disposable is added after
 * subscribing, a synchronous source may finish before it is tracked.
 */
fun <T> Observable<T>.subscribe(
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = subscribe({ onNext(it) }, { onError(it) }).also { container.add(it) }

/**
 * With the empty onError, a failure is swallowed instead of reaching RxJavaPlugins as an
 * OnErrorNotImplementedException.
 */
fun <T> Single<T>.subscribe(container: DisposableContainer, onSuccess: (T) -> Unit): Disposable =
    subscribe(container, onSuccess, {})

fun <T> Single<T>.subscribe(
    container: DisposableContainer,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = subscribe({ onSuccess(it) }, { onError(it) }).also { container.add(it) }

fun Completable.subscribe(container: DisposableContainer, onComplete: () -> Unit): Disposable =
    subscribe(container, onComplete, {})

/**
 * If container is a CompositeDisposable that is already disposed, add disposes the new
 * subscription at once.
 */
fun Completable.subscribe(
    container: DisposableContainer,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
): Disposable = subscribe({ onComplete() }, { onError(it) }).also { container.add(it) }
