/*
 * Declares the classroom_core_settings group as typed getters. The getters marked with
 * DefaultValueProvider and TypeConverter return parsed objects with a fallback, while
 * isUseHardCode is a plain boolean that ClassroomCoreSettings$$Impl answers with true when no
 * value is stored.
 */
package com.edu.classroom.base.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter

@Settings(a = "classroom_core_settings", b = "classroom_core_settings")
interface ClassroomCoreSettings : ISettings {

    @DefaultValueProvider
    @AppSettingGetter
    @TypeConverter
    fun rtcSettings(): VideoSettings

    @DefaultValueProvider
    @AppSettingGetter
    @TypeConverter
    fun ttPlayerSettings(): TtPlayerSettings

    @DefaultValueProvider
    @AppSettingGetter
    @TypeConverter
    fun boardSettings(): BoardSettings

    @AppSettingGetter
    fun isUseHardCode(): Boolean

    @DefaultValueProvider
    @AppSettingGetter
    @TypeConverter
    fun coursewareSettings(): CoursewareSettings
}
