/*
 * The IntDef has source retention, so lint checks that annotated parameters, fields and properties
 * take only 1, 2 or 3. At runtime the annotation is gone and plain ints pass unchecked.
 */
package com.edu.classroom.courseware.api.provider.keynote

import androidx.annotation.IntDef

/**
 * What a downloaded keynote file is: a PDF holding many pages (rendered page by page), a page image,
 * or a page image taken from the cache.
 */
@IntDef(KeynoteFileType.PDF, KeynoteFileType.IMAGE, KeynoteFileType.CACHED_IMAGE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class KeynoteFileType {
    companion object {
        const val PDF = 1
        const val IMAGE = 2
        const val CACHED_IMAGE = 3
    }
}
