/*
 * RxJava error consumer that only prints each received Throwable's stack trace.
 */
package com.example.homework.fragment

import io.reactivex.functions.Consumer

internal object ErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
