/*
 * Holds two values filled in by TestSettingsParser: level starts at -1 and name at 'default'. Only
 * setName consults PatchProxy first; setLevel always assigns.
 */
package com.edu.classroom.base.settings

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TestSettings {
    private var level: Int = -1
    private var name: String = "default"

    fun setLevel(level: Int) {
        this.level = level
    }

    fun setName(name: String) {
        if (PatchProxy.proxy(arrayOf<Any>(name), this, changeRedirect, false, 4826).isSupported) {
            return
        }
        this.name = name
    }

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
