/*
 * Hands out one cached OnerEngine keyed by appId and onLine, and keeps a shared use count that
 * callers raise and lower around their use. getEngine reuses a matching cached engine, or destroys
 * the cached one and creates a new one. tryDestroyEngine queues a check on a single background
 * thread, which destroys the engine only if the count is zero or below when the check runs.
 */
package com.edu.classroom.rtc.engine

import android.content.Context
import android.os.SystemClock
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.rtc.api.RtcLogger
import com.ss.video.rtc.oner.OnerEngine
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [getEngine]申请engine，[engineLifeStart]增加引用计数。在engine使用者不再使用engine之后必须调用[engineLifeEnd]取消引用计数。
 * 使用者可以主动[tryDestroyEngine]尝试销毁engine，
 * 由EngineManager在后台线程判断workingEngineCount是否需要销毁。
 */
class EngineManager {
    companion object {
        /**
         * The count is not tied to a particular engine and is never clamped, so unbalanced calls
         * can push it below zero.
         */
        @Volatile
        private var workingEngineCount = 0

        /**
         * A single thread runs the queued destroy checks one at a time, in the order they were
         * submitted.
         */
        private val excuterService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        /**
         * The list holds at most one entry, because getEngine empties it before adding a new
         * engine.
         */
        private val engines = ArrayList<WrappedEngine>()

        /** The engines' work thread, shared with the destroy checks so engine calls run in order. */
        @JvmStatic
        fun getExecutor(): ExecutorService = excuterService

        /**
         * 获取engine
         * 重要：获取engine的对象需要调用[engineLifeEnd]归还engine
         */
        @JvmStatic
        @Synchronized
        fun getEngine(context: Context, appId: String, onLine: Boolean): WrappedEngine {
            // Reuse needs both fields to match. For example, a cached (A, true) asked for as (A,
            // false) leads to the cached engine being destroyed and a new one created.
            return engines.firstOrNull { engine ->
                engine.appId == appId && engine.onLine == onLine
            }?.apply {
                ClassroomLog.info("getEngine find preloaded engine")
            } ?: run {
                ClassroomLog.info("getEngine no preloaded engine ,now create appId = $appId ,  onLine = $onLine")
                if (engines.size > 0) {
                    ClassroomLog.info("destroy no use Engine first")
                    // This destroys the cached engine even if workingEngineCount is above zero.
                    destroyEngine()
                }

                // The proxy is created first so that it can be passed to create and kept in the
                // wrapper.
                val engineHandler = RtcEngineHandlerProxy()
                val engine = createEngine(context, appId, onLine, engineHandler)
                // Engines made here have preload set to false, and createTime uses the monotonic
                // clock, not the wall clock.
                return WrappedEngine(
                    appId,
                    onLine,
                    engine,
                    engineHandler,
                    false,
                    SystemClock.elapsedRealtime()
                ).apply {
                    engines.add(this)
                }
            }
        }

        private fun createEngine(
            context: Context,
            appId: String,
            onLine: Boolean,
            engineHandler: RtcEngineHandlerProxy
        ): OnerEngine =
            EventLogger.logEvent(
                "classroom", "rtc_engine_create",
                null,
                null,
                JSONObject(mapOf("scene" to "live")),
                JSONObject(mapOf("appId" to appId, "onLine" to onLine))
            ).run {
                RtcLogger.info("createEngine appId :$appId   onLine : $onLine")
                OnerEngine.setDeviceId(ClassroomConfig.instance.appProperty.deviceId())
                // Only the offline path changes the environment mode before creating the engine;
                // both branches otherwise make the same create call.
                if (onLine) {
                    OnerEngine.create(context, appId, engineHandler)
                } else {
                    OnerEngine.setEnvironmentMode(2)
                    OnerEngine.create(context, appId, engineHandler)
                }
            }

        /**
         * Both callers hold the EngineManager lock. An empty list makes this a no-op, so repeated
         * checks do not destroy twice.
         */
        private fun destroyEngine() {
            if (engines.size > 0) {
                EventLogger.logEvent(
                    "classroom", "rtc_engine_destroy",
                    null,
                    null,
                    JSONObject(mapOf("scene" to "live")),
                    null
                )
                OnerEngine.destroy()
                ClassroomLog.info("real destroy Engine")
                engines.clear()
            }
        }

        @JvmStatic
        @Synchronized
        fun engineLifeStart() {
            workingEngineCount++
            ClassroomLog.info("engineLifeStart workingEngineCount = $workingEngineCount")
        }

        @JvmStatic
        @Synchronized
        fun engineLifeEnd() {
            workingEngineCount--
            ClassroomLog.info("engineLifeEnd workingEngineCount = $workingEngineCount")
        }

        //在后台线程判断引用计数，没有使用者时销毁engine
        @JvmStatic
        @Synchronized
        fun tryDestroyEngine() {
            ClassroomLog.info("tryDestroyEngine workingEngineCount = $workingEngineCount")
            // The count is read when the task runs, not when it is queued, so an engineLifeStart
            // that arrives in between keeps the engine.
            excuterService.execute {
                // This locks the companion object, the same monitor that @Synchronized uses on
                // these functions.
                synchronized(EngineManager) {
                    if (workingEngineCount <= 0) {
                        destroyEngine()
                    }
                }
            }
        }

    }

    /**
     * As a data class, two wrappers with equal fields are equal.
     */
    data class WrappedEngine(
        val appId: String,
        val onLine: Boolean,
        @JvmField val engine: OnerEngine,
        @JvmField val proxyEngineHandler: RtcEngineHandlerProxy,
        @JvmField val preload: Boolean,
        @JvmField val createTime: Long
    )
}
