/*
 * Lazily builds a single `ClassroomCoreSettings$$Impl` over a private SharedPreferences file,
 * using double-checked locking on the volatile settings field. obtainSettings returns it for
 * reads; load hands it to one daemon thread, which runs SettingsFetcher and passes the reply to
 * updateSettings when its checks pass.
 */
package com.edu.classroom.base.settings

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.news.common.settings.api.g
import com.edu.classroom.base.config.ClassroomConfig
import java.util.concurrent.Executors

/**
 * Holds the classroom's core settings: what the settings server last sent, kept in
 * SharedPreferences, read through ClassroomCoreSettings. load() asks the server again in the
 * background (SettingsFetcher) and stores the reply.
 */
object SettingsCenter {

    private const val SP_NAME = "classroom_core_settings"

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "classroom-settings").apply { isDaemon = true } }

    @Volatile
    private var settings: `ClassroomCoreSettings$$Impl`? = null

    @JvmStatic
    fun obtainSettings(): ClassroomCoreSettings = impl()

    /** Fetches the settings in the background; a failed fetch keeps the stored ones. */
    @JvmStatic
    fun load() {
        // Resolved on the caller's thread, so ClassroomConfig must already supply a context when
        // load is called.
        val target = impl()
        // A single worker runs fetches in call order, so overlapping loads apply their replies one
        // after another.
        executor.execute {
            val response = SettingsFetcher().a()
            if (response.a && response.b != null) {
                target.updateSettings(response.b)
            }
        }
    }

    private fun impl(): `ClassroomCoreSettings$$Impl` {
        // The unlocked read skips the lock once the instance exists, and the second check inside
        // the lock stops two threads from creating two instances.
        settings?.let { return it }
        synchronized(this) {
            settings?.let { return it }
            val context = ClassroomConfig.obtain().context
            return `ClassroomCoreSettings$$Impl`(PreferenceStorage(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)))
                .also { settings = it }
        }
    }

    /** The settings storage over one SharedPreferences file; writes are applied by a(). */
    private class PreferenceStorage(private val sp: SharedPreferences) : g {
        private var editor: SharedPreferences.Editor? = null

        /**
         * One editor collects puts until a() applies them, and reads through sp don't see those
         * puts before then.
         */
        private fun edit(): SharedPreferences.Editor = editor ?: sp.edit().also { editor = it }

        override fun d(key: String): Boolean = sp.contains(key)

        override fun a(key: String): String? = sp.getString(key, null)

        override fun c(key: String): Boolean = sp.getBoolean(key, false)

        override fun a(key: String, value: String) {
            edit().putString(key, value)
        }

        override fun a(key: String, value: Boolean) {
            edit().putBoolean(key, value)
        }

        override fun a() {
            // Clearing editor after apply makes the next put open a fresh editor.
            editor?.apply()
            editor = null
        }
    }
}
