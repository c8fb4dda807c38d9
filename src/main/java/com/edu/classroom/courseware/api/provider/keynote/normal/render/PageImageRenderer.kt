/*
 * Renders a PDF into per-page WebP images next to the source file and finds them again by page id.
 * renderPageImage takes a renderer from RendererFactory, allocates one 4:3 bitmap sized from the
 * shorter screen side, and passes it to a single render call; every onRendered compresses that
 * bitmap to img<pageId>.webp. The page id comes from the argument, or from the courseware by
 * one-based file index when byFileIndex is set. findPageImage returns such a file only if it
 * exists.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.render

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.edu.android.pdf.render.PageRenderer
import com.edu.android.pdf.render.RgbRendererType
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.ScreenSize
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageFactory
import edu.drariza.page.Courseware
import java.io.File
import java.io.FileOutputStream

object PageImageRenderer {

    fun renderPageImage(
        file: File,
        pageId: String?,
        byFileIndex: Boolean,
        courseware: Courseware
    ) {
        val pdf2imgHelper = RendererFactory.createRenderer()
        CoursewareLogger.debug("Pdf2ImgHelper addTask pageId:$pageId")
        val context: Context = ClassroomConfig.instance.context
        // Example: on a 1080x2340 screen min is 1080, giving a 1440x1080 bitmap. RGB_565 uses two
        // bytes per pixel for the RGB renderer, while ARGB_8888 uses four.
        val min = Math.min(ScreenSize.getScreenWidth(context), ScreenSize.getScreenHeight(context))
        val bitmap: Bitmap = Bitmap.createBitmap(
            min * 4 / 3, min,
            if (pdf2imgHelper is RgbRendererType) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        )
        try {
            pdf2imgHelper.render(file.absolutePath, bitmap, object : PageRenderer.PageRenderListener {
                override fun onRendered(index: Int) {
                    try {
                        CoursewareLogger.debug("Pdf2ImgHelper onRendered index:$index")
                        var fileName = "img$pageId"
                        if (byFileIndex) {
                            // Renderer indexes are zero-based and file indexes one-based, so index
                            // 0 looks up file index 1; a page with no matching id is skipped.
                            val realPageId =
                                KeynotePageFactory.findPageIdByFileIndex(
                                    courseware,
                                    index + 1
                                )
                            if (TextUtils.isEmpty(realPageId)) {
                                return
                            }
                            fileName = "img$realPageId"
                        }
                        val imgFile = File(file.parentFile, "$fileName.webp")
                        // An image that already exists is kept, so rendering again never
                        // overwrites it.
                        if (imgFile.exists()) {
                            return
                        }
                        // Written to a temp file first, then renamed into place
                        val tmpFile = File(file.parentFile, "$fileName.temp")
                        FileOutputStream(tmpFile).use { output ->
                            bitmap.compress(
                                Bitmap.CompressFormat.WEBP,
                                90,
                                output
                            )
                        }
                        // findPageImage only looks for the .webp name, so it never returns a
                        // partly written image.
                        tmpFile.renameTo(imgFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(throwable: Throwable?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null while the page has not been rendered; the name must follow the img<pageId>.webp
     * pattern that renderPageImage writes.
     */
    fun findPageImage(dirFile: File, pageId: String): File? {
        val imgFile = File(dirFile, "img$pageId.webp")
        if (!imgFile.exists()) {
            return null
        }
        return imgFile
    }
}
