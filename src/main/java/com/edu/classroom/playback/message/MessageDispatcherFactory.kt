/*
 * Single-method factory; whether create() returns new or shared dispatchers is up to each
 * implementation.
 */
package com.edu.classroom.playback.message

/**
 * Makes the dispatcher a replay's message manager delivers through.
 */
interface MessageDispatcherFactory {
    fun create(): MessageDispatcher
}
