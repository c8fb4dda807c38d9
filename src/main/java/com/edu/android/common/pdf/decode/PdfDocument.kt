package com.edu.android.common.pdf.decode

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Pdf document abstract
 *
 * @see PdfDecoderFactory
 */
interface PdfDocument : Closeable {

    val pageCount: Int

    /**
     * Please call [PdfPage.close] if opened page(s)
     */
    fun openPage(pageIndex: Int): PdfPage

    /**
     * Config used when allocating the bitmaps that pages render into.
     */
    val bitmapConfig: Bitmap.Config
}
