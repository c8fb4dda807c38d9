/*
 * Backs PdfDocument with Android's PdfRenderer, which exists from API 21. The renderer is built
 * from the descriptor at construction and throws IOException if the file cannot be parsed, and its
 * pages render only into ARGB_8888 bitmaps.
 */
package com.edu.android.common.pdf.decode.platform

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.PdfDocument
import com.edu.android.common.pdf.decode.PdfPage
import java.io.IOException

@TargetApi(21)
class PdfRendererDocument @Throws(IOException::class) constructor(val input: ParcelFileDescriptor) : PdfDocument {
    private val pdfRenderer = PdfRenderer(input)

    override val pageCount: Int get() {
        return pdfRenderer.pageCount
    }

    override val bitmapConfig: Bitmap.Config get() {
        return Bitmap.Config.ARGB_8888
    }

    /**
     * PdfRenderer allows only one open page at a time, so the previous page must be closed first
     * or openPage throws IllegalStateException; an index outside 0 until pageCount throws
     * IllegalArgumentException.
     */
    override fun openPage(pageIndex: Int): PdfPage {
        val nativePage = pdfRenderer.openPage(pageIndex)
        return PdfRendererPage(nativePage)
    }

    override fun close() {
        // The renderer owns the descriptor and closes it here, and closing while a page is still
        // open throws IllegalStateException.
        pdfRenderer.close()
    }
}
