/*
 * Implementers supply create only; createService forwards to it, so both return the same result.
 */
package com.edu.classroom.base.network

/**
 * Makes the classroom API interfaces callable; RetrofitProvider is the implementation that
 * ClassroomConfig holds as networkService.
 */
interface RetrofitClient {
    fun <T> create(clazz: Class<T>): T

    fun <T> createService(clazz: Class<T>): T = create(clazz)
}
