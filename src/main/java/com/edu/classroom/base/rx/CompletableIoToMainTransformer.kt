package com.edu.classroom.base.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asScheduler

/**
 * Subscribes on the IO dispatcher and signals completion on the main dispatcher.
 */
internal object CompletableIoToMainTransformer : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        // The upstream work starts on IO; completion or error reaches downstream on the main
        // dispatcher.
        return upstream.subscribeOn(Dispatchers.IO.asScheduler())
            .observeOn(Dispatchers.Main.asScheduler())
    }
}
