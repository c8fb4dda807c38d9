/*
 * Collects picture addresses from a question's markup, descending into its sub-questions, and asks
 * Fresco to fetch them ahead of display.
 */
package com.example.homework.util

import android.net.Uri
import belbevio.StructQuestion
import com.edu.ev.latex.config.LaTeXtConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import java.util.regex.Pattern

/** Helpers of the paper screen. */
object PaperUtils {

    /**
     * Case-insensitive; captures the quoted src of an img tag, single or double quoted, e.g. <img
     * class="a" src='p/1.png'> yields p/1.png.
     */
    private val IMG_SRC = Pattern.compile("(?i)<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']")

    /**
     * The addresses of the pictures in a question's text and in its sub-questions' texts, in
     * order. Relative addresses get the LaTeX config's base URL, as the span builder does.
     */
    fun imageUrls(question: StructQuestion?): List<String> {
        val urls = ArrayList<String>()
        if (question == null) return urls
        val matcher = IMG_SRC.matcher(question.content ?: "")
        while (matcher.find()) {
            val src = matcher.group(1) ?: continue
            // Anything not starting with "http" counts as relative, so p/1.png becomes the base
            // URL followed by p/1.png, while https links are kept.
            urls.add(if (src.startsWith("http")) src else LaTeXtConfig.baseUrl + src)
        }
        // Recursion appends each sub-question's pictures after the parent's own, keeping document
        // order.
        question.questions?.forEach { urls.addAll(imageUrls(it)) }
        return urls
    }

    /** Fetches a question's pictures into Fresco's disk cache before its page is shown. */
    fun preloadImage(question: StructQuestion?) {
        // Returns quietly when Fresco has not been initialized.
        if (!Fresco.hasBeenInitialized()) return
        val pipeline = Fresco.getImagePipeline()
        for (url in imageUrls(question)) {
            pipeline.prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null)
        }
    }
}
