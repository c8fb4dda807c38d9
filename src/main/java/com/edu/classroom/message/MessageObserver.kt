/*
 * Receives decoded message values, which may be null.
 */
package com.edu.classroom.message

interface MessageObserver<T> {
    fun onMessage(value: T?)
}
