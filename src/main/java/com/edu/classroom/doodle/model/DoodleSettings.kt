/*
 * Holds process-wide drawing preferences in one instance reached through getInstance. edit stores
 * the context in DoodleConfig and then runs a configuration block on that instance. The enable
 * flags, scale and color are volatile, so a write on one thread is seen by readers on another. The
 * text settings are plain fields. The scale and color setters filter their input; every other
 * setter stores what it is given.
 */
package com.edu.classroom.doodle.model

import android.content.Context
import android.graphics.Typeface

/**
 * What the user and the room chose for drawing: pen color and stroke scale, whether the board
 * draws at all, and the text look (line spacing, font scale, typeface). One instance per process.
 */
class DoodleSettings private constructor() {

    @Volatile
    private var doodleEnabled = true
    @Volatile
    private var enabled = true
    @Volatile
    private var levelCheckEnabled = false
    @Volatile
    private var scale = 1.0f
    @Volatile
    private var color = "FD3042"
    private var lineSpacing = 1.1f
    private var fontScale = 1.0f
    private var typeface: Typeface? = null

    fun setDoodleEnabled(enabled: Boolean) {
        doodleEnabled = enabled
    }

    fun isDoodleEnabled(): Boolean = doodleEnabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    fun setLevelCheckEnabled(enabled: Boolean) {
        levelCheckEnabled = enabled
    }

    /** Packets of level 2 and above are then drawn as the local user's own. */
    fun isLevelCheckEnabled(): Boolean = levelCheckEnabled

    /** Stroke width multiplier; values of 0 and below are ignored. */
    fun setScale(scale: Float) {
        // A zero or negative scale leaves the previous value, so the multiplier stays positive;
        // for example, setScale(0f) after setScale(2f) keeps 2.
        if (scale > 0f) {
            this.scale = scale
        }
    }

    fun getScale(): Float = scale

    /** Pen color as six hex digits without '#'. */
    fun setColor(color: String) {
        // An empty string keeps the old color. Otherwise one leading '#' is dropped, so "#00FF00"
        // is stored as "00FF00" and "00FF00" stays as it is.
        if (color.isNotEmpty()) {
            this.color = color.removePrefix("#")
        }
    }

    fun getColor(): String = color

    fun setLineSpacing(lineSpacing: Float) {
        this.lineSpacing = lineSpacing
    }

    fun getLineSpacing(): Float = lineSpacing

    fun setFontScale(fontScale: Float) {
        this.fontScale = fontScale
    }

    fun getFontScale(): Float = fontScale

    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    fun getTypeface(): Typeface? = typeface

    companion object {
        private val INSTANCE = DoodleSettings()

        @JvmStatic
        fun getInstance(): DoodleSettings = INSTANCE

        /** Applies block to the settings and remembers the app context for the board. */
        @JvmStatic
        fun edit(context: Context, block: DoodleSettings.() -> Unit) {
            // The context is stored before the block runs, so a block that reads DoodleConfig's
            // context already sees it.
            DoodleConfig.getInstance().context = context
            INSTANCE.block()
        }
    }
}
