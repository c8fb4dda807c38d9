/*
 * Supplies the base component's four dependencies by reading fields of the global ClassroomConfig
 * instance. None of the providers is scoped, so each request calls the method again and returns
 * whatever ClassroomConfig holds at that moment. ClassroomConfig.instance therefore has to be set
 * up before any accessor of the component runs. Each provider first lets PatchProxy substitute its
 * return value.
 */
package com.edu.classroom.base.di

import android.content.Context
import com.edu.classroom.base.user.UserParams
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.network.RetrofitClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import dagger.Module
import dagger.Provides

@Module
object BaseModule {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Provides
    fun provideContext(): Context {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4371)
        return if (!result.isSupported) {
            // Later changes to ClassroomConfig's context are seen by the next request, since
            // nothing is cached here.
            ClassroomConfig.instance.context
        } else {
            result.result as Context
        }
    }

    @Provides
    fun provideNetworkService(): RetrofitClient {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4372)
        return if (!result.isSupported) {
            ClassroomConfig.instance.networkService
        } else {
            result.result as RetrofitClient
        }
    }

    @Provides
    fun provideUserParams(): UserParams {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4373)
        return if (!result.isSupported) {
            ClassroomConfig.instance.accountInfo
        } else {
            result.result as UserParams
        }
    }

    @Provides
    fun provideImageCacheConfig(): ImageCacheConfig {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4375)
        return if (!result.isSupported) {
            // The settings object itself serves as the ImageCacheConfig, so it must be of that
            // type.
            ClassroomConfig.instance.settings
        } else {
            result.result as ImageCacheConfig
        }
    }
}
