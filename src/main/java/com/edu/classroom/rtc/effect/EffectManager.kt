/*
 * Builds the LiveCore capture and encode engine with a fixed 320x240, 15 fps configuration, and
 * prepares the effect resource files it reads from app storage. createLiveCore must run first
 * because it stores the Context that prepareEffectResources, copyAssetToFiles and buildFilePath
 * read later; calling them earlier throws on the uninitialized lateinit. prepareEffectResources
 * creates filesDir/effect and moves the slow work to a background EffectResourceInitializer
 * thread. That thread flushes model files, copies the bundled zip asset into files storage, unzips
 * it and writes a done marker. The two nested objects send engine log output to Logcat.
 */
package com.edu.classroom.rtc.effect

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.edu.classroom.base.config.ClassroomConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.avframework.effect.VideoEffectUtilsWrapper
import com.ss.avframework.engine.MediaEngineFactory
import com.ss.avframework.livestreamv2.core.LiveCore
import com.ss.avframework.livestreamv2.log.ILogUploader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.json.JSONObject

object EffectManager {

    /**
     * Every method first calls PatchProxy with this field and its own number. When the result
     * reports isSupported, the method returns that result (or nothing) and skips its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only createLiveCore sets this. The resource methods below read it, so they depend on that
     * call having run in this process.
     */
    private lateinit var context: Context

    @SuppressLint("LogUsage")
    fun createLiveCore(context: Context): LiveCore? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 10528)
        if (proxyResult.isSupported) {
            return proxyResult.result as LiveCore?
        }
        // Stored before building so that the background resource thread can later reach assets and
        // filesDir.
        this.context = context
        val liveCoreBuilder = LiveCore.Builder()
        liveCoreBuilder.setUsingEffectCamera(false)
        liveCoreBuilder.setUsingLiveStreamAudioCapture(true)
        // Effect models are looked up in filesDir/effect, the same directory that
        // prepareEffectResources creates and fills.
        liveCoreBuilder.setEffectModePath(context.filesDir.absolutePath + "/effect")
        liveCoreBuilder.setEffectResourceFinder(
            VideoEffectUtilsWrapper.createResourceFinder(
                context.assets,
                ""
            )
        )
        liveCoreBuilder.setVideoCaptureWidth(320)
        liveCoreBuilder.setVideoCaptureHeight(240)
        liveCoreBuilder.setVideoCaptureFps(15)
        liveCoreBuilder.setVideoCaptureDevice(1)
        liveCoreBuilder.setEnableVideoEncodeAccelera(false)
        liveCoreBuilder.setVideoWidth(320)
        liveCoreBuilder.setVideoHeight(240)
        liveCoreBuilder.setVideoFps(15)
        liveCoreBuilder.setVideoProfile(3)
        // The encoder bitrate ranges from 320000 to 1333000 bits per second. With a 4 s GOP at 15
        // fps, a key frame falls every 60 frames.
        liveCoreBuilder.setVideoMinBitrate(320000)
        liveCoreBuilder.setVideoMaxBitrate(1333000)
        liveCoreBuilder.setVideoGopSec(4.0f)
        liveCoreBuilder.setAudioBitrate(64000)
        liveCoreBuilder.setAudioCaptureDevice(1)
        liveCoreBuilder.setAudioProfile(2)
        liveCoreBuilder.setBgMode(2)
        // The engine gets the application context from ClassroomConfig, not the context argument
        // stored above.
        liveCoreBuilder.setContext(ClassroomConfig.get().context)
        liveCoreBuilder.setBitrateAdaptStrategy(0)
        liveCoreBuilder.setVideoGopSec(4.0f)
        liveCoreBuilder.setAudioQuantizeGapPeriod(100)
        // Both log sinks only echo the JSON to Logcat.
        liveCoreBuilder.setLogUploader(LogcatLogUploader)
        liveCoreBuilder.setLogMonitor(LogcatLogMonitor)
        MediaEngineFactory.setLogLevel(0)
        // The result may be null, and LiveStreamManager uses it only through safe calls.
        return liveCoreBuilder.create()
    }

    @SuppressLint("ThreadUsage")
    fun prepareEffectResources() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10530).isSupported) {
            return
        }
        // The directory is created on the calling thread, so it exists before the worker passes
        // its path to flushAlgorithmModelFiles.
        val directory = File(context.filesDir, "effect")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Each call starts a new thread. Later calls rely on the done marker to skip repeating the
        // copy and unzip.
        Thread(EffectResourceInitializer(directory)).start()
    }

    @Throws(IOException::class)
    private fun copyAssetToFiles(assetName: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(assetName), this, changeQuickRedirect, false, 10531).isSupported) {
            return
        }
        var bufferedInputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            bufferedInputStream = context.assets.open(assetName)
            // buildFilePath also creates any missing parent directory before the FileOutputStream
            // opens the target.
            fileOutputStream = FileOutputStream(buildFilePath(assetName))
            val buffer = ByteArray(2048)
            var read = bufferedInputStream!!.read(buffer)
            // Copies in 2048-byte chunks until read returns -1. For example, a 5000-byte asset is
            // written as 2048, 2048 and 904 bytes.
            while (-1 != read) {
                fileOutputStream.write(buffer, 0, read)
                read = bufferedInputStream.read(buffer)
            }
        } finally {
            // Closing happens in finally, so it is attempted whether the copy finishes or throws.
            bufferedInputStream?.close()
            fileOutputStream?.close()
        }
    }

    /**
     * Joins filesDir and the relative path, so "effect_resources.zip" gives
     * <filesDir>/effect_resources.zip. It also creates the parent directory if it is missing.
     */
    private fun buildFilePath(relativePath: String): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(relativePath), this, changeQuickRedirect, false, 10532)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        val sb = StringBuilder()
        sb.append(context.filesDir.absolutePath)
        sb.append(File.separator)
        sb.append(relativePath)
        val path = sb.toString()
        val parentFile = File(File(path).parent)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        return path
    }

    /**
     * Runs on the thread started by prepareEffectResources. Its file is the effect directory, and
     * it uses the enclosing object's context and private helpers.
     */
    internal class EffectResourceInitializer(private val file: File) :
        Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10537).isSupported) {
                return
            }
            try {
                try {
                    // A failure here is printed and ignored so that the zip steps still run. This
                    // step runs on every start, before the marker check.
                    VideoEffectUtilsWrapper.flushAlgorithmModelFiles(
                        context,
                        file.absolutePath
                    )
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                val buildFilePath = EffectManager.buildFilePath("effect_resources.zip")
                // A marker written after a complete copy and unzip skips both on every later run.
                val doneFile = File(buildFilePath + ".done")
                if (doneFile.exists()) {
                    return
                }
                // The marker is created only after both the copy and the unzip return. If either
                // throws, the outer catch prints the error and the next run repeats the whole
                // copy.
                copyAssetToFiles("effect_resources.zip")
                ZipUtils.unzip(
                    EffectManager.buildFilePath("effect_resources.zip"),
                    context.filesDir.absolutePath
                )
                doneFile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Registered with the builder in createLiveCore. It writes each engine log JSON to Logcat at
     * debug level.
     */
    object LogcatLogUploader : ILogUploader {
        override fun uploadLog(logJson: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(logJson),
                    this,
                    changeQuickRedirect,
                    false,
                    10538
                ).isSupported
            ) {
                return
            }
            Log.d("yj_demo", logJson.toString())
        }
    }

    /**
     * logType is ignored; only the JSON is logged.
     */
    internal object LogcatLogMonitor : LiveCore.Builder.ILogMonitor {
        override fun onLogMonitor(logType: String, logJson: JSONObject) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(logType, logJson),
                    this,
                    changeQuickRedirect,
                    false,
                    10539
                ).isSupported
            ) {
                return
            }
            Log.d("yj_demo", logJson.toString())
        }
    }
}
