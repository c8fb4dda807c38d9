/*
 * Opens a PDF file read-only and wraps it in one of two PdfDocument implementations. The platform
 * renderer is chosen only when AppConfig2.isPdfEnabled() is true and the device runs API 21 or
 * later, and every other case falls back to the Pdfium-backed document. The caller owns the
 * returned document and must close it, as PdfBitmapController does with use.
 */
package com.edu.android.common.pdf.decode

import android.os.Build
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.pdfium.PdfiumDocument
import com.edu.android.common.pdf.decode.platform.PdfRendererDocument
import com.edu.android.common.utils.AppConfig2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.IOException

class PdfDecoderFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(IOException::class)
        @JvmStatic
        fun openDocument(file: File): PdfDocument {
            val result = PatchProxy.proxy(arrayOf<Any>(file),
                this,
                changeQuickRedirect,
                false,
                1065)
            if (result.isSupported) {
                return result.result as com.edu.android.common.pdf.decode.PdfDocument
            }

            // PdfRenderer first shipped in API 21, so the SDK check keeps older devices on Pdfium.
            if (AppConfig2.isPdfEnabled() && Build.VERSION.SDK_INT >= 21) {
                val descriptor = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY)

                return PdfRendererDocument(descriptor)
            } else {
                val descriptor = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY)

                return PdfiumDocument(descriptor)
            }
        }
    }
}
