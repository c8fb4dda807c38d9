/*
 * Owns one LiveCore engine per classroom scope, wires its listeners and beauty filters, and
 * forwards each texture frame to a VideoFrameListener. Construction reads the files directory,
 * builds the engine, starts video capture and begins effect resource preparation. After that the
 * engine calls back into this object. onInfo marks the stream as started and applies mirroring,
 * onMessageReceived installs the smooth and whiten composer nodes on the UI thread, and
 * onTextureFrameAvailable wraps textures as OnerVideoFrame. release tears the engine down and
 * nulls it, after which every liveCore call in this class does nothing through its safe call.
 */
package com.edu.classroom.rtc.effect

import android.view.TextureView
import android.view.View
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.rtc.api.RtcEventReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.avframework.livestreamv2.ILiveStream
import com.ss.avframework.livestreamv2.core.LiveCore
import com.ss.avframework.livestreamv2.filter.IFilterManager
import com.ss.video.rtc.oner.video.OnerVideoFrame
import com.ttnet.org.chromium.base.ThreadUtils
import java.nio.ByteBuffer
import javax.inject.Inject
import javax.microedition.khronos.egl.EGLContext

@ClassroomScope
class LiveStreamManager @Inject constructor(private var effectManager: VideoFrameListener? = null)
    : ILiveStream.ILiveStreamErrorListener, ILiveStream.ILiveStreamInfoListener,
    ILiveStream.ITextureFrameAvailableListener, IFilterManager.EffectMsgListener {

    /**
     * Each method first calls PatchProxy with this field and its own number, and returns early
     * when the result is supported.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val LOG_TAG = "edu_drariza_LiveCoreManager"
    private var liveCore: LiveCore? = null
    private var textureView: TextureView? = null
    /**
     * Set by info code 106. Cleared by release and by showing the preview again.
     */
    private var streamStarted = false
    /**
     * Intensities passed to the whiten and smooth nodes when onMessageReceived installs them.
     */
    private var whitenLevel = 0.5f
    private var smoothLevel = 0.5f
    /**
     * Stays null until onMessageReceived fills it. While it is null or empty, updateComposerNodes
     * leaves the engine alone.
     */
    private var filterNodes: MutableList<String>? = null
    /**
     * Read once in init. The node paths are built from it, which is the same directory
     * EffectResourceInitializer unzips into.
     */
    private var filesDirPath = ""

    /**
     * 预览状态，主要用于 UI 表现
     */
    private var previewEnabled = true

    /**
     * 美化开关
     */
    private var beautyEnabled = true

    /**
     * Passed to applyMirror when the stream starts and when the preview is shown again.
     */
    private var mirrorEnabled = true

    /**
     * Injection itself creates the engine and starts capture; there is no separate start call.
     */
    init {
        filesDirPath = ClassroomConfig.get().context.filesDir.absolutePath
        initLiveCore()
    }

    /**
     * Receives each texture frame wrapped by onTextureFrameAvailable.
     */
    interface VideoFrameListener {
        fun onVideoFrame(frame: OnerVideoFrame)
    }


    fun setTextureView(textureView: TextureView) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(textureView),
                this,
                changeQuickRedirect,
                false,
                10540
            ).isSupported
        ) {
            return
        }
        this.textureView = textureView
        // If the engine is gone, the view is still stored and returned by getTextureView but is
        // not attached.
        liveCore?.setDisplay(textureView)
    }

    fun getTextureView() = textureView

    /**
     * 释放资源
     */
    fun release() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                10541
            ).isSupported
        ) {
            return
        }
        liveCore?.let {
            // Filters are cleared first. Then capture and streaming are stopped and the engine is
            // released, in that order.
            it.filterMgr.composerSetNodes(arrayOf(), 0)
            it.filterMgr.setEffect(null, false)
            it.stopCaptureSource()
            it.stop()
            it.release()
        }
        // Nulling the engine turns later calls into no-ops. No method here creates a new engine,
        // so this instance cannot restart after release.
        liveCore = null
        streamStarted = false
        effectManager = null

    }

    /**
     * 初始化 LiveCore 配置
     */
    private fun initLiveCore() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                10542
            ).isSupported
        ) {
            return
        }
        // createLiveCore also stores the Context that prepareEffectResources needs, so it must run
        // before the call at the end of this method.
        liveCore = EffectManager.createLiveCore(ClassroomConfig.get().context)
        liveCore?.startVideoCapture()
        liveCore?.setInfoListener(this)
        liveCore?.setErrorListener(this)
        liveCore?.addTextureFrameAvailableListener(this)
        liveCore?.filterMgr?.setEffectMsgListener(this)
        liveCore?.filterMgr?.composerSetMode(1, 0)

        //准备视频美颜资源
        EffectManager.prepareEffectResources()
    }

    override fun onInfo(what: Int, arg1: Int, arg2: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(what, arg1, arg2),
                this,
                changeQuickRedirect,
                false,
                10543
            ).isSupported
        ) {
            return
        }
        Logger.d(LOG_TAG, "LiveCore onInfo - p0 - $what - p1 - $arg1 - p2 - $arg2")
        // Only code 106 changes state: it sets streamStarted and applies the current mirror
        // setting. Other codes are only logged.
        if (what == 106) {
            streamStarted = true
            applyMirror(mirrorEnabled)
        }
    }

    override fun onError(what: Int, code: Int, e: java.lang.Exception?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(what, code, e),
                this,
                changeQuickRedirect,
                false,
                10544
            ).isSupported
        ) {
            return
        }
        // Errors are only logged and change no state, so streamStarted keeps its value.
        Logger.d(LOG_TAG, "LiveCore onError - p0 - $what - p1 - $code - Exception - $e")
    }

    fun setFilterBypassed(bypassed: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (bypassed) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                10545
            ).isSupported
        ) {
            return
        }
        liveCore?.let {
           // When bypassed is true the filter manager is disabled; when it is false it is enabled.
           it.filterMgr.enable(!bypassed)
        }
    }
    /**
     * 更改预览的可见状态
     * @param hidden    预览可见状态，true 为不可见，否则为可见
     */
    fun setPreviewHidden(hidden: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (hidden) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                10546
            ).isSupported
        ) {
            return
        }
        // Hiding stops capture and reports it. In both branches previewEnabled ends up as the
        // inverse of hidden.
        if (hidden) {
            liveCore?.stopVideoCapture()
            RtcEventReporter.reportStopCapture()
        } else {
            //先隐藏再显示 TextureView
            textureView?.setVisibility(View.GONE)
            textureView?.setVisibility(View.VISIBLE)

            liveCore?.startVideoCapture()
            RtcEventReporter.reportStartCapture()
            applyMirror(mirrorEnabled)
            // Cleared here and set again only when onInfo next receives 106.
            streamStarted = false
        }
        previewEnabled = !hidden
    }

    override fun onMessageReceived(msgType: Int, arg1: Int, arg2: Int, message: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(msgType, arg1, arg2, message),
                this,
                changeQuickRedirect,
                false,
                10548
            ).isSupported
        ) {
            return
        }

        // Only this message type triggers node setup. The work is posted to the UI thread, and
        // liveCore is read again there, so a release in between skips it.
        if (msgType == 2139095041) {
            ThreadUtils.runOnUiThread {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        changeQuickRedirect,
                        false,
                        10565
                    ).isSupported
                ) {
                    return@runOnUiThread
                }
                liveCore?.let { liveCore ->
                    val filterMgr = liveCore.filterMgr
                    // The list is rebuilt on every such message, so repeated messages install the
                    // same two nodes without duplicates.
                    filterNodes = mutableListOf()
                    filterNodes?.add("$filesDirPath/smooth")
                    filterNodes?.add("$filesDirPath/whiten")
                    // The nodes are set on the composer before the two intensity updates below.
                    updateComposerNodes(liveCore)
                    filterMgr.composerUpdateNode(
                        "$filesDirPath/smooth",
                        "smooth_dynamic_sharp_const",
                        smoothLevel
                    )
                    filterMgr.composerUpdateNode(
                        "$filesDirPath/whiten",
                        "epm_live/frag/whiten",
                        whitenLevel
                    )
                }
            }
        }
    }

    /**
     * Passes filterNodes to the composer as an array along with its length; two paths give an
     * array of size 2. A null filter manager, or a null or empty list, leaves the composer
     * unchanged.
     */
    private fun updateComposerNodes(liveCore: LiveCore) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(liveCore),
                this,
                changeQuickRedirect,
                false,
                10549
            ).isSupported
        ) {
            return
        }
        val filterMgr = liveCore.filterMgr
        if (filterMgr == null || filterNodes.isNullOrEmpty()) {
            return
        }
        // The array is built from a snapshot copy of the list.
        val filterNodesCopy = ArrayList<String>(filterNodes)
        val nodesArray = filterNodesCopy.toTypedArray<String>()
        filterMgr.composerSetNodes(nodesArray, filterNodesCopy.size)
    }

    override fun onTextureFrameAvailable(
        eglContext: EGLContext?,
        textureID: Int,
        isOes: Boolean,
        width: Int,
        height: Int,
        timestampUs: Long,
        matrix: FloatArray?,
        extraData: ByteBuffer?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(eglContext, textureID, (if (isOes) 1 else 0).toByte(), width, height, timestampUs, matrix, extraData),
                this,
                changeQuickRedirect,
                false,
                10550
            ).isSupported
        ) {
            return
        }
        val frame = OnerVideoFrame()
        // Only stride and height are set, and stride takes the frame width.
        frame.stride = width
        frame.height = height
        frame.syncMode = true
        frame.transform = matrix
        frame.eglContext11 = eglContext
        // The format is set only when isOes is true. Otherwise it keeps OnerVideoFrame's default.
        if (isOes) {
            frame.format = 11
        }
        frame.textureID = textureID
        frame.rotation = 0
        frame.timeStamp = timestampUs
        // With no listener, for example after release, the frame is built and then dropped.
        effectManager?.onVideoFrame(frame)


    }


    fun isStreamStarted() = streamStarted

    //预览镜像/推流镜像状态设置
    private fun applyMirror(mirrorEnabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (mirrorEnabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                10563
            ).isSupported
        ) {
            return
        }
        // The parameter shadows the field. Both branches apply the same value to the streamed
        // output and to the preview, passing true as the second argument each time.
        liveCore?.let {
            if (mirrorEnabled) {
                it.enableMirror(true, true)
                it.setPreviewMirror(true, true)
            } else {
                it.enableMirror(false, true)
                it.setPreviewMirror(false, true)
            }
        }
    }

}
