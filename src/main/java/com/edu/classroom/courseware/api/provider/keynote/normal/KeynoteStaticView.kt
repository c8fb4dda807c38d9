/*
 * An ImageView that shows one keynote page: it asks KeynoteManager for the page's file, then
 * either decodes an image file off the main thread and draws it into a reusable RGB_565 layer, or
 * hands other file types to the downloader's PageRenderer, which draws into a
 * KeynoteBitmapDrawable backed by a view-sized bitmap. Nothing loads until onSizeChanged has
 * recorded a nonzero width and height, and each size change drops the bitmap and drawable and
 * reloads the current page. Async callbacks compare their captured page with keynotePage, so
 * results for a replaced page are not shown. Outcomes reach the KeynoteViewListener as shown, or
 * as error types -1, 1, 2 and 3.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.edu.android.render.page.KeynoteBitmapDrawable
import com.edu.android.pdf.render.PageRenderer
import com.edu.android.pdf.render.RgbRendererType
import com.edu.classroom.base.device.CallbackAdapter
import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.FileLayoutHelper
import com.edu.classroom.courseware.api.provider.keynote.KeynoteFileType
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView.KeynoteViewListener
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.edu.classroom.courseware.api.provider.keynote.normal.download.DownloadCallback
import edu.drariza.page.FileLayout
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import org.json.JSONObject

@SuppressLint("AppCompatCustomView")
class KeynoteStaticView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ImageView(context, attrs, defStyleAttr) {

    /**
     * Set as the image drawable. PageRenderer draws into it, and the image path swaps its bitmap
     * through setBitmap.
     */
    private var renderDrawable: KeynoteBitmapDrawable? = null
    /**
     * Sized width by height when created. It is rebuilt only when null or recycled, and release
     * nulls it, so a new size gets a new allocation on the next render.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * The page most recently requested. Every callback checks its own page against this before it
     * shows anything or reports.
     */
    var keynotePage: KeynotePage? = null
        private set

    var keynoteViewListener: KeynoteViewListener? = null

    /**
     * The last size from onSizeChanged. While either is zero, showKeynotePage only records the
     * page and defers loading.
     */
    private var width: Int = 0
    private var height: Int = 0

    /**
     * Replaced by each loadKeynote call, so it holds the newest fetch callback.
     */
    private var renderCallback: DownloadCallback? = null
    private var rendering: Boolean = false
    /**
     * The pending image decode. It is disposed before a new decode and in release.
     */
    private var renderDisposable: Disposable? = null

    /**
     * A layer reused across image pages and kept through release. drawToLayer rebuilds it only
     * when missing, recycled or the wrong size.
     */
    private var offscreenBitmap: Bitmap? = null
    private var offscreenCanvas: android.graphics.Canvas? = null

    /**
     * The page that already had its one forced refetch after an image decode failure. Each
     * showKeynotePage clears it, so every showing gets one retry.
     */
    private var imageRetryPage: KeynotePage? = null

    fun showKeynote(page: KeynotePage?) {
        showKeynotePage(page, keynoteViewListener)
    }

    /**
     * The page is recorded even when the size is still zero, so the later onSizeChanged loads it.
     * With a size but a null page, error -1 is reported with a null page id.
     */
    private fun showKeynotePage(page: KeynotePage?, listener: KeynoteViewListener?) {
        keynotePage = page
        imageRetryPage = null
        if (width != 0 && height != 0) {
            page ?: run {
                notifyError(null, listener, -1, NullPointerException("page is null"))
                return
            }
            // A local copy may be used only when the page allows caching and KeynoteManager
            // reports its courseware unchanged.
            loadKeynote(page, page.isCacheEnabled() && !KeynoteManager.isCoursewareChanged(page), false, listener)
            CoursewareLogger.debug("KeynoteStaticView: showKeynote : " + page.getPageNum())
        }
    }

    /**
     * Starts a fetch whose callbacks capture page. A result for a page that is no longer
     * keynotePage is not rendered or reported. Preloading still runs after every success.
     */
    private fun loadKeynote(
        page: KeynotePage?,
        checkLocal: Boolean,
        forceFetch: Boolean,
        listener: KeynoteViewListener?
    ) {

        // Taken before the fetch, so the time reported on success covers download plus render.
        val startTime = SystemClock.uptimeMillis()
        rendering = true
        renderCallback = object : DownloadCallback {
            override fun onSuccess(file: File?, fileType: Int, time: Long) {
                CoursewareLogger.debug("KeynoteStaticView success ")
                rendering = false
                if (page == keynotePage) {
                    renderKeynoteFile(page, file!!.absolutePath, fileType, listener, startTime)
                }
                KeynotePreloadManager.preloadCurrentPage(page?.getPageId(), true)
            }

            override fun onError(throwable: Throwable?) {
                CoursewareLogger.debug("KeynoteStaticView onError ")
                rendering = false
                if (page == keynotePage) {
                    notifyError(page, listener, 1, throwable)
                }
            }
        }
        KeynoteManager.fetchPdfFile(page, checkLocal, forceFetch, CallbackAdapter.wrap(renderCallback))
    }

    /**
     * Allocates the backing bitmap if needed, then picks one path: image types decode here, and
     * other types go to the downloader's renderer. Both paths end in the same renderListener.
     */
    @SuppressLint("CheckResult")
    private fun renderKeynoteFile(
        page: KeynotePage?,
        path: String,
        @KeynoteFileType fileType: Int,
        listener: KeynoteViewListener?,
        startTime: Long
    ) {
        // An analytics failure is swallowed so that rendering still goes ahead.
        try {
            val map = JSONObject()
            map.put("render_type", fileType)
            EventLogger.logEvent("courseware", "renderPDF", map, null, null, null)
        } catch (ignored: Exception) {
        }
        val renderer = KeynoteManager.getDownloader()
        // RGB_565 is used when the renderer implements RgbRendererType, otherwise ARGB_8888. Any
        // allocation failure, caught as Throwable, reports error type 3 and stops.
        if (cachedBitmap == null || cachedBitmap!!.isRecycled) {
            try {
                val bitmapFormat = if (renderer is RgbRendererType) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
                cachedBitmap = Bitmap.createBitmap(width, height, bitmapFormat)
                renderDrawable = KeynoteBitmapDrawable(resources, cachedBitmap)
                setImageDrawable(renderDrawable)
            } catch (e: Throwable) {
                System.gc()
                notifyError(page, listener, 3, e)
                return
            }
        }

        val renderStart = SystemClock.uptimeMillis()
        // PDF page numbers start at 1 and renderer indices at 0, so page 3 becomes index 2. Other
        // types are single-page files at index 0.
        val index = if (fileType == KeynoteFileType.PDF) page!!.getPageNum() - 1 else 0
        val renderListener = object : PageRenderer.PageRenderListener {
            override fun onRenderSuccess(code: Int) {
                val current = SystemClock.uptimeMillis() - startTime
                // This local shadows the field. It measures render time only, while current
                // measures time since the fetch began.
                val rendering = SystemClock.uptimeMillis() - renderStart
                if (page == keynotePage) {
                    listener?.onKeynoteShown(page!!.getPageId(), current, rendering)
                    makeVisible()
                    postInvalidate()
                }
                CoursewareLogger.debug("KeynoteStaticView: onRendered success keynote pageNum: ${page!!.getPageNum()} cost time:${rendering} fileType: $fileType")
            }

            // For a current PDF page, a render failure fetches again with local lookup turned off.
            // Other types report error type 2.
            override fun onRenderError(error: Throwable) {
                CoursewareLogger.debug("KeynoteStaticView: onRendered error keynote is current page:${page == keynotePage}pageNum: ${page!!.getPageNum()}  fileType: $fileType")
                if (page == keynotePage) {
                    if (fileType == KeynoteFileType.PDF) {
                        loadKeynote(page, false, false, listener)
                    } else {
                        notifyError(page, listener, 2, error)
                    }
                }
            }
        }

        // Image files decode on the io scheduler, and the result is applied on the main thread.
        if (fileType == KeynoteFileType.IMAGE || fileType == KeynoteFileType.CACHED_IMAGE) {
            renderDisposable?.dispose()
            renderDisposable = Single.create(BitmapLoader(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> { bitmap ->
                    val layout = FileLayoutHelper.decodeLayout(page!!.getLayoutInfo())
                    // drawToLayer returns the composed layer, or the decoded bitmap itself if
                    // drawing failed.
                    renderDrawable!!.setBitmap(drawToLayer(bitmap, layout))
                    renderListener.onRenderSuccess(0)
                }, Consumer<Throwable> { error ->
                    if (fileType == KeynoteFileType.IMAGE && imageRetryPage != page) {
                        // A type 2 decode failure is logged with whether the file exists. The
                        // cached file is deleted and keynotePage, the page now shown, is
                        // force-fetched once per showing. If any of that throws, the original
                        // decode error is reported instead.
                        try {
                            imageRetryPage = page
                            val exists = File(path).exists()
                            val eventMap = HashMap<String, Any>()
                            eventMap["path"] = path
                            eventMap["file_exist"] = exists
                            EventLogger.logStatus("courseware_render_image_fail", 9, eventMap)
                            KeynoteManager.deleteCachedFile(page!!.getCoursewareId(), page.getPageId())
                            loadKeynote(keynotePage, false, true, listener)
                        } catch (e: Throwable) {
                            renderListener.onRenderError(error)
                        }
                    } else {
                        // A CACHED_IMAGE failure, or a second IMAGE failure for the same showing,
                        // goes to onRenderError, which reports type 2.
                        renderListener.onRenderError(error)
                    }
                })
        } else {
            // The renderer draws into renderDrawable and signals through renderListener.
            renderer.render(path, index, renderDrawable, renderListener)
        }
    }

    /**
     * Paints the decoded bitmap on white in the shared layer and returns that layer. If any step
     * throws, the input bitmap is returned unchanged.
     */
    private fun drawToLayer(bitmap: Bitmap, layout: FileLayout?): Bitmap {
        var fail = false
        try {
            val requiredConfig = Bitmap.Config.RGB_565
            var needNewBitmap = offscreenBitmap == null || offscreenBitmap!!.isRecycled
            // 尺寸变化时重建位图
            if (!needNewBitmap) {
                val b = offscreenBitmap!!
                if (b.width != width || b.height != height) {
                    needNewBitmap = true
                }
            }
            if (needNewBitmap) {
                offscreenBitmap = Bitmap.createBitmap(width, height, requiredConfig)
                offscreenCanvas = android.graphics.Canvas(offscreenBitmap!!)
                // 关闭抖动，开启位图过滤
                val df = android.graphics.PaintFlagsDrawFilter(
                    android.graphics.Paint.DITHER_FLAG,
                    android.graphics.Paint.FILTER_BITMAP_FLAG
                )
                offscreenCanvas!!.drawFilter = df
            }
            // 清空并绘制
            offscreenCanvas!!.drawColor(android.graphics.Color.WHITE)
            // Layout bounds take priority. Without them the image is aspect-fitted and centered.
            val target = chooseRect(bitmap, layout)
            offscreenCanvas!!.drawBitmap(bitmap, null, target, null)
        } catch (e: Exception) {
            fail = true
        }
        return if (!fail) offscreenBitmap!! else bitmap
    }

    private fun chooseRect(bitmap: Bitmap, layout: FileLayout?): android.graphics.Rect {
        return if (FileLayoutHelper.hasNonZeroBounds(layout)) computeLayoutRect(layout)
        else computeFitRect(bitmap)
    }

    /**
     * Layout values are fractions of the view: left and top are offsets from the start, and right
     * and bottom are insets from the far edge. For width 1000, left 0.1 and right 0.2 give 100 and
     * 800. Clamping right to at least l, and bottom to at least t, keeps the rect from inverting.
     */
    private fun computeLayoutRect(layout: FileLayout?): android.graphics.Rect {
        val l = clamp((width * (layout!!.left)).toInt(), 0, width)
        val t = clamp((height * (layout.top)).toInt(), 0, height)
        val right = clamp((width * (1f - layout.right)).toInt(), l, width)
        val bottom = clamp((height * (1f - layout.bottom)).toInt(), t, height)
        return android.graphics.Rect(l, t, right, bottom)
    }

    /**
     * min is checked first, so if min exceeds max the result is min.
     */
    fun clamp(v: Int, min: Int, max: Int): Int {
        if (v < min) return min
        return if (v > max) max else v
    }

    /**
     * Scales the bitmap to touch one pair of view edges and centers it on the other axis. For a
     * 400x300 bitmap in a 1000x500 view, ra 1.33 is at most rv 2.0, so fitH is 500, fitW is 666
     * and left is 167, which gives Rect(167, 0, 833, 500).
     */
    private fun computeFitRect(bitmap: Bitmap): android.graphics.Rect {
        val bw = bitmap.width.toFloat()
        val bh = bitmap.height.toFloat()
        val vw = width
        val vh = height
        val ra = bw / bh
        val rv = vw.toFloat() / vh
        val fitW: Int
        val fitH: Int
        if (ra <= rv) {
            fitH = vh
            fitW = (fitH * bw / bh).toInt()
        } else {
            fitW = vw
            fitH = (fitW * bh / bw).toInt()
        }
        val left: Int
        val top: Int
        if (fitW < vw) {
            left = (vw - fitW) / 2
            top = 0
        } else {
            top = (vh - fitH) / 2
            left = 0
        }
        return android.graphics.Rect(left, top, left + fitW, top + fitH)
    }

    /**
     * With a null page the listener receives a null page id.
     */
    private fun notifyError(page: KeynotePage?, listener: KeynoteViewListener?, type: Int, throwable: Throwable?) {
        listener?.onKeynoteError(page?.getPageId(), type, throwable)
    }

    private fun makeVisible() {
        visibility = View.VISIBLE
    }

    /**
     * Skipped while the Activity context is finishing. The check applies only when the context is
     * itself an Activity.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        CoursewareLogger.debug("KeynoteStaticView: onSizeChanged   w:$w h:$h")
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }

        width = w
        height = h

        // Dropping the old bitmap makes renderKeynoteFile allocate one at the new size.
        release()

        this.post { onSizeCommitted(h, oldh) }

        keynotePage?.also { page ->
            showKeynotePage(page, keynoteViewListener)
        }
    }

    private fun onSizeCommitted(h: Int, oldh: Int) {
    }

    /**
     * Cancels any pending decode and detaches the drawable. The offscreen layer is kept.
     */
    private fun release() {
        renderDisposable?.dispose()
        renderDisposable = null
        cachedBitmap = null
        setImageDrawable(null)
        renderDrawable = null
    }

    fun reset() {
        release()
    }

    /**
     * Decodes on the subscribing thread. In RxJava 2, a null from decodeFile passed to onSuccess
     * arrives as a NullPointerException error, which starts the retry path.
     */
    class BitmapLoader(private val path: String) : SingleOnSubscribe<Bitmap> {
        override fun subscribe(emitter: SingleEmitter<Bitmap>) {
            emitter.onSuccess(BitmapFactory.decodeFile(path))
        }

    }
}
