package com.edu.classroom.base.rx

import io.reactivex.Completable

/**
 * Rx helpers that measure work.
 */
object DisposableUtils {

    /** The completable, reporting the ms from subscription to completion to onDone. */
    @JvmStatic
    fun timed(completable: Completable, onDone: (Long) -> Unit): Completable =
        completable.durationCompletable(onDone)
}
