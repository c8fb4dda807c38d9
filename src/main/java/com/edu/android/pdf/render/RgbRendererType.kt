/*
 * A PageRenderer that opens files through PdfiumDocument and reports RGB_565, a format without
 * alpha, which suits pages that draw fills with opaque white first.
 */
package com.edu.android.pdf.render

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.PdfDocument
import com.edu.android.common.pdf.decode.pdfium.PdfiumDocument

/** Renders with Pdfium into RGB_565 bitmaps (half the memory of ARGB; any API level). */
class RgbRendererType : PageRenderer() {
    override val bitmapConfig: Bitmap.Config get() = Bitmap.Config.RGB_565

    override fun open(descriptor: ParcelFileDescriptor): PdfDocument = PdfiumDocument(descriptor)
}
