/*
 * Registers a host object and a patch listener with c_2.a(), then polls it for remote patches on a
 * fixed RxJava schedule. start passes both objects and pollIntervalMillis, then subscribes to an
 * interval whose ticks call loadRemotePatch on the main thread. The listener keeps the last
 * successful Patch in currentPatch and builds JSON payloads for b_2.a from outcomes, logs and
 * download statuses.
 */
package com.edu.android.common.thirdsdk.helper

import android.app.Application
import com.bytedance.article.common.a.b.a_2
import com.bytedance.c.a.a.b_2
import com.bytedance.frankie.c_2
import com.edu.android.animation.AppEnvUtils
import com.edu.android.config.EcConfig
import com.meituan.robust.Patch
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object FrankieHelper {
    private const val TAG = "FrankieHelper"
    private val hostProvider: com.bytedance.frankie.e = object : com.bytedance.frankie.e {
        override fun a(): Application {
            return EcConfig.context().application
        }

        override fun b(): String {
            return DeviceInfoProvider.getInstance(EcConfig.context().context).m().toString()
        }

        override fun c(): String? {
            return c_2.a(a())
        }

        override fun d(): Boolean {
            return AppEnvUtils.isDebugMode(EcConfig.context().context)
        }

        @Throws(Exception::class)
        override fun a(type: Int,
                       pluginConfigServerUrl: String,
                       localPatchInfoBytes: ByteArray,
                       compress: com.bytedance.common.utility.m.a_2,
                       contentType: String): String? {
            return com.ss.android.common.util.e.a(type, pluginConfigServerUrl, localPatchInfoBytes, compress, contentType)
        }
    }

    private val patchListener: com.bytedance.frankie.d = object : com.bytedance.frankie.d {
        override fun a(success: Boolean, patch: Patch?) {
            // currentPatch changes only on success, so a failed attempt keeps the previous patch.
            if (success) {
                currentPatch = patch
            }
            val json = JSONObject()
            // A null patch, or a put that throws, leaves the JSON with only the fields added so
            // far, possibly none.
            try {
                if (patch != null) {
                    json.put("name", patch.getName())
                    json.put("md5", patch.getMd5())
                }
            } catch (e: Exception) {
                // ignore
            }
            // Both outcomes use the same event name; the second argument is 0 on success and 1 on
            // failure.
            if (success) {
                b_2.a("ec_patch_success_rate", 0, json)
            } else {
                b_2.a("ec_patch_success_rate", 1, json)
            }
        }

        override fun a(log: String) {
            val json = JSONObject()
            try {
                json.put("live_patch", log)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            b_2.a("ec_patch_error_new_log", json)
        }

        override fun a(downloadStatus: Int, patchMd5: String) {
            val json = JSONObject()
            // Status 0 produces no call; any other value, say 3, goes into the JSON with the md5
            // and is also passed as the second argument.
            if (downloadStatus != 0) {
                try {
                    json.put("patch_md5", patchMd5)
                    json.put("download_status", downloadStatus)
                } catch (e: JSONException) {
                    a_2.a(e, "onPatchDownloadResult error.")
                }

                b_2.a("ec_patch_success_download_rate", downloadStatus, json)
            }
        }

        override fun b(patchInfo: String) {
        }
    }

    /**
     * 180000 ms is three minutes; start passes it on, and it is separate from the hourly Rx
     * interval.
     */
    private var pollIntervalMillis = 180000L
    var currentPatch: Patch? = null

    fun start() {
        c_2.a().a(hostProvider, patchListener)
        c_2.a().a(pollIntervalMillis)
        schedulePeriodicLoad()
    }

    fun loadRemotePatch() {
        // Any exception is caught and only its message goes to a_2.a, so a failing poll does not
        // propagate into the observer's onNext.
        try {
            c_2.a().b()
        } catch (e: Exception) {
            a_2.a("loadRemotePatch exception " + e.message)
        }
    }

    private fun schedulePeriodicLoad() {
        // The first tick comes after 5000 ms, then one every 3600000 ms (one hour), so at about 5
        // s, 1 h 5 s and 2 h 5 s; observeOn moves each tick to the main thread.
        Observable.interval(5000L, 3600000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PatchPollObserver())
    }

    /**
     * Only onNext does work, calling loadRemotePatch on every tick and ignoring the tick count.
     */
    class PatchPollObserver: Observer<Long> {

        override fun onComplete() {
        }

        override fun onNext(tick: Long) {
            loadRemotePatch()
        }

        override fun onError(e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
}
