/*
 * Immutable value naming a PDF file, a page index and a target bitmap size.
 */
package com.edu.android.common.pdf.decode

import java.io.File

data class PdfRequest(
    val file: File,
    val pageIndex: Int,
    val bitmapWidth: Int,
    val bitmapHeight: Int
)
