/*
 * Presents one page of a shared Pdfium document handle as a PdfPage, passing size, render and
 * close calls to the core along with its page index.
 */
package com.edu.android.common.pdf.decode.pdfium

import android.graphics.Bitmap
import com.edu.android.common.pdf.decode.PdfPage
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

class PdfiumPage(
    private val pdfiumCore: PdfiumCore,
    private val pdfDocument: PdfDocument,
    private val pageIndex: Int
): PdfPage {
    /**
     * Runs at construction, so the core call for this index comes before any size or render
     * request.
     */
    init {
        pdfiumCore.a(pdfDocument, pageIndex)
    }

    override val width: Int get() {
        return pdfiumCore.c(pdfDocument, pageIndex)
    }

    override val height: Int get() {
        return pdfiumCore.d(pdfDocument, pageIndex)
    }

    override fun renderTo(bitmap: Bitmap) {
        // Passes origin 0,0 and the bitmap's own size, so a 600x800 bitmap gives the arguments 0,
        // 0, 600, 800.
        pdfiumCore.a(pdfDocument, bitmap, pageIndex, 0, 0, bitmap.width, bitmap.height)
    }

    override fun close() {
        pdfiumCore.b(pdfDocument, pageIndex)
    }
}
