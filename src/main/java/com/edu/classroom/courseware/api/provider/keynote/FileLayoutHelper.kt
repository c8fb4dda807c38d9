/*
 * Helpers for FileLayout values: one checks whether any edge coordinate is non-zero, the other
 * decodes a layout from bytes without throwing.
 */
package com.edu.classroom.courseware.api.provider.keynote

import edu.drariza.page.FileLayout
import okio.ByteString

object FileLayoutHelper {
    /**
     * A null layout counts as having no bounds.
     */
    fun hasNonZeroBounds(fileLayout: FileLayout?): Boolean {
        return if (fileLayout != null) {
            fileLayout.left != 0.0f || fileLayout.top != 0.0f || fileLayout.right != 0.0f || fileLayout.bottom != 0.0f
        } else false
    }

    fun decodeLayout(byteString: ByteString?): FileLayout? {
        return byteString?.let {
            try {
                FileLayout.ADAPTER.decode(it)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
