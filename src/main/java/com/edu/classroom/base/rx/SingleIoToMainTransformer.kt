package com.edu.classroom.base.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asScheduler

/**
 * Subscribes on the IO dispatcher and delivers results on the main dispatcher.
 */
internal object SingleIoToMainTransformer : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // subscribeOn moves the subscription work to IO; observeOn then hands each result to the
        // main thread.
        return upstream.subscribeOn(Dispatchers.IO.asScheduler())
            .observeOn(Dispatchers.Main.asScheduler())
    }
}
