/*
 * Runs as the doOnSuccess step in PdfBitmapController's chain, on the decode thread. It calls
 * Bitmap.prepareToDraw so the bitmap is readied for drawing before it reaches the main thread.
 */
package com.edu.android.common.pdf.decode

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Consumer

object PrepareBitmapConsumer : Consumer<CloseableReference<Bitmap>> {
    override fun accept(reference: CloseableReference<Bitmap>) {
        prepareDraw(reference)
    }

    fun prepareDraw(reference: CloseableReference<Bitmap>) {
        if (PatchProxy.proxy(arrayOf<Any>(reference),
                this,
                changeQuickRedirect,
                false,
                1058).isSupported) {
            return
        }

        // The reference is left open, and ownership passes on to the subscriber.
        reference.get().prepareToDraw()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
