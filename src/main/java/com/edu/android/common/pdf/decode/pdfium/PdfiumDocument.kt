/*
 * Adapts PdfiumCore to the app's PdfDocument interface. Each instance creates one core and one
 * document handle, and every PdfiumPage it opens shares them; each property or call forwards that
 * handle to the core.
 */
package com.edu.android.common.pdf.decode.pdfium

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.PdfDocument
import com.edu.android.common.pdf.decode.PdfPage
import com.shockwave.pdfium.PdfiumCore
import java.io.IOException

class PdfiumDocument @Throws(IOException::class) constructor(val input: ParcelFileDescriptor): PdfDocument {
    private val pdfiumCore = PdfiumCore()
    private val pdfDocument = pdfiumCore.b(input)

    override val pageCount: Int get() {
        return pdfiumCore.a(pdfDocument)
    }

    override val bitmapConfig: Bitmap.Config get() {
        // RGB_565 uses two bytes per pixel and has no alpha channel, so it needs half the memory
        // of ARGB_8888.
        return Bitmap.Config.RGB_565
    }

    override fun openPage(pageIndex: Int): PdfPage {
        return PdfiumPage(pdfiumCore, pdfDocument, pageIndex)
    }

    override fun close() {
        pdfiumCore.b(pdfDocument)
    }
}
