/*
 * Builds the single, process-wide classroom configuration: the host app fills a
 * ClassroomConfigBuilder through its configure and set functions, build() checks the two required
 * sections and defaults the rest, and the private constructor copies the results and creates the
 * network objects. The finished object must be handed to initialize() once before anyone reads it
 * through obtain(), get() or instance; reading first or initializing twice throws
 * IllegalStateException. Every builder and companion method first asks PatchProxy whether a hot
 * patch handles the call and, when one does, returns the patch's result or does nothing.
 */
package com.edu.classroom.base.config

import android.app.Application
import android.content.Context
import com.edu.classroom.base.user.UserParams
import com.edu.classroom.base.app.AppConfig2
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.router.UrlRouter
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.base.monitor.MonitorConfig
import com.edu.classroom.base.network.GlobalInterceptor
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.base.network.RetrofitConfig
import com.edu.classroom.base.network.RetrofitProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.ttvideoengine.net.TTVNetClient

/**
 * Property initializers and the init block run in textual order, so context is set before the log
 * level and the network objects are created after it.
 */
class ClassroomConfig private constructor(builder: ClassroomConfigBuilder) {

    /**
     * Not taken from the builder; callers assign it after construction, and a setter call handled
     * by a patch keeps the previous value.
     */
    var appName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeRedirect, false, 4299).isSupported) {
                return
            }

            field = value
        }

    var appKey: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeRedirect, false, 4300).isSupported) {
                return
            }

            field = value
        }

    var appChannel: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeRedirect, false, 4301).isSupported) {
                return
            }

            field = value
        }

    val context: Context = builder.application

    init {
        // The log level comes from the builder's maxConnections value, which defaults to 4.
        BaseLogger.setLogLevel(builder.maxConnections)
    }

    val networkClient = GlobalInterceptor()
    /**
     * The provider gets the same GlobalInterceptor instance exposed as networkClient, together
     * with the network section that build() guarantees is initialized.
     */
    val networkService: RetrofitClient = RetrofitProvider(networkClient, builder._networkConfig)
    val networkConfig = builder._networkConfig
    val settings = builder._settings
    val playerNetClientFactory = builder._playerNetClientFactory
    val accountInfo = builder._accountInfo
    val appProperty = builder._appProperty
    val urlRouter = builder._urlRouter
    val qualityConfig = builder._qualityConfig
    val businessConfig = builder._businessConfig

    @ClassroomConfigDsl
    class ClassroomConfigBuilder(context: Application) {

        val application: Application = context

        var maxConnections: Int = 4

        lateinit var _networkConfig: RetrofitConfig

        lateinit var _settings: ImageCacheConfig

        /**
         * Returns the video engine's network client or null; when none is set, build() installs a
         * factory that always returns null.
         */
        lateinit var _playerNetClientFactory: () -> TTVNetClient?

        lateinit var _accountInfo: UserParams

        lateinit var _appProperty: AppConfig2

        /**
         * Takes a context, a URL string and optional mutable parameters and returns a Boolean;
         * build() falls back to UrlRouter::open.
         */
        lateinit var _urlRouter: (Context, String, MutableMap<String, String>?) -> Boolean

        lateinit var _qualityConfig: MonitorConfig

        lateinit var _businessConfig: BusinessConfig

        /**
         * Each configure function replaces its section with an object built from a fresh builder,
         * so a second call discards the first call's settings instead of merging them.
         */
        fun configureAccount(block: UserParams.UserParamsBuilder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4306).isSupported) return
            _accountInfo = UserParams.UserParamsBuilder().apply(block).build()
        }

        fun configureAppProperty(block: AppConfig2.AppConfigBuilder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4309).isSupported) return
            _appProperty = AppConfig2.AppConfigBuilder().apply(block).build()
        }

        fun configureBusiness(block: BusinessConfig.BusinessConfigBuilder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4312).isSupported) return
            _businessConfig = BusinessConfig.BusinessConfigBuilder().apply(block).build()
        }

        fun configureNetwork(block: RetrofitConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4315).isSupported) return
            _networkConfig = RetrofitConfig.Builder().apply(block).build()
        }

        fun configureQuality(block: MonitorConfig.MonitorConfigBuilder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4318).isSupported) return
            _qualityConfig = MonitorConfig.MonitorConfigBuilder().apply(block).build()
        }

        fun configureSettings(block: ImageCacheConfig.Builder.() -> Unit) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4321).isSupported) return
            _settings = ImageCacheConfig.Builder().apply(block).build()
        }

        fun setUrlRouter(block: (Context, String, MutableMap<String, String>?) -> Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4324).isSupported) return
            _urlRouter = block
        }

        fun setPlayerNetClientFactory(block: () -> TTVNetClient?) {
            if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeRedirect, false, 4327).isSupported) return
            _playerNetClientFactory = block
        }

        fun build(): ClassroomConfig {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeRedirect, false, 4328)
            if (proxy.isSupported) {
                return proxy.result as ClassroomConfig
            }
            // Defaults are written into the builder itself, so they stay there if build() is
            // called again.
            if (!::_settings.isInitialized) { _settings = ImageCacheConfig.Builder().build() }
            if (!::_networkConfig.isInitialized) { _networkConfig = RetrofitConfig.Builder().build() }
            if (!::_businessConfig.isInitialized) { _businessConfig = BusinessConfig.BusinessConfigBuilder().build() }
            if (!::_qualityConfig.isInitialized) { _qualityConfig = MonitorConfig.MonitorConfigBuilder().build() }
            // Account and app property have no defaults: build() throws IllegalArgumentException
            // when configureAccount or configureAppProperty was never called, after the optional
            // sections have already been defaulted.
            if (!::_accountInfo.isInitialized) { throw IllegalArgumentException("account must be inited") }
            if (!::_appProperty.isInitialized) { throw IllegalArgumentException("appProperty must be inited") }
            if (!::_playerNetClientFactory.isInitialized) { _playerNetClientFactory = { null } }
            if (!::_urlRouter.isInitialized) { _urlRouter = UrlRouter::open }
            return ClassroomConfig(this)
        }

        companion object {
            @JvmField
            var changeRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * config is private and lateinit; only initialize() writes it and only obtain() reads it.
     */
    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null

        // Process-wide instance, set once through initialize().
        private lateinit var config: ClassroomConfig

        /**
         * Guards the single assignment: a second call throws, while a call handled by a patch
         * stores nothing and leaves config unset.
         */
        @JvmStatic
        fun initialize(c: ClassroomConfig) {
            if (PatchProxy.proxy(arrayOf<Any?>(c), this, changeRedirect, false, 4355).isSupported) {
                return
            }
            if (::config.isInitialized) {
                throw IllegalStateException("ClassroomConfig has been initialized")
            }
            config = c
        }

        /** Reads through obtain(); assigning goes through initialize(). */
        @JvmStatic
        var instance: ClassroomConfig
            get() = obtain()
            set(value) = initialize(value)

        /**
         * get() and the instance getter both delegate to obtain(), so all three throw the same way
         * before initialize().
         */
        @JvmStatic
        fun get(): ClassroomConfig = obtain()

        /**
         * Returns the stored instance, throwing IllegalStateException while initialize() has not
         * yet stored one.
         */
        @JvmStatic
        fun obtain(): ClassroomConfig {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeRedirect, false, 4356)
            if (proxy.isSupported) {
                return proxy.result as ClassroomConfig
            }

            if (!::config.isInitialized) {
                throw IllegalStateException("ClassroomConfig must be initialized before use it")
            }
            return config
        }
    }
}
