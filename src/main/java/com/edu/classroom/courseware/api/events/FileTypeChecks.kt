/*
 * Treats a page FileType as interactive only when it is interactive or H5, so null yields false.
 */
package com.edu.classroom.courseware.api.events

import edu.drariza.page.FileType

object FileTypeChecks {
    @JvmStatic
    fun isInteractiveType(type: FileType?): Boolean {
        return type == FileType.FileTypeInteractive || type == FileType.FileTypeH5
    }
}
