/*
 * Contract for fetching a keynote's file as an RxJava Single, with an optional backup URL.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.download2

import io.reactivex.Single
import java.io.File

interface KeynoteDownloader {
    fun downloadKeynote(url: String, bkUrl: String = "", courseWareId: String): Single<File>
}
