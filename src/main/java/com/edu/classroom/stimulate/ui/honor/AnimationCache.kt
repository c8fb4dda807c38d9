/*
 * Keeps Lottie compositions for four combo animations in memory, keyed by ids 0 to 3, behind soft
 * references. The constructor fills two fixed maps from id to asset path and to raw resource.
 * preloadAnimations fills the cache in the background, while getAnimation reads it and, on a miss,
 * loads the raw resource on the calling thread and stores it. Entries can vanish under memory
 * pressure and are then reloaded on the next request. Every method first asks PatchProxy and, when
 * it reports the call as supported, returns that result instead of running its body.
 */
package com.edu.classroom.stimulate.ui.honor

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.SoftReference

/**
 * 动效资源缓存管理器
 */
class AnimationCache {

    /**
     * Soft references let the garbage collector drop compositions; clearCache empties only this
     * map, so the two id maps below stay usable.
     */
    private val compositionCache = mutableMapOf<Int, SoftReference<LottieComposition>>()
    private val jsonPathById = mutableMapOf<Int, String>()
    private val rawResIdById = mutableMapOf<Int, Int>()

    /**
     * Each pair of ids shares a JSON path, while odd ids take the _single raw resource; for
     * example, id 1 maps to correctAnswerCombo/5-9 and correct_answer_combo_5_9_single.
     */
    init {
        jsonPathById[0] = "correctAnswerCombo/5-9"
        jsonPathById[1] = "correctAnswerCombo/5-9"
        jsonPathById[2] = "correctAnswerCombo/10"
        jsonPathById[3] = "correctAnswerCombo/10"

        rawResIdById[0] = R.raw.correct_answer_combo_5_9
        rawResIdById[1] = R.raw.correct_answer_combo_5_9_single
        rawResIdById[2] = R.raw.correct_answer_combo_10
        rawResIdById[3] = R.raw.correct_answer_combo_10_single
    }

    /**
     * Each listener fires later, so a getAnimation call made before then loads the same resource
     * synchronously.
     */
    fun preloadAnimations() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11314).isSupported) {
            return
        }
        rawResIdById.forEach { (key, value) ->
            loadRawAnimation(key, value)
        }
    }

    fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11315).isSupported) {
            return
        }
        compositionCache.clear()
    }

    fun getAnimation(animationId: Int): LottieComposition? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(animationId), this, changeQuickRedirect, false, 11317)
        if (proxyResult.isSupported) {
            return proxyResult.result as LottieComposition?
        }
        // A miss covers both an id that was never loaded and one whose soft reference has been
        // cleared; ids missing from jsonPathById give null without any load.
        var value = getCachedComposition(animationId)
        if (value == null) {
            val jsonPathExists = jsonPathById.containsKey(animationId)
            if (jsonPathExists) {
                val jsonPathExists2 = jsonPathById.containsKey(animationId)
                if (jsonPathExists2) {
                    val rawResId = rawResIdById[animationId]
                    if (rawResId != null) {
                        value = loadRawComposition(animationId, rawResId)
                    }
                }
            }
        }
        return value
    }

    fun getJsonPath(animationId: Int): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(animationId), this, changeQuickRedirect, false, 11318)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        return jsonPathById[animationId]
    }

    private fun getCachedComposition(animationId: Int): LottieComposition? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(animationId), this, changeQuickRedirect, false, 11319)
        if (proxyResult.isSupported) {
            return proxyResult.result as LottieComposition?
        }
        val composition = compositionCache[animationId]
        // get() returns null once the garbage collector has cleared the reference.
        return composition?.get()
    }

    private fun loadRawAnimation(animationId: Int, @RawRes resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(animationId, resId), this, changeQuickRedirect, false, 11320).isSupported) {
            return
        }
        LottieCompositionFactory.fromRawRes(ClassroomConfig.get().context, resId).addListener(object : LottieListener<LottieComposition> {
            override fun onResult(result: LottieComposition) {
                // Writes from the listener can overwrite an entry that getAnimation has already
                // stored for the same id.
                compositionCache[animationId] = SoftReference(result)
            }
        })
    }

    private fun loadRawComposition(animationId: Int, @RawRes resId: Int): LottieComposition? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(animationId, resId), this, changeQuickRedirect, false, 11321)
        if (proxyResult.isSupported) {
            return proxyResult.result as LottieComposition?
        }
        // fromRawResSync blocks the caller; when parsing fails its value is null, so nothing is
        // cached and null is returned.
        val result = LottieCompositionFactory.fromRawResSync(ClassroomConfig.get().context, resId).value
        result?.let {
            compositionCache[animationId] = SoftReference(it)
        }
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
