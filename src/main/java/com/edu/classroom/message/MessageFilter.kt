/*
 * Decides whether a decoded message value should reach observers.
 */
package com.edu.classroom.message

interface MessageFilter<T> {
    fun accept(value: T?): Boolean
}
