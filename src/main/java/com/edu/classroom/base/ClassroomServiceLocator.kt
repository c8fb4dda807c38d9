/*
 * Hands out the application context and the classroom RetrofitClient by asking
 * ClassroomConfig.obtain() on every access, so nothing is cached here and each value follows the
 * current config.
 */
package com.edu.classroom.base

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.RetrofitClient

/**
 * Where classroom code outside Dagger finds the shared services: the application context and the
 * classroom's Retrofit client, both taken from ClassroomConfig.
 */
class ClassroomServiceLocator private constructor() {

    val applicationContext: Context
        get() = ClassroomConfig.obtain().context.applicationContext

    fun provideRetrofit(): RetrofitClient = ClassroomConfig.obtain().networkService

    /** The factory of API services: the classroom's Retrofit client. */
    fun getApiServiceFactory(): RetrofitClient = provideRetrofit()

    companion object {
        // JvmStatic lets Java reach the single, eagerly built locator as
        // ClassroomServiceLocator.getInstance().
        @JvmStatic
        val instance = ClassroomServiceLocator()
    }
}
