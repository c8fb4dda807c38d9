/*
 * Resolves a course's keynote cache folder under the app's log directory and creates it when
 * missing. A null or empty course id maps to the shared keynote folder.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.LogFileProvider
import java.io.File

object KeynoteDirs {
    fun getKeynoteDir(courseId: String?): File {
        val subDir = if (courseId.isNullOrEmpty()) {
            "/keynote/"
        } else {
            "/keynote/$courseId"
        }
        return File(LogFileProvider.getLogDir(ClassroomConfig.instance.context, true), subDir)
    }

    fun ensureDirExists(keynoteDir: File) {
        if (!keynoteDir.exists()) {
            keynoteDir.mkdirs()
        }
    }
}
