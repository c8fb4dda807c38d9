/*
 * Provides a one-shot timer on the main looper. start() clears pending messages and queues a
 * single delayed message, and when that message arrives handleMessage calls the subclass's onTick.
 * Nothing here repeats the tick, so a subclass that wants periodic ticks must call start() again
 * while handling one. setInterval must run before start(), and a new interval applies only from
 * the next start().
 */
package com.edu.classroom.room.statistics

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class TimedHandler {
    private val messageWhat = 10000

    /**
     * -1 means the interval is unset, and start() throws while it holds that value.
     */
    private var interval: Long = -1

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf(msg), this, patchRedirect, false, 10134).isSupported) {
                return
            }
            super.handleMessage(msg)
            if (interval != -1L) {
                onTick(msg)
            }
        }
    }

    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun start() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10131).isSupported) {
            return
        }
        handler.removeCallbacksAndMessages(null)
        if (interval == -1L) {
            throw Exception("interval should be set")
        }
        handler.sendEmptyMessageDelayed(messageWhat, interval)
    }

    fun stop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10132).isSupported) {
            return
        }
        handler.removeCallbacksAndMessages(null)
    }

    abstract fun onTick(msg: Message?)

    open fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 10133).isSupported) {
            return
        }
        stop()
    }
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
