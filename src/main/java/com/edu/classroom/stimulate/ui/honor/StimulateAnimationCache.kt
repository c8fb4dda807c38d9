/*
 * Supplies Lottie compositions for two prize animation types, each parsed from a raw resource and
 * held through a SoftReference that memory pressure may clear. preloadAll starts asynchronous
 * loads that fill the cache later, and getComposition serves a cached entry or else parses
 * synchronously on the calling thread and caches that.
 */
package com.edu.classroom.stimulate.ui.honor

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import java.lang.ref.SoftReference

class StimulateAnimationCache {

    /**
     * Only these type codes can ever be loaded; any other type makes getComposition return null.
     */
    private val rawResIds = mutableMapOf(
        STIMULATE_TYPE_SINGLE_PRIZE to R.raw.task_single_prize,
        STIMULATE_TYPE_DOUBLE_PRIZE to R.raw.task_double_prize
    )

    /**
     * A reference cleared by the collector reads as a miss, so the next getComposition reloads it.
     */
    private val cache = mutableMapOf<Int, SoftReference<LottieComposition>>()

    fun preloadAll() {
        for ((key, resId) in rawResIds) {
            loadComposition(key, resId)
        }
    }

    fun clearCache() {
        cache.clear()
    }

    // 缓存中没有时同步加载
    fun getComposition(type: Int): LottieComposition? {
        var composition = getCachedComposition(type)
        if (composition == null && rawResIds.containsKey(type)) {
            rawResIds[type]?.also {
                composition = fetchComposition(type, it)
            }
        }
        return composition
    }

    private fun getCachedComposition(type: Int): LottieComposition? {
        return cache[type]?.get()
    }

    private fun loadComposition(type: Int, @RawRes resId: Int) {
        // The entry appears only when the listener fires, so an earlier getComposition parses the
        // same resource synchronously.
        LottieCompositionFactory.fromRawRes(ClassroomConfig.get().context, resId).addListener(object : LottieListener<LottieComposition> {
            override fun onResult(result: LottieComposition) {
                cache[type] = SoftReference(result)
            }
        })
    }

    private fun fetchComposition(type: Int, @RawRes jsonRes: Int): LottieComposition? {
        val context = ClassroomConfig.get().context
        val result = LottieCompositionFactory.fromRawResSync(context, jsonRes)
        // value is null when parsing failed; nothing is then cached and the caller gets null.
        val composition = result.value
        composition?.also {
            cache[type] = SoftReference(it)
        }
        return composition
    }

    companion object {
        const val STIMULATE_TYPE_SINGLE_PRIZE = 100
        const val STIMULATE_TYPE_DOUBLE_PRIZE = 101
    }
}
