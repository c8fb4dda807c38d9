/*
 * Captures a view's current pixels into a Bitmap and hands it to a callback that may receive null.
 * On Android O and above with an Activity context, the view's window region is copied through
 * PixelCopy. Otherwise each visible TextureView that can be copied is turned into an ImageView
 * inserted right after it, then a drawing-cache render is posted to the view's queue, the inserted
 * ImageViews are removed and the bitmap is delivered. One snapshot list is shared by the insert
 * and remove passes and must be filled before the posted draw runs.
 */
package com.edu.classroom.base.device

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 截图帮助类
 * 这里区分不同android版本处理视图截图
 */
object ScreenshotHelper {
    /**
     * Patch redirect passed to every PatchProxy call in this object; when the proxy reports the
     * call as supported, the method body is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取截图
     *
     * @param view 需要截图的view
     * @param callback 完成截图后的回调，回调中的Bitmap参数有可能为null
     */
    fun capture(view: View, callback: (Bitmap?) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, callback),
                this,
                changeQuickRedirect,
                false,
                5457
            ).isSupported
        ) {
            return
        }

        val context = view.context
        // PixelCopy needs API 26 and an Activity window; other contexts, such as a wrapped or
        // application context, take the drawing-cache path even on newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context is Activity) {
            captureWithPixelCopy(view, context, callback)
        } else {
            captureAfterLayout(view, callback)
        }
    }

    /**
     * 使用PixelCopy截图
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun captureWithPixelCopy(view: View, activity: Activity, callback: (Bitmap?) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, activity, callback),
                this,
                changeQuickRedirect,
                false,
                5459
            ).isSupported
        ) {
            return
        }

        // Each early exit still calls the callback with null, so callers are always answered on
        // these paths.
        val window = activity.window ?: return callback(null)
        // A zero-sized view would make createBitmap throw, so it is answered with null here.
        if (view.width <= 0 || view.height <= 0) return callback(null)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        val location = IntArray(2)
        // Window coordinates are what PixelCopy expects; for example, a 100x50 view at (10, 20)
        // gives Rect(10, 20, 110, 70).
        view.getLocationInWindow(location)
        try {
            // The Handler is built on the calling thread's Looper, so the result arrives on that
            // thread; only a SUCCESS result hands over the filled bitmap.
            PixelCopy.request(
                window,
                Rect(
                    location[0],
                    location[1],
                    location[0] + view.width,
                    location[1] + view.height
                ),
                bitmap, { copyResult ->
                    if (PatchProxy.proxy(
                            arrayOf<Any>(copyResult),
                            this,
                            changeQuickRedirect,
                            false,
                            5473
                        ).isSupported
                    ) {
                        return@request
                    }
                    callback(if (copyResult == PixelCopy.SUCCESS) bitmap else null)
                }, Handler()
            )
        } catch (e: IllegalArgumentException) {
            // protect illegal window from Exception
            callback(null)
        }
    }

    /**
     * 在 UI 线程绘制到 Bitmap
     * post到UI线程中执行，通过回调callback返回生成的bitmap参数
     */
    private fun captureAfterLayout(view: View, callback: (Bitmap?) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, callback),
                this,
                changeQuickRedirect,
                false,
                5460
            ).isSupported
        ) {
            return
        }

        // The TextureView snapshot runs synchronously now, so the posted draw sees the inserted
        // ImageViews after they have been laid out.
        try {
            // 先把TextureView截成ImageView覆盖上去，再完成截屏
            val snapshots = mutableListOf<View>()
            snapshotTextureViews(view, snapshots)

            view.post(object : Runnable {
                override fun run() {

                    if (PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            changeQuickRedirect,
                            false,
                            5474
                        ).isSupported
                    ) {
                        return
                    }

                    // Drawn before the snapshots are removed, because the ImageViews stand in for
                    // TextureView content that the drawing cache would not include.
                    val bitmap = drawCacheBitmap(view)
                    if (snapshots.isNotEmpty()) {
                        removeSnapshotViews(view, snapshots)
                    }
                    callback(bitmap)
                }
            })
        } catch (e: Throwable) {
            // Covers failures while snapshotting or posting; the callback then gets null and no
            // draw is posted.
            callback(null)
        }
    }

    /**
     * Turns the drawing cache on, then copies it, so the returned bitmap stays valid after the
     * cache is switched off again.
     */
    private fun drawCacheBitmap(view: View): Bitmap? {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(view),
            this,
            changeQuickRedirect,
            false,
            5461
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Bitmap?
        }
        view.apply {
            isDrawingCacheEnabled = true
        }
        return view.drawingCache?.let {
            Bitmap.createBitmap(it).apply {
                view.isDrawingCacheEnabled = false
            }
        }
    }

    // 遍历可见的TextureView，把其内容截成ImageView插入到它后面
    private fun snapshotTextureViews(view: View, snapshots: MutableList<View>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, snapshots),
                this,
                changeQuickRedirect,
                false,
                5462
            ).isSupported
        ) {
            return
        }

        // Walks the whole tree depth first. Each inserted ImageView lands at i+1, where the loop
        // meets it next and skips it, because it is neither a TextureView nor a ViewGroup.
        if (view is ViewGroup) {
            var i = 0
            while (i < view.childCount) {
                val child = view.getChildAt(i)
                // Invisible or gone TextureViews are left out, since they would not appear in the
                // capture.
                if (child is TextureView && child.visibility == View.VISIBLE) {
                    val w = snapshotTextureView(child)
                    if (w != null) {
                        snapshots.add(w)
                    }
                }
                if (child is ViewGroup) {
                    snapshotTextureViews(child, snapshots)
                }
                i++
            }
        }
    }

    private fun removeSnapshotViews(view: View, snapshots: MutableList<View>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, snapshots),
                this,
                changeQuickRedirect,
                false,
                5463
            ).isSupported
        ) {
            return
        }

        // Removes the inserted ImageViews anywhere in the tree and stops early once every recorded
        // snapshot has been taken out.
        if (view is ViewGroup) {
            var i = 0
            while (i < view.childCount) {
                val child = view.getChildAt(i)
                // After a removal the next child shifts into slot i, so i is left unchanged; for
                // example, removing slot 3 brings the old slot 4 into 3.
                if (child in snapshots) {
                    removeFromParent(child)
                    snapshots.remove(child)
                } else {
                    i++
                }
                if (snapshots.isEmpty()) {
                    break
                }
                // Recursion uses the same shared list, so an inner call can empty it.
                if (child is ViewGroup) {
                    removeSnapshotViews(child, snapshots)
                }
            }
        }
    }

    private fun snapshotTextureView(view: TextureView): View? {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(view),
            this,
            changeQuickRedirect,
            false,
            5464
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as View?
        }
        // A detached TextureView, or one whose parent is not a ViewGroup, gets no snapshot.
        val parent = view.parent as? ViewGroup ?: return null
        val index = parent.indexOfChild(view)
        if (index < 0) {
            return null
        }
        try {
            // coerceAtLeast(1) keeps createBitmap from throwing on a zero width or height; a 0x0
            // view gives a 1x1 bitmap.
            val bitmap = Bitmap.createBitmap(
                view.width.coerceAtLeast(1),
                view.height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            // Copies the TextureView's current frame into the bitmap at the bitmap's size.
            view.getBitmap(bitmap)
            return ImageView(view.context).apply {
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.FIT_XY
                // Inserted right after the TextureView with the same layout params, so it is drawn
                // later, on top of the TextureView in the same place.
                parent.addView(this, index + 1, view.layoutParams)
                invalidate()
            }
        } catch (e: Throwable) {
            // Any failure, such as an allocation or addView error, just leaves this TextureView
            // without a snapshot.
            return null
        }
    }

    private fun removeFromParent(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                5465
            ).isSupported
        ) {
            return
        }

        // Does nothing when the view is already detached.
        val parent = view.parent as? ViewGroup ?: return
        parent.removeView(view)
    }
}
