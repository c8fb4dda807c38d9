/*
 * One page of a PdfDocument, which renders into a bitmap the caller supplies.
 */
package com.edu.android.common.pdf.decode

import android.graphics.Bitmap
import java.io.Closeable

interface PdfPage : Closeable {

    val width: Int

    val height: Int

    fun renderTo(bitmap: Bitmap)
}
