/*
 * Decodes one PDF page into a pooled bitmap off the main thread and shows it through a shared
 * ForwardingDrawable. startLoading subscribes to a lazy Single that opens the document, renders
 * the page into a bitmap from Fresco's platform bitmap factory and prepares it for drawing, then
 * on the main thread swaps it into the drawable and keeps the reference. pendingLock guards
 * pendingRef and released, so a release that races the background decode closes the freshly
 * decoded reference. release disposes the lateinit subscription, so it has to follow a
 * startLoading call.
 */
package com.edu.android.common.pdf.decode

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.c_2

class PdfBitmapController(
    private val resources: Resources,
    private val request: PdfRequest,
    private val drawable: ForwardingDrawable
) : AnkoLogger {
    /**
     * Assigned only by startLoading and disposed by release.
     */
    private lateinit var disposable: Disposable

    /**
     * The reference currently shown by the drawable; release closes it only if one was ever
     * delivered.
     */
    private lateinit var bitmapRef: CloseableReference<Bitmap>

    /**
     * Guards pendingRef and released, which both the computation thread and the main thread read
     * and write.
     */
    private val pendingLock = Any()

    // A decoded reference not yet handed to the subscriber, and whether release has run.
    private var pendingRef: CloseableReference<Bitmap>? = null

    private var released = false

    /**
     * Set by startLoading and cleared by release; PdfView reads it to decide whether the old
     * controller needs releasing.
     */
    private var loaded = false

    override val loggerTag: String
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                1054)
            return if (result.isSupported) {
                result.result as String
            } else super.loggerTag
        }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun startLoading() {
        // When the patch proxy reports the call as supported, its result stands in for this body;
        // every method below opens with the same check.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1050).isSupported) {
            return
        }

        loaded = true
        // Reset under the lock so that a controller started again after release parks new decodes
        // instead of closing them.
        synchronized(pendingLock) { released = false }

        // The decode and PrepareBitmapConsumer both run on a computation thread, and only the
        // result callbacks run on the main thread, where touching the drawable is allowed.
        disposable = decodePdf(request).doOnSuccess(PrepareBitmapConsumer).subscribeOn(Schedulers.computation()).observeOn(
            AndroidSchedulers.mainThread()).subscribe({ ref: CloseableReference<Bitmap> ->
            if (PatchProxy.proxy(arrayOf<Any>(ref),
                    this,
                    changeQuickRedirect,
                    false,
                    1059).isSupported) {
                return@subscribe
            }

            this.drawable.setCurrent(BitmapDrawable(resources, ref.get()))

            // Ownership moves from pendingRef to bitmapRef, so release closes this reference
            // through bitmapRef and never twice.
            synchronized(pendingLock) { pendingRef = null }
            this.bitmapRef = ref
        }, { e: Throwable ->
            if (PatchProxy.proxy(arrayOf<Any>(e),
                    this,
                    changeQuickRedirect,
                    false,
                    1060).isSupported) {
                return@subscribe
            }

            // Failures, including an IOException from opening the file, are only logged, and the
            // drawable keeps whatever it showed before.
            c_2.a(this, "load pdf image failed", e)
        })
    }

    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1051).isSupported) {
            return
        }

        // Because released is set under the same lock the decode uses, a decode that finishes
        // later closes its own result, and one parked earlier is closed here.
        synchronized(pendingLock) {
            released = true
            pendingRef?.close()
            pendingRef = null
        }
        disposable.dispose()
        // The check covers a release that comes before any bitmap reached the main thread.
        if (this::bitmapRef.isInitialized) {
            bitmapRef.close()
        }

        loaded = false
    }

    private fun decodePdf(pdfRequest: PdfRequest): Single<CloseableReference<Bitmap>> {
        val result = PatchProxy.proxy(arrayOf<Any>(pdfRequest),
            this,
            changeQuickRedirect,
            false,
            1052)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Single<CloseableReference<Bitmap>>
        }

        // The decode runs lazily on subscription, not when decodePdf is called.
        return Single.fromCallable(Callable<CloseableReference<Bitmap>> {
            val callResult = PatchProxy.proxy(arrayOf<Any>(),
                this@PdfBitmapController,
                changeQuickRedirect,
                false,
                1057)
            if (callResult.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return@Callable callResult.result as CloseableReference<Bitmap>
            }

            // Both use blocks close the page and then the document even if rendering throws, while
            // the bitmap reference outlives them.
            val decoded = PdfDecoderFactory.openDocument(pdfRequest.file).use { document ->
                document.openPage(pdfRequest.pageIndex).use { page ->
                    createBitmap(pdfRequest.bitmapWidth, pdfRequest.bitmapHeight, document.bitmapConfig)
                        .apply { page.renderTo(this.get()) }
                }
            }
            synchronized(pendingLock) {
                // If release has already run or is running, the reference is closed at once;
                // otherwise it waits in pendingRef until the main thread takes it or release
                // closes it.
                if (released) decoded.close() else pendingRef = decoded
            }
            return@Callable decoded
        })
    }

    private fun createBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config
    ): CloseableReference<Bitmap> {
        val result = PatchProxy.proxy(arrayOf<Any>(width, height, config),
            this,
            changeQuickRedirect,
            false,
            1053)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as CloseableReference<Bitmap>
        }

        // The bitmap comes wrapped in a CloseableReference, and whoever holds it must close it.
        val imagePipelineFactory = ImagePipelineFactory.getInstance()

        val bitmapPool = imagePipelineFactory.platformBitmapFactory

        return bitmapPool.createBitmap(width, height, config)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
