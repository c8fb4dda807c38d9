/*
 * Connects Fresco image loading and error reporting to the LaTeX rendering library. initialize
 * installs a LatexImageRequester as LaTeXtConfig.fontProvider and a LatexErrorReporter as
 * LaTeXtConfig.errorListener, so it has to run before rendering relies on either. A load request
 * goes through fetchImage, which asks the Fresco pipeline for the primary URL and then the
 * backups. LatexBitmapSubscriber then hands the first bitmap obtained, or the failure cause, to
 * the caller's ImageLoadCallback. Rendering errors are printed, then passed to logError for
 * reporting with a status that depends on the error type.
 */
package com.edu.android.common.thirdsdk.helper

import android.graphics.Bitmap
import android.net.Uri
import com.edu.android.common.click.MonitorReporter
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.font.FontProvider
import com.edu.ev.latex.android.image.ImageLoadCallback
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.android.error.TypefaceUnsupportedException
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.FirstAvailableDataSourceSupplier
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object LatexRenderer {

    fun initialize() {
        // As in every proxied method here, a supported PatchProxy result skips the body entirely,
        // including the config assignments.
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1467).isSupported) {
            return
        }
        LaTeXtConfig.fontProvider = LatexImageRequester()
        // The renderer's font feature setting "liga 0" (no ligatures) has no holder in this
        // version of LaTeXtConfig.
        LaTeXtConfig.errorListener = LatexErrorReporter()
    }

    /**
     * Receives errors raised during LaTeX rendering and forwards them to the enclosing object's
     * logError.
     */
    class LatexErrorReporter : LaTeXtView.LaTeXtViewListener {
        override fun onError(e: Throwable) {
            if (PatchProxy.proxy(arrayOf(e), this, patchRedirect, false, 1475).isSupported) {
                return
            }
            e.printStackTrace()
            logError(e)
        }

        companion object {
            @JvmStatic
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Despite implementing FontProvider, load fetches images by URL and delegates straight to the
     * private fetchImage.
     */
    class LatexImageRequester : FontProvider {
        override fun load(imageUrl: String, backupUrls: List<String>, listener: ImageLoadCallback) {
            if (PatchProxy.proxy(arrayOf(imageUrl, backupUrls, listener), this, patchRedirect, false, 1474).isSupported) {
                return
            }
            fetchImage(imageUrl, backupUrls, listener)
        }

        companion object {
            @JvmStatic
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Adapts Fresco's bitmap callbacks to ImageLoadCallback. Fresco releases the bitmap after
     * onNewResultImpl returns, so the listener must use or copy it inside onSuccess.
     */
    class LatexBitmapSubscriber(private val listener: ImageLoadCallback) : BaseBitmapDataSubscriber() {
        public override fun onNewResultImpl(bitmap: Bitmap?) {
            if (PatchProxy.proxy(arrayOf(bitmap), this, patchRedirect, false, 1472).isSupported) {
                return
            }
            listener.onSuccess(bitmap)
        }

        /**
         * Reached only after every URL in the chain has failed, so the listener sees a single
         * failure, not one per URL.
         */
        public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (PatchProxy.proxy(arrayOf(dataSource), this, patchRedirect, false, 1473).isSupported) {
                return
            }
            listener.onFailure(dataSource.failureCause)
        }

        companion object {
            @JvmStatic
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    private fun fetchImage(imageUrl: String, backupUrls: List<String>, listener: ImageLoadCallback) {
        if (PatchProxy.proxy(arrayOf(imageUrl, backupUrls, listener), this, patchRedirect, false, 1468).isSupported) {
            return
        }
        // Example: imageUrl A with backups [B, C] gives the ordered list [A, B, C], and each entry
        // gets its own FULL_FETCH supplier. With empty backups only A is tried.
        val backupUri = mutableListOf<Uri>()
        for (url in backupUrls) {
            backupUri.add(Uri.parse(url))
        }
        // The first address that yields an image wins; the backups are tried in order.
        val dataSource = FirstAvailableDataSourceSupplier.create((listOf(Uri.parse(imageUrl)) + backupUri).map {
            Fresco.getImagePipeline().getDataSourceSupplier(ImageRequestBuilder.newBuilderWithSource(it).build(), null, ImageRequest.RequestLevel.FULL_FETCH)
        }).get()
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, which
        // may not be the main thread, so the listener must not touch views directly.
        dataSource.subscribe(LatexBitmapSubscriber(listener), CallerThreadExecutor.getInstance())
    }

    private fun logError(error: Throwable) {
        if (PatchProxy.proxy(arrayOf(error), this, patchRedirect, false, 1469).isSupported) {
            return
        }
        // The throwable goes to a_2.a with a fixed message before the monitor report below, and
        // both run for every error.
        com.bytedance.article.common.a.b.a_2.a(error, "exam latex render fail")
        val data = JSONObject().apply {
            put("error_msg", error.toString())
        }
        // Errors of the unsupported-typeface type report status 3 and all others report 1. Both include the
        // error text.
        MonitorReporter.reportEventWithExtra("widgets", "latex", if (error is TypefaceUnsupportedException) 3 else 1, data)
    }

    @JvmStatic
    var patchRedirect: ChangeQuickRedirect? = null
}
