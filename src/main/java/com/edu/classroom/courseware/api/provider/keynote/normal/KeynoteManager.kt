/*
 * Supplies a keynote page's file to a DownloadCallback, either from the course's local cache or by
 * queuing a download. fetchPdfFile wraps the caller's callback and records it in pendingCallbacks.
 * It tries findLocalFile first and downloads only on a miss. A download pauses full-course preload
 * tasks, and the wrapper resumes them on success. Each success carries the file plus a type code
 * that tells which cached form was picked. The current courseware lives in CurrentCourseware, and
 * release() clears it, drops the renderer and detaches every pending wrapper.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.edu.android.pdf.render.PageRenderer
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.normal.current.CurrentCourseware
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.edu.classroom.courseware.api.provider.keynote.normal.download.DelegatingDownloadCallback
import com.edu.classroom.courseware.api.provider.keynote.normal.download.DownloadCallback
import com.edu.classroom.courseware.api.provider.keynote.normal.download.KeynoteDownloader
import com.edu.classroom.courseware.api.provider.keynote.normal.render.PageImageRenderer
import com.edu.classroom.courseware.api.provider.keynote.normal.render.RendererFactory
import com.ss.android.socialbase.downloader.a.g
import edu.drariza.page.Courseware
import java.io.File

object KeynoteManager {

    private const val TAG = "ClassroomKeynoteManager"
    private const val ONLINE_PDF_NAME_FORMAT = "online%s.webp"
    private const val PDF_NAME_FORMAT = "%s.pdf"
    private const val FULL_PDF_NAME = "full.pdf"

    /**
     * Created by the init block, set to null by release() and rebuilt lazily by getDownloader().
     */
    private var downloader: PageRenderer? = null
    /**
     * Every wrapper made by fetchPdfFile, kept so release() can detach it; entries are removed
     * only by release().
     */
    private val pendingCallbacks: MutableList<DelegatingDownloadCallback> = mutableListOf()

    /**
     * Reads and writes pass straight through to CurrentCourseware, so this property and
     * isCoursewareChanged share one value.
     */
    var courseware: Courseware?
        set(value) {
            CurrentCourseware.courseware = value
        }
        get() = CurrentCourseware.courseware

    init {
        initDownloader()
    }

    fun fetchPdfFile(keynotePage: KeynotePage?,
                     isFullPdfPreload: Boolean,
                     withOriginalPdf: Boolean,
                     downloadCallback: DownloadCallback?) {
        Logger.d(TAG, "getPdfFile keynotePage:${keynotePage}")
        keynotePage ?: return
        val callback = CompletionCallback(downloadCallback, downloadCallback)
        // Registered before the local lookup, so release() reaches this wrapper whichever path
        // serves the page.
        pendingCallbacks.add(callback)
        val courseId = keynotePage.coursewareId
        val slideId = keynotePage.pageId
        // A hit calls back through the wrapper, which also resumes paused preload tasks, and no
        // download is queued.
        if (findLocalFile(courseId, slideId, isFullPdfPreload, withOriginalPdf, callback)) {
            return
        }
        // A non-empty image URL wins and the PDF URL is used only without one; slideId "7" gives
        // online7.webp or 7.pdf, the same names findLocalFile probes.
        val isWebpDownload = !TextUtils.isEmpty(keynotePage.imageUrl)
        val urls = if (isWebpDownload) {
            keynotePage.imageUrl
        } else {
            keynotePage.pdfUrl
        }
        val md5Urls = if (isWebpDownload) {
            keynotePage.secondImageUrl
        } else {
            keynotePage.secondPdfUrl
        }
        val fileName = if (isWebpDownload) {
            String.format(ONLINE_PDF_NAME_FORMAT, slideId)
        } else {
            String.format(PDF_NAME_FORMAT, slideId)
        }
        val keynoteDir = KeynoteDirs.getKeynoteDir(courseId)
        KeynoteDirs.ensureDirExists(keynoteDir)
        val storagePath = keynoteDir.absolutePath
        // 3: webp 页面，0: 单页PDF
        val type = if (isWebpDownload) 3 else 0
        KeynoteDownloader.startDownload(urls, md5Urls, storagePath, fileName, g.ENQUEUE_HEAD, type, callback)
        // Only a queued download pauses full preloading; CompletionCallback resumes it when this
        // download succeeds.
        KeynotePreloadManager.pauseFullPreloadTasks()
    }

    /**
     * Probes the course folder in a fixed order and reports the first match with its type:
     * rendered page image (2, skipped when withOriginalPdf), full.pdf (1, only when
     * isFullPdfPreload), online<slide>.webp (3), then <slide>.pdf (0). Example: withOriginalPdf
     * false, no page image, isFullPdfPreload true and full.pdf present gives type 1.
     */
    fun findLocalFile(courseId: String?,
                      slideId: String?,
                      isFullPdfPreload: Boolean,
                      withOriginalPdf: Boolean,
                      callback: DownloadCallback?): Boolean {
        courseId ?: return false
        slideId ?: return false
        val keynoteDir = KeynoteDirs.getKeynoteDir(courseId)
        var type = 2
        //查找完成状态的页面图片
        var imageFile: File? = if (!withOriginalPdf) {
            PageImageRenderer.findPageImage(keynoteDir, slideId)
        } else {
            null
        }
        // This 3 is never reported by itself: any later match sets type again, and a miss returns
        // false.
        if (withOriginalPdf || imageFile == null) {
            type = 3
        }
        //查找完整的原始PDF文件
        val fullFile = File(keynoteDir, FULL_PDF_NAME)
        imageFile = if (isFullPdfPreload && imageFile == null && fullFile.exists()) {
            type = 1
            fullFile
        } else {
            imageFile
        }
        //查找完成状态的 webp 页面图片
        val webpFileName = String.format(ONLINE_PDF_NAME_FORMAT, slideId)
        imageFile = imageFile ?: File(keynoteDir, webpFileName).
                takeIf { it.exists() }?.also { type = 3 }
        //查找单页PDF文件
        val pdfFileName = String.format(PDF_NAME_FORMAT, slideId)
        imageFile = imageFile ?: File(keynoteDir, pdfFileName).
                takeIf { it.exists() }?.also { type = 0 }

        // On a miss no callback runs, so the caller goes on to download.
        imageFile ?: return false
        // onSuccess always runs on the main thread, synchronously when already there. time is -1
        // for local hits.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            callback?.onSuccess(imageFile, type, -1)
        } else {
            // The result is posted, so true may be returned before onSuccess has run.
            Handler(Looper.getMainLooper()).also {
                it.post(MainThreadCallback(callback, imageFile, type))
            }
        }
        return true
    }

    /**
     * Carries a local hit from a background thread onto the main looper.
     */
    private class MainThreadCallback(private val callback: DownloadCallback?,
                                     private val file: File, private val fileType: Int) : Runnable {
        override fun run() {
            callback?.onSuccess(file, fileType, -1)
        }
    }


    /**
     * PPT 下载完成后续处理回调，考虑到预加载功能
     */
    private class CompletionCallback(private val originalCallback: DownloadCallback?, delegate: DownloadCallback?)
        : DelegatingDownloadCallback(delegate) {

        /**
         * Forwards to the delegate first, then resumes paused preload tasks; local hits pass
         * through here too.
         */
        override fun onSuccess(file: File?, fileType: Int, time: Long) {
            super.onSuccess(file, fileType, time)
            KeynotePreloadManager.resumeAllPausedPreloadTasks()
        }

    }

    fun initDownloader() {
        this.downloader = RendererFactory.createRenderer()
    }

    /**
     * Rebuilds the renderer when release() has cleared it, so the returned value is set.
     */
    fun getDownloader(): PageRenderer {
        if (downloader == null) {
            initDownloader()
        }
        return downloader!!
    }

    /**
     * Sets each wrapper's delegate to null and forgets the wrappers; the renderer comes back on
     * the next getDownloader().
     */
    fun release() {
        downloader = null
        CurrentCourseware.clearCourseware()
        for (callback in pendingCallbacks) {
            callback.setDelegate(null)
        }
        pendingCallbacks.clear()
    }

    /**
     * 清理ppt图片，强制下次渲染
     */
    fun deleteCachedFile(courseId: String?, slideId: String?) {
        val keynoteDir = KeynoteDirs.getKeynoteDir(courseId)
        // A null slideId throws here. Only the rendered page image is deleted, so webp,
        // single-page PDF and full.pdf files in the folder remain.
        val imageFile = PageImageRenderer.findPageImage(keynoteDir, slideId!!)
        if (imageFile == null || !imageFile.exists()) {
            return
        }
        imageFile.delete()
    }

    fun isCoursewareChanged(keynotePage: KeynotePage): Boolean {
        return CurrentCourseware.isDifferentCourseware(keynotePage)
    }
}
