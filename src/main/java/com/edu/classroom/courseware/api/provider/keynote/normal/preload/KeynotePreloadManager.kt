/*
 * Schedules background downloads of courseware files, but only while the courseware config is
 * enabled. preloadKeynote decides what to fetch: the whole PDF, then at most two page images near
 * a given page. preDownload skips a file whose local copy exists or whose download id passes the e
 * check, and hands the rest to KeynoteDownloader. The listeners record results and forward them to
 * a weakly held callback. Ids of whole-PDF downloads go into a shared set so the pause and resume
 * methods can act on them together, and each id leaves the set only when its download succeeds.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.preload

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageFactory
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import com.edu.classroom.courseware.api.provider.keynote.normal.current.CurrentCourseware
import com.edu.classroom.courseware.api.provider.keynote.normal.download.DownloadCallback
import com.edu.classroom.courseware.api.provider.keynote.normal.download.KeynoteDownloader
import com.edu.classroom.courseware.api.provider.keynote.normal.render.PageImageRenderer
import com.ss.android.socialbase.downloader.a.g
import com.ss.android.socialbase.downloader.downloader.f
import edu.drariza.page.Courseware
import java.io.File
import java.lang.ref.WeakReference
import java.util.TreeSet

object KeynotePreloadManager {
    /**
     * Sorted, duplicate-free ids of whole-PDF downloads, added when one starts and removed only on
     * a non-null success.
     */
    private val preloadTaskIds: MutableSet<Int> = TreeSet()


    fun isPreloadEnabled(): Boolean {
        return ClassroomConfig.instance.businessConfig.courseWareConfig.enabled
    }

    fun isFullPdfDownloaded(pageId: String?): Boolean {
        val keynoteDir = KeynoteDirs.getKeynoteDir(pageId)
        return File(keynoteDir, "full.pdf").exists()
    }

    /**
     * Joins ids in ascending order with a trailing dash, so {3, 7} gives "3-7-", and an empty set
     * gives an empty string.
     */
    private fun formatTaskIds(): String {
        var ids = ""
        if (preloadTaskIds.size == 0) {
            return ids
        }
        preloadTaskIds.forEach {
            ids += it.toInt()
            ids += "-"
        }
        return ids
    }


    /**
     * Calls c on each tracked id for which e returns false, and does nothing when preloading is
     * disabled.
     */
    fun resumeAllPausedPreloadTasks() {
        if (!isPreloadEnabled()) {
            return
        }
        ClassroomLog.debug("KeynotePreloadManager resumeAllPausedPreloadTask preloadTasks  ${formatTaskIds()}")
        val ctx = ClassroomConfig.instance.context
        preloadTaskIds.forEach {
            val id = it.toInt()
            if (!f.a(ctx).e(id)) {
                f.a(ctx).c(id)
            }
        }
    }

    /**
     * Passes every tracked id to a without removing any from the set, so a later resume reaches
     * the same ids.
     */
    fun pauseFullPreloadTasks() {
        if (!isPreloadEnabled()) {
            return
        }
        ClassroomLog.debug("KeynotePreloadManager pauseFullPreloadTask  preloadTasks ${formatTaskIds()}")
        val ctx = ClassroomConfig.instance.context
        preloadTaskIds.forEach {
            val id = it.toInt()
            f.a(ctx).a(id)
        }
    }

    fun addFullPreloadTask(id: Int) {
        ClassroomLog.debug("KeynotePreloadManager addFullPreloadTask id:$id")
        preloadTaskIds.add(id)
    }

    fun removeFullPreloadTask(id: Int) {
        ClassroomLog.debug("KeynotePreloadManager removeFullPreloadTask id:$id")
        preloadTaskIds.remove(id)
    }

    /**
     * Uses the globally current courseware and passes no callback; it does nothing when no
     * courseware is set.
     */
    fun preloadCurrentPage(pageId: String?, withCurrentPageId: Boolean) {
        val courseWare = CurrentCourseware.courseware
        if (courseWare != null) {
            ClassroomLog.debug("KeynotePreloadManager preloadCurrentPage courseWare:$courseWare pageId:$pageId")
            preloadKeynote(courseWare, pageId, withCurrentPageId)
        }
    }

    /**
     * 预加载策略：
     * 若整pdf已经被下载过则直接返回；
     * 否则先下载整pdf，再下载当前页附近的最多两张图。
     */
    fun preloadKeynote(courseWare: Courseware?, pageId: String?, withCurrentPageId: Boolean, callback: DownloadCallback? = null) {
        if (!isPreloadEnabled()) {
            return
        }
        if (courseWare == null || courseWare.page_list == null || courseWare.courseware_id == null) {
            return
        }
        ClassroomLog.debug("KeynotePreloadManager preloadKeynote courseWare:$courseWare pageId:$pageId withCurrentPageId:$withCurrentPageId")
        // The directory is looked up by courseware id, so an existing full.pdf ends the whole
        // preload, page images included.
        val isFullPdfDownloaded = isFullPdfDownloaded(courseWare.courseware_id)
        if (isFullPdfDownloaded) {
            return
        }
        // Because of the early return, the whole-PDF task is always first, followed by at most two
        // page tasks.
        val tasks = ArrayList<DownloadTask>(3)
        if (!isFullPdfDownloaded) {
            tasks.add(DownloadTask(courseWare))
        }
        // Only the first page whose id matches counts; with no match, only the whole PDF is
        // queued.
        var index = -1
        courseWare.page_list.forEachIndexed { i, p ->
            if (p.page_id == pageId && index == -1) { //only first match
                index = i
            }
        }
        if (index != -1) {
            // With withCurrentPageId, the matched page and the next one are taken, otherwise the
            // two after it. For example, index 4 of 10 pages gives pages 4 and 5, or 5 and 6;
            // index 9 gives page 9, or nothing.
            if (withCurrentPageId) {
                for (i in index until courseWare.page_list.size) {
                    if (i <= index + 1) {
                        val p = courseWare.page_list[i]
                        val page = KeynotePageFactory.createKeynotePage(courseWare.courseware_id, p, null)
                        tasks.add(DownloadTask(page, courseWare.courseware_id))
                    }
                }
            } else {
                for (i in index + 1 until courseWare.page_list.size) {
                    if (i <= index + 2) {
                        val p = courseWare.page_list[i]
                        val page = KeynotePageFactory.createKeynotePage(courseWare.courseware_id, p, null)
                        tasks.add(DownloadTask(page, courseWare.courseware_id))
                    }
                }
            }
        }
        tasks.forEach {
            preDownload(it, callback)
        }
    }

    fun preDownload(downloadInfo: DownloadTask, callback: DownloadCallback?) {
        val keynoteDir = KeynoteDirs.getKeynoteDir(downloadInfo.courseWareId)
        // Page images are stored as online<pageId>.webp in the same courseware directory as
        // full.pdf.
        val filename = if (downloadInfo.isFromCourseware) "full.pdf" else String.format("online%s.webp", downloadInfo.pageId)
        val localFile = File(keynoteDir, filename)
        val ctx = ClassroomConfig.instance.context
        // The full-PDF listener calls a again with this same URL and directory to get the id it
        // removes from the tracked set.
        val downloadId = f.a(ctx).a(downloadInfo.url, keynoteDir.absolutePath)
        val isDownloading = f.a(ctx).e(downloadId)
        ClassroomLog.debug("KeynotePreloadManager preDownload start filename:$filename url:${downloadInfo.url}")
        // A download starts only when no local file exists and e returned false. Otherwise the
        // call does nothing and the callback is never invoked.
        if (!localFile.exists() && !isDownloading) {
            if (!keynoteDir.exists()) {
                keynoteDir.mkdirs()
            }
            // Only whole-PDF downloads are tracked for pause and resume, using the id
            // startDownload returns; page-image downloads are started and left untracked.
            if (downloadInfo.isFromCourseware) {
                addFullPreloadTask(KeynoteDownloader.startDownload(downloadInfo.url,
                        downloadInfo.backupUrl,
                        keynoteDir.absolutePath,
                        filename, g.ENQUEUE_TAIL,
                        1,
                        createFullPdfListener(downloadInfo, keynoteDir, callback)))
            } else {
                KeynoteDownloader.startDownload(downloadInfo.url,
                        downloadInfo.backupUrl,
                        keynoteDir.absolutePath,
                        filename, g.ENQUEUE_TAIL,
                        3,
                        createWebpListener(downloadInfo, callback))
            }
        }
    }

    private fun createFullPdfListener(downloadTask: DownloadTask, dirFile: File, callback: DownloadCallback?) = object : DownloadCallback {
        // Holding the callback weakly keeps a pending download from keeping the caller alive. If
        // the callback has been collected, results are only logged or dropped.
        private val reference = WeakReference(callback)
        override fun onSuccess(file: File?, fileType: Int, time: Long) {
            downloadTask.localFile = file
            downloadTask.downloadedBytes = time
            // A null file counts as failure: the caller gets onError and the id stays tracked.
            if (file == null) {
                reference.get()?.onError()
                return
            }

            // Renders page images from the downloaded PDF; courseWare is set for every whole-PDF
            // task, so this runs for each non-null success.
            downloadTask.courseWare?.let { courseware ->
                PageImageRenderer.renderPageImage(file, downloadTask.pageId, true, courseware)
            }
            val downloadid = f.a(ClassroomConfig.instance.context).a(downloadTask.url, dirFile.absolutePath)
            removeFullPreloadTask(downloadid)
            ClassroomLog.debug("download full pdf success downloadid = $downloadid deleate preloadTask url:${downloadTask.url}")
            reference.get()?.onSuccess(file, fileType, time)
        }

        // On failure the id stays in the tracked set, so later pause and resume calls keep acting
        // on it.
        override fun onError(e: Throwable?) {
            reference.get()?.onError(e)
            ClassroomLog.debug("download full pdf fail e:$e")
        }

    }

    private fun createWebpListener(downloadTask: DownloadTask, callback: DownloadCallback?) = object : DownloadCallback {
        private val reference = WeakReference(callback)
        // Records the file and forwards the result. There is nothing to untrack, since page-image
        // downloads were never added to the set.
        override fun onSuccess(file: File?, fileType: Int, time: Long) {
            downloadTask.localFile = file
            downloadTask.downloadedBytes = time
            ClassroomLog.debug("download webp success url:${downloadTask.url}")
            reference.get()?.onSuccess(file, fileType, time)
        }

        override fun onError(e: Throwable?) {
            reference.get()?.onError(e)
            ClassroomLog.debug("download full pdf fail e:$e")
        }
    }
}
