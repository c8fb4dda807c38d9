/*
 * A PageRenderer that opens files through the platform PdfRendererDocument. TargetApi(21) only
 * silences lint, so callers must choose this type only on API 21 and later.
 */
package com.edu.android.pdf.render

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.PdfDocument
import com.edu.android.common.pdf.decode.platform.PdfRendererDocument

/** Renders with the platform PdfRenderer into ARGB_8888 bitmaps (API 21 and later). */
@TargetApi(21)
class ArgbRendererType : PageRenderer() {
    override val bitmapConfig: Bitmap.Config get() = Bitmap.Config.ARGB_8888

    override fun open(descriptor: ParcelFileDescriptor): PdfDocument = PdfRendererDocument(descriptor)
}
