package com.edu.classroom.base.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asScheduler

/**
 * Subscribes on the IO dispatcher and delivers items on the main dispatcher.
 */
internal object ObservableIoToMainTransformer : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // Upstream subscription runs on IO, while every downstream item, error and completion
        // arrives on main.
        return upstream.subscribeOn(Dispatchers.IO.asScheduler())
            .observeOn(Dispatchers.Main.asScheduler())
    }
}
