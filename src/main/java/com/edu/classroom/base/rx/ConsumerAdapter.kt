/*
 * Adapts a Kotlin (T) -> Unit lambda to RxJava's Consumer, forwarding each value.
 */
package com.edu.classroom.base.rx

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T : Any>(private val callback: (T) -> Unit) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        callback(t)
    }
}
