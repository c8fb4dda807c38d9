/*
 * Chooses the PDF page renderer: the ARGB renderer only when the courseware setting enables it and
 * the device runs Lollipop (API 21) or later, otherwise the RGB renderer.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.render

import android.os.Build
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.android.pdf.render.ArgbRendererType
import com.edu.android.pdf.render.PageRenderer
import com.edu.android.pdf.render.RgbRendererType
import com.edu.classroom.base.config.ClassroomConfig

object RendererFactory {

    fun createRenderer(): PageRenderer {
        val useArgb = SettingsCenter.obtainSettings().coursewareSettings().rendererUseArgb()
        return if (useArgb && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ArgbRendererType()
        } else {
            RgbRendererType()
        }
    }
}
