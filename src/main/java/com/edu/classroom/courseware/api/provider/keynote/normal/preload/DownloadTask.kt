/*
 * Holds what one preload download needs: main and backup URLs, the courseware id, and either a
 * page id or the whole courseware. It also holds the file and count that a listener fills in after
 * the download. One constructor builds a single-page task and the other a whole-courseware task;
 * isFromCourseware records which one was used.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.preload

import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware
import java.io.File

class DownloadTask {
    lateinit var url: String
        private set
    lateinit var backupUrl: String
        private set
    private var pageIndex: Int = 0
    var pageId: String? = null
        private set
    lateinit var courseWareId: String
        private set

    var localFile: File? = null
    var downloadedBytes: Long = 0L

    constructor(keynotePage: KeynotePage, courseWareId: String) {
        this.url = keynotePage.pdfUrl ?: ""
        this.backupUrl = keynotePage.secondPdfUrl ?: ""
        this.pageIndex = keynotePage.pageNum
        this.pageId = keynotePage.pageId
        this.courseWareId = courseWareId
        this.isFromCourseware = false
    }

    /**
     * The first and last static URL become the main and backup URL. A one-item list gives the same
     * URL twice, and a null or empty list gives empty strings.
     */
    constructor(courseWare: Courseware) {
        this.url = courseWare.static_courseware_urls?.firstOrNull() ?: ""
        this.backupUrl = courseWare.static_courseware_urls?.lastOrNull() ?: ""
        this.isFromCourseware = true
        this.courseWareId = courseWare.courseware_id
        this.courseWare = courseWare
    }

    var isFromCourseware: Boolean = false
        private set
    var courseWare: Courseware? = null
        private set
}
