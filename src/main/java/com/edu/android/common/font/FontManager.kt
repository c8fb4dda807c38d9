/*
 * Loads the app's typefaces once, when the object is first accessed, and exposes them. init has an
 * empty body, but calling it forces that load to happen at a chosen time.
 */
package com.edu.android.common.font

import android.content.res.AssetManager
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.bytedance.common.utility.Logger
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R

object FontManager {
    private val assets: AssetManager

    val dinTypeface: Typeface

    private var zTypeface: Typeface? = null

    var mTypeface: Typeface? = null
        private set

    private var bTypeface: Typeface? = null

    init {
        val t = System.currentTimeMillis()
        assets = EcConfig.context().context.assets
        // Loaded outside the try, so a failure here escapes the initializer, while failures below
        // are only printed.
        dinTypeface = Typeface.createFromAsset(assets, "DIN_Alternate.ttf")
        // If one resource font fails, it and the ones after it stay null.
        try {
            zTypeface = ResourcesCompat.getFont(EcConfig.context().context, R.font.fzlty_z)
            mTypeface = ResourcesCompat.getFont(EcConfig.context().context, R.font.fzlty_m)
            bTypeface = ResourcesCompat.getFont(EcConfig.context().context, R.font.fzlty_b)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Logs the milliseconds the whole load took, measured from t.
        Logger.d("RocketFontManager", "init RocketFontManager cost ${System.currentTimeMillis() - t} ms")
    }

    fun init() {}
}
