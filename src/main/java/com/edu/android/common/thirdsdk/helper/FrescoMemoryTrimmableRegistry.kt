/*
 * Connects Android's memory callbacks to Fresco's trim registry. Callers register MemoryTrimmable
 * instances into a set. When the system calls onTrimMemory, the level is first put into a
 * JSONObject passed to b_2.a and then mapped to a MemoryTrimType, which is given to every
 * registered trimmable. A single shared instance is exposed through the lazily created companion
 * property.
 */
package com.edu.android.common.thirdsdk.helper

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class FrescoMemoryTrimmableRegistry : ComponentCallbacks2, MemoryTrimmableRegistry {

    /**
     * Set semantics mean a trimmable registered twice is stored once, and removing it once drops
     * it entirely; the set is created on first access.
     */
    private val trimmableSet: MutableSet<MemoryTrimmable> by lazy { (mutableSetOf<MemoryTrimmable>()) }

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable?) {
        // When PatchProxy reports the call as supported, the method body is skipped.
        if (PatchProxy.proxy(arrayOf(trimmable), this, patchRedirect, false, 1458).isSupported) {
            return
        }
        // A null trimmable is ignored rather than stored.
        trimmable?.let {
            trimmableSet.add(trimmable)
        }
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable?) {
        trimmable?.let {
            trimmableSet.remove(trimmable)
        }
    }

    private fun notifyListeners(trimType: MemoryTrimType) {
        if (PatchProxy.proxy(arrayOf(trimType), this, patchRedirect, false, 1459).isSupported) {
            return
        }
        for (trimmable in trimmableSet) {
            trimmable.trim(trimType)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1460).isSupported) {
            return
        }
        com.bytedance.c.a.a.b_2.a("low_memory", null);
    }

    override fun onTrimMemory(level: Int) {
        if (PatchProxy.proxy(arrayOf(level), this, patchRedirect, false, 1461).isSupported) {
            return
        }
        val data: JSONObject = JSONObject()
        data.put("level", level)
        com.bytedance.c.a.a.b_2.a("trim_memory", data);

        // Levels above TRIM_MEMORY_UI_HIDDEN (20) count as background; for example
        // TRIM_MEMORY_BACKGROUND (40). Level 20 itself and the running levels below it count as
        // foreground; for example TRIM_MEMORY_RUNNING_CRITICAL (15).
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            notifyListeners(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
        } else {
            notifyListeners(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }
    }

    companion object {

        /**
         * Kotlin's default lazy mode is synchronized, so only one registry is created even if
         * first accessed from several threads.
         */
        @JvmStatic
        val instance: FrescoMemoryTrimmableRegistry by lazy {
            (FrescoMemoryTrimmableRegistry())
        }

        /**
         * Every PatchProxy.proxy call in this class passes this field.
         */
        @JvmStatic
        var patchRedirect: ChangeQuickRedirect? = null
        }
        }
