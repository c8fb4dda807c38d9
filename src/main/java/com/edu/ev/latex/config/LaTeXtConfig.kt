/*
 * Holds process-wide rendering settings in a singleton: the context, font provider, error
 * listener, base and fallback URLs, font directory and default background. init must run before
 * context is read. It stores the application context once and ignores later calls, then checks the
 * theme typeface and reports failure to errorListener, which must already be set to hear it.
 * shouldFallback answers from that check or the forced flag.
 */
package com.edu.ev.latex.config

import android.content.Context
import android.graphics.Color
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.error.TypefaceUnsupportedException
import com.edu.ev.latex.android.font.FontProvider

object LaTeXtConfig {
    lateinit var context: Context

    /** The config itself, for callers that reach it as LaTeXtConfig.instance. */
    val instance: LaTeXtConfig get() = this

    /** The application context init() kept. */
    val appContext: Context get() = context
    var fontProvider: FontProvider? = null

    var errorListener: LaTeXtView.LaTeXtViewListener? = null
    private var forceFallback = false
    private var typefaceSupported = true
    var baseUrl: String = "https://oss-main.example/"
        private set
    var fallbackUrls: ArrayList<String> = arrayListOf("https://oss-backup.example/")
        private set
    var fontDir: String = ""
    var defaultBackground: Int = Color.parseColor("#f0f0f0")
        private set
    fun init(context: Context) {
        if (LaTeXtConfig::context.isInitialized) {
            return
        }
        this.context = context.applicationContext
        typefaceSupported = TypefaceCheck.checkTypefaceSupport()
        if (!typefaceSupported) {
            errorListener?.onError(TypefaceUnsupportedException())
        }
    }

    fun shouldFallback(): Boolean {
        return forceFallback || !typefaceSupported
    }

    fun setUrls(host: String, backups: List<String>) {
        baseUrl = host
        // An empty backup list keeps the existing fallback URLs.
        if (backups.isNotEmpty()) {
            fallbackUrls.clear()
            fallbackUrls.addAll(backups)
        }
    }

}
