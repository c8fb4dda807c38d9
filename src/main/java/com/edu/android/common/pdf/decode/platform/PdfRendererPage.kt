/*
 * Wraps one PdfRenderer.Page as a PdfPage, with width and height in points; closing releases the
 * page so the document can open another.
 */
package com.edu.android.common.pdf.decode.platform

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import com.edu.android.common.pdf.decode.PdfPage

@TargetApi(21)
class PdfRendererPage(private val page: PdfRenderer.Page) : PdfPage {
    override val width: Int get() {
        return page.width
    }

    override val height: Int get() {
        return page.height
    }

    override fun renderTo(bitmap: Bitmap) {
        // The clip covers the whole bitmap and no transform is given, so the page is scaled to
        // fill it; the bitmap must be ARGB_8888.
        page.render(bitmap, Rect(0, 0, bitmap.width, bitmap.height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    }

    override fun close() {
        page.close()
    }
}
