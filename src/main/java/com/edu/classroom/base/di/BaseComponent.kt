/*
 * Dagger singleton component over BaseModule that exposes the context, network client, user params
 * and image cache config to the rest of the classroom code. The companion builds the component
 * once, lazily, on the first read of baseComponent. Callers then pull dependencies through its
 * four accessors.
 */
package com.edu.classroom.base.di

import android.content.Context
import com.edu.classroom.base.user.UserParams
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.network.RetrofitClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import dagger.Component
import javax.inject.Singleton

@Component(modules = [BaseModule::class])
@Singleton
interface BaseComponent {

    fun getContext(): Context
    fun getNetworkService(): RetrofitClient
    fun getUserParams(): UserParams
    fun getImageCacheConfig(): ImageCacheConfig

    companion object BaseComponentHolder {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Synchronized lazy, so every caller shares one component and its singleton scope.
         */
        private val baseComponentLazy = lazy { BaseComponentFactory.createBaseComponent() }

        val baseComponent: BaseComponent
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4369)
                return if (!result.isSupported) {
                    baseComponentLazy.value
                } else {
                    result.result as BaseComponent
                }
            }

        object BaseComponentFactory {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            fun createBaseComponent(): BaseComponent {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4370)
                return if (!result.isSupported) {
                    // create() works without arguments because BaseModule is an object needing no
                    // instance. Building the component does not call the providers; they run when
                    // an accessor is used.
                    DaggerBaseComponent.create()
                } else {
                    result.result as BaseComponent
                }
            }
        }
    }
}
