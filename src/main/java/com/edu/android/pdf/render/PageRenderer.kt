/*
 * Opens a PDF file read-only, lets the subclass's open pick the decoder, and draws pages onto a
 * white background in a bitmap the caller owns. Each render call opens and closes the document
 * itself, so no state lives between calls and one renderer can serve any number of files. The
 * first render walks every page through one bitmap; the second draws one page into a
 * KeynoteBitmapDrawable and invalidates it. Exceptions never leave render; they reach the listener
 * instead.
 */
package com.edu.android.pdf.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.ParcelFileDescriptor
import com.edu.android.common.pdf.decode.PdfDocument
import com.edu.android.render.page.KeynoteBitmapDrawable
import java.io.File

/**
 * Draws the pages of a PDF file into bitmaps (courseware pages). The one PageRenderer of the app;
 * RgbRendererType draws RGB_565 bitmaps, ArgbRendererType ARGB_8888 ones. Rendering runs on the
 * calling thread and reports to the listener before render returns.
 */
abstract class PageRenderer {

    /** Callers override the callbacks of the render call they use. */
    interface PageRenderListener {
        /** Every page: page index (from 0) is now in the bitmap. */
        fun onRendered(index: Int) {}

        /** Every page: the file could not be rendered. */
        fun onError(throwable: Throwable?) {}

        /** One page: the page is in the drawable (code 0). */
        fun onRenderSuccess(code: Int) {}

        /** One page: it could not be rendered. */
        fun onRenderError(error: Throwable) {}
    }

    /** The bitmap format this renderer draws. */
    abstract val bitmapConfig: Bitmap.Config

    /**
     * Called once per render with a freshly opened read-only descriptor; the document it returns
     * is closed by render's use block.
     */
    protected abstract fun open(descriptor: ParcelFileDescriptor): PdfDocument

    /**
     * Draws every page of the file at path, one after another, into bitmap, calling onRendered
     * after each page (the next page overwrites the bitmap).
     */
    fun render(path: String, bitmap: Bitmap, listener: PageRenderListener) {
        try {
            openDocument(path).use { document ->
                for (index in 0 until document.pageCount) {
                    document.openPage(index).use { page -> draw(page, bitmap) }
                    // onRendered runs inside the try, so an exception thrown by the listener ends
                    // the walk and comes back through onError.
                    listener.onRendered(index)
                }
            }
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    /** Draws page index of the file at path into drawable's bitmap. */
    fun render(path: String, index: Int, drawable: KeynoteBitmapDrawable?, listener: PageRenderListener) {
        val bitmap = drawable?.bitmap
        if (bitmap == null) {
            listener.onRenderError(IllegalStateException("no bitmap to render into"))
            return
        }
        try {
            openDocument(path).use { document ->
                if (index < 0 || index >= document.pageCount) {
                    // Checked while the document is open. For example, index 5 of a 5-page file
                    // reports "page 5 of 5" through onRenderError, and the document is still
                    // closed.
                    throw IndexOutOfBoundsException("page $index of ${document.pageCount}")
                }
                document.openPage(index).use { page -> draw(page, bitmap) }
            }
            // Reached only after the page drew without error, so a failed render leaves the
            // drawable as it was.
            drawable.invalidateSelf()
            listener.onRenderSuccess(0)
        } catch (e: Exception) {
            listener.onRenderError(e)
        }
    }

    private fun openDocument(path: String): PdfDocument =
        open(ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY))

    private fun draw(page: com.edu.android.common.pdf.decode.PdfPage, bitmap: Bitmap) {
        // Pages have no background of their own: white first, as on paper.
        Canvas(bitmap).drawColor(Color.WHITE)
        page.renderTo(bitmap)
    }
}
