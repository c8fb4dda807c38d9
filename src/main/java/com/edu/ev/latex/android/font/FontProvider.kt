package com.edu.ev.latex.android.font

import com.edu.ev.latex.android.image.ImageLoadCallback

/**
 * Loads the pictures a formula needs (glyph images when the font cannot draw them, and embedded
 * images); set on LaTeXtConfig by the app.
 */
interface FontProvider {
    /** Loads imageUrl, trying backupUrls in order when it fails. */
    fun load(imageUrl: String, backupUrls: List<String>, listener: ImageLoadCallback)
}
