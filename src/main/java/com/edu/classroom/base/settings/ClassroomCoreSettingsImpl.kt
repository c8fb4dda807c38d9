/*
 * Implements ClassroomCoreSettings by reading each setting's JSON string from mStorage and turning
 * it into an object, either with a parser class or with a default class when the key is missing;
 * the result is cached in mCachedSettings. updateSettings is the write path: it gets a settings
 * object (loading one itself when passed null, gated by version bookkeeping in oneSp), copies each
 * known key into mStorage and evicts that key's cached object so the next getter call parses it
 * again. mInstanceCreator supplies the parser and default instances, and iEnsure receives reports
 * of unexpected states.
 */
package com.edu.classroom.base.settings

import com.bytedance.news.common.settings.a.b_2
import com.bytedance.news.common.settings.a.c_2
import com.bytedance.news.common.settings.a.e
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then every getter falls back to its default and updateSettings writes
 * nothing.
 */
class `ClassroomCoreSettings$$Impl`(private var mStorage: g?) : ClassroomCoreSettings {
    private var iEnsure: IEnsure?
    private var mExposedManager: com.bytedance.news.common.settings.api.b.a_2?

    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Holds one parsed object per setting key, so repeated getter calls reuse it until
     * updateSettings evicts that key; ConcurrentHashMap rejects null values, so getters cache only
     * non-null results.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Maps each parser or default class that the getters request to a new instance of that class
     * and returns null for any other class; b_2.a receives this creator with each request.
     */
    private val mInstanceCreator: c_2 = object : c_2 {
        override fun <T : Any> a(clz: Class<T>): T? {
            var t: T? = null
            if (clz == RtcSettingsDefault::class.java) {
                t = RtcSettingsDefault() as T
            } else if (clz == VideoSettingsParser::class.java) {
                t = VideoSettingsParser() as T
            } else if (clz == TtPlayerSettingsDefault::class.java) {
                t = TtPlayerSettingsDefault() as T
            } else if (clz == TtPlayerSettings::class.java) {
                t = TtPlayerSettings() as T
            } else if (clz == BoardSettingsDefault::class.java) {
                t = BoardSettingsDefault() as T
            } else if (clz == BoardSettingsParser::class.java) {
                t = BoardSettingsParser() as T
            } else if (clz == CoursewareSettingsDefault::class.java) {
                t = CoursewareSettingsDefault() as T
            } else if (clz == CoursewareSettings::class.java) {
                t = CoursewareSettings() as T
            }
            return t
        }
    }

    companion object {
        /**
         * updateSettings compares and writes this same number as a literal, under the oneSp key
         * built from the group name and this interface's name.
         */
        private val VERSION = -1435240062
        private val GSON = Gson()
    }

    /**
     * A cache hit returns the stored object. On a miss, the string from storage.a is parsed with
     * VideoSettingsParser when storage.d reports the key, and RtcSettingsDefault creates a
     * fallback otherwise; either result is cached if non-null.
     */
    override fun rtcSettings(): VideoSettings {
        var value: VideoSettings?
        if (mCachedSettings.containsKey("classroom_rtc_setting")) {
            value = mCachedSettings["classroom_rtc_setting"] as VideoSettings?
            if (value == null) {
                value = b_2.a(RtcSettingsDefault::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null classroom_rtc_setting")
            }
        } else {
            val storage = mStorage
            val `val`: String?
            if (storage != null && storage.d("classroom_rtc_setting")) {
                `val` = storage.a("classroom_rtc_setting")
                value = b_2.a(VideoSettingsParser::class.java, mInstanceCreator).parse(`val`)
            } else {
                value = b_2.a(RtcSettingsDefault::class.java, mInstanceCreator).create()
            }
            if (value != null) {
                mCachedSettings["classroom_rtc_setting"] = value
            }
        }
        // If the parser or the default creator yields null, this throws NullPointerException.
        return value!!
    }

    /**
     * Same cache, storage and fallback steps as rtcSettings for classroom_ttplayer_setting, except
     * that TtPlayerSettings parses its own string.
     */
    override fun ttPlayerSettings(): TtPlayerSettings {
        var value: TtPlayerSettings?
        if (mCachedSettings.containsKey("classroom_ttplayer_setting")) {
            value = mCachedSettings["classroom_ttplayer_setting"] as TtPlayerSettings?
            if (value == null) {
                value = b_2.a(TtPlayerSettingsDefault::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null classroom_ttplayer_setting")
            }
        } else {
            val storage = mStorage
            val `val`: String?
            if (storage != null && storage.d("classroom_ttplayer_setting")) {
                `val` = storage.a("classroom_ttplayer_setting")
                value = b_2.a(TtPlayerSettings::class.java, mInstanceCreator).parse(`val`)
            } else {
                value = b_2.a(TtPlayerSettingsDefault::class.java, mInstanceCreator).create()
            }
            if (value != null) {
                mCachedSettings["classroom_ttplayer_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Same steps as rtcSettings for classroom_board_setting, parsed by BoardSettingsParser with
     * BoardSettingsDefault as the fallback.
     */
    override fun boardSettings(): BoardSettings {
        var value: BoardSettings?
        if (mCachedSettings.containsKey("classroom_board_setting")) {
            value = mCachedSettings["classroom_board_setting"] as BoardSettings?
            if (value == null) {
                value = b_2.a(BoardSettingsDefault::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null classroom_board_setting")
            }
        } else {
            val storage = mStorage
            val `val`: String?
            if (storage != null && storage.d("classroom_board_setting")) {
                `val` = storage.a("classroom_board_setting")
                value = b_2.a(BoardSettingsParser::class.java, mInstanceCreator).parse(`val`)
            } else {
                value = b_2.a(BoardSettingsDefault::class.java, mInstanceCreator).create()
            }
            if (value != null) {
                mCachedSettings["classroom_board_setting"] = value
            }
        }
        return value!!
    }

    /**
     * Not cached: storage is read on every call, and true is returned when there is no storage or
     * no user_hardcode entry.
     */
    override fun isUseHardCode(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.d("user_hardcode")) {
            storage.c("user_hardcode")
        } else true
    }

    /**
     * Same steps as rtcSettings for classroom_courseware_setting; CoursewareSettings parses its
     * own string and CoursewareSettingsDefault supplies the fallback.
     */
    override fun coursewareSettings(): CoursewareSettings {
        var value: CoursewareSettings?
        if (mCachedSettings.containsKey("classroom_courseware_setting")) {
            value = mCachedSettings["classroom_courseware_setting"] as CoursewareSettings?
            if (value == null) {
                value = b_2.a(CoursewareSettingsDefault::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null classroom_courseware_setting")
            }
        } else {
            val storage = mStorage
            val `val`: String?
            if (storage != null && storage.d("classroom_courseware_setting")) {
                `val` = storage.a("classroom_courseware_setting")
                value = b_2.a(CoursewareSettings::class.java, mInstanceCreator).parse(`val`)
            } else {
                value = b_2.a(CoursewareSettingsDefault::class.java, mInstanceCreator).create()
            }
            if (value != null) {
                mCachedSettings["classroom_courseware_setting"] = value
            }
        }
        return value!!
    }

    /**
     * A non-null settings argument is applied directly. With null, settings may be loaded through
     * e.a(...).a("classroom_core_settings"), depending on oneSp checks against the version
     * constant; any settings obtained are then copied key by key into mStorage.
     */
    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d?) {
        var newSettings = settings
        val oneSp = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b())
        if (newSettings == null) {
            // An equal value here is the state that the oneSp.a writes in the else branch below
            // produce.
            if (-1435240062 == oneSp.c("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")) {
                // When this two-argument check passes, settings are loaded without further
                // conditions.
                if (oneSp.c("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", "classroom_core_settings")) {
                    newSettings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("classroom_core_settings")
                } else {
                    try {
                        val exposedManager = mExposedManager
                        // Otherwise a load happens only when mExposedManager.a() is true and
                        // oneSp.e(key) is false, and then oneSp.d(key) is called; a null
                        // mExposedManager makes the !! throw, which the catch reports to iEnsure
                        // instead of propagating.
                        if (newSettings == null && exposedManager!!.a() && !oneSp.e("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")) {
                            newSettings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("classroom_core_settings")
                            oneSp.d("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings")
                        }
                    } catch (th: Throwable) {
                        iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettings error")
                    }
                }
            } else {
                // Version mismatch: load at once, then write the version constant. When
                // mExposedManager.a() is true, the write happens only if something was loaded;
                // otherwise it always happens.
                newSettings = e.a(com.bytedance.news.common.settings.a.a_2.b()).a("classroom_core_settings")
                try {
                    if (mExposedManager!!.a()) {
                        if (newSettings != null) {
                            oneSp.a("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", -1435240062)
                        }
                    } else {
                        oneSp.a("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", -1435240062)
                    }
                } catch (th2: Throwable) {
                    // If the check itself throws, for example because mExposedManager is null, the
                    // version is still written after a successful load, and the error is reported.
                    if (newSettings != null) {
                        oneSp.a("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", -1435240062)
                    }
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Applying needs both a settings object and storage; otherwise nothing is written.
        val storage = mStorage
        if (newSettings != null && storage != null) {
            // Keys absent from the JSON keep their stored value and cached object. Each key
            // present is written as a string via optString and its cached object is removed, so
            // the next getter parses the new string.
            val json = newSettings.a()
            if (json != null) {
                if (json.has("classroom_rtc_setting")) {
                    storage.a("classroom_rtc_setting", json.optString("classroom_rtc_setting"))
                    mCachedSettings.remove("classroom_rtc_setting")
                }
                if (json.has("classroom_ttplayer_setting")) {
                    storage.a("classroom_ttplayer_setting", json.optString("classroom_ttplayer_setting"))
                    mCachedSettings.remove("classroom_ttplayer_setting")
                }
                if (json.has("classroom_board_setting")) {
                    storage.a("classroom_board_setting", json.optString("classroom_board_setting"))
                    mCachedSettings.remove("classroom_board_setting")
                }
                if (json.has("user_hardcode")) {
                    // user_hardcode is converted by d.a and has no cache entry to evict, because
                    // isUseHardCode reads storage directly.
                    storage.a("user_hardcode", com.bytedance.news.common.settings.a.d.a(json, "user_hardcode"))
                }
                if (json.has("classroom_courseware_setting")) {
                    storage.a("classroom_courseware_setting", json.optString("classroom_courseware_setting"))
                    mCachedSettings.remove("classroom_courseware_setting")
                }
            }
            // storage.a() runs once, after all key writes, and before newSettings.c() is passed to
            // oneSp.b under the class key.
            storage.a()
            oneSp.b("classroom_core_settings_com.edu.classroom.base.settings.ClassroomCoreSettings", newSettings.c())
        } else if (newSettings != null) {
            if (mStorage != null) {
            }
        }
    }

    /**
     * iEnsure is nullable, so every report uses a safe call and is skipped when it is null.
     */
    init {
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
        iEnsure = com.bytedance.news.common.service.manager.ServiceManager.getService(IEnsure::class.java)
    }
}
