package com.edu.android.common.thirdsdk.helper

import android.graphics.Bitmap
import android.net.Uri
import com.edu.android.common.click.MonitorReporter
import com.edu.ev.latex.android.LaTeXtView
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * Connects the LaTeX renderer to the Fresco pipeline for images and to error reporting.
 */
object LatexRenderer {

    fun initialize() {
        // When PatchProxy reports the call as handled, the body below is skipped.
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1467).isSupported) {
            return
        }
        // Installs the image requester and error reporter that the renderer calls back into.
        com.edu.ev.latex.a.e.a_2.b.a(LatexImageRequester())
        com.edu.ev.latex.a.e.a_2.b.a("liga 0")
        com.edu.ev.latex.a.e.a_2.b.a(LatexErrorReporter());
    }

    /**
     * Receives render failures from the LaTeX view, prints them and reports them through logError.
     */
    class LatexErrorReporter : LaTeXtView.a_2 {
        override fun a(e: Throwable) {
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


    class LatexImageRequester : com.edu.ev.latex.android.b.a_2 {
        override fun a(imageUrl: String, backupUrls: List<String>, listener: com.edu.ev.latex.android.b.b_2) {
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
     * Passes the decoded bitmap, or on failure a value taken from the data source, to the
     * renderer's listener.
     */
    class LatexBitmapSubscriber(private val listener: com.edu.ev.latex.android.b.b_2) : BaseBitmapDataSubscriber() {
        /**
         * Fresco only guarantees the bitmap for the duration of this call.
         */
        public override fun onNewResultImpl(bitmap: Bitmap?) {
            if (PatchProxy.proxy(arrayOf(bitmap), this, patchRedirect, false, 1472).isSupported) {
                return
            }
            listener.a(bitmap)
        }

        public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (PatchProxy.proxy(arrayOf(dataSource), this, patchRedirect, false, 1473).isSupported) {
                return
            }
            listener.a(dataSource.f())
        }

        companion object {
            @JvmStatic
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    private fun fetchImage(imageUrl: String, backupUrls: List<String>, listener: com.edu.ev.latex.android.b.b_2) {
        if (PatchProxy.proxy(arrayOf(imageUrl, backupUrls, listener), this, patchRedirect, false, 1468).isSupported) {
            return
        }
        // Backup URLs become Uris in the order given. An empty list gives an empty list.
        val backupUri = mutableListOf<Uri>()
        for (url in backupUrls) {
            backupUri.add(Uri.parse(url))
        }
        val dataSource = Fresco.getImagePipeline().a(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).a(backupUri).p(), null)
        dataSource.subscribe(LatexBitmapSubscriber(listener), com.facebook.common.b.i.b())
    }

    private fun logError(error: Throwable) {
        if (PatchProxy.proxy(arrayOf(error), this, patchRedirect, false, 1469).isSupported) {
            return
        }
        com.bytedance.article.common.a.b.a_2.a(error, "exam latex render fail")
        val data = JSONObject().apply {
            put("error_msg", error.toString())
        }
        // Errors of the LaTeX a_2 type report status 3 and all others report 1. Both include the
        // error text.
        MonitorReporter.reportStatus("widgets", "latex", if (error is com.edu.ev.latex.android.a.a_2) 3 else 1, data)
    }

    @JvmStatic
    var patchRedirect: ChangeQuickRedirect? = null
}
