/*
 * Runs a callback once after a delay in milliseconds, under a string key so a pending run can be
 * stopped. scheduleAction starts an RxJava timer that waits on the io scheduler and delivers on
 * the Android main thread. Its observer records the timer's Disposable under the key in
 * onSubscribe, and cancelAction disposes whatever is stored for that key.
 */
package com.edu.android.delay

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object DelayedTaskManager {
    /**
     * Holds the Disposable of the latest timer for each key; onSubscribe overwrites the entry when
     * a key is reused.
     */
    private val disposables: HashMap<String, Disposable> = HashMap()

    private lateinit var mShowGlobalDialogDisposable: Disposable

    fun scheduleAction(time: Long, bundle: Bundle, key: String, excuteAction: (bundle: Bundle) -> Unit) {
        // A pending task under the same key is cancelled before the new one is scheduled
        cancelAction(key)
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelayedTaskObserver(excuteAction, bundle, key))
    }

    fun cancelAction(key: String) {
        disposables.get(key)?.dispose()    }

    class DelayedTaskObserver(
        private val excuteAction: (bundle: Bundle) -> Unit,
        private val bundle: Bundle,
        private val key: String) : Observer<Any> {

        fun onTick(aLong: Long) {

        }

        override fun onSubscribe(d: Disposable) {
            mShowGlobalDialogDisposable = d
            disposables[key] = mShowGlobalDialogDisposable}

        override fun onNext(o: Any) {
            onTick((o as Number).toLong())
        }

        override fun onError(e: Throwable) {}

        /**
         * Observable.timer emits a single 0L and then completes, so the action runs once on the
         * main thread unless it is disposed first.
         */
        override fun onComplete() {
            excuteAction(bundle)
        }
    }
}
