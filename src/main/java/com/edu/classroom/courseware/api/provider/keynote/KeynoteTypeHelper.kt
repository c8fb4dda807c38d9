package com.edu.classroom.courseware.api.provider.keynote

// Maps a keynote page type code to the view type used for it.
class KeynoteTypeHelper {
    companion object {

        /**
         * Codes 2 and 3 share view type 2, and 4 and 5 share 4. Null and any unlisted code give
         * -1.
         */
        fun mapCode(pageTypeCode: Int?): Int {
            return when {
                pageTypeCode == 1 -> 1
                pageTypeCode == 2 -> 2
                pageTypeCode == 3 -> 2
                pageTypeCode == -1 -> 3
                pageTypeCode == 4 -> 4
                pageTypeCode == 5 -> 4
                pageTypeCode == 6 -> 5
                pageTypeCode == 7 -> 6
                pageTypeCode == 8 -> 7
                else -> -1
            }
        }

    }
}
