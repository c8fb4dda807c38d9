/*
 * Shows doodle strokes either through a pair of offscreen bitmaps or by painting the shape list
 * straight onto the view canvas, and forwards touches to a TouchBridge. When the bridge config
 * enables bitmap buffering, onSizeChanged allocates two ARGB_4444 bitmaps. Content prepared
 * through backCanvas is then shown by swapBuffers, which posts a main-thread message to display
 * it. Without buffering, setShapes stores the operations and onDraw paints each targeted shape,
 * using drawWhileCtrlOp while a control operation is flagged, and otherwise notifying waiters on
 * drawLock after a full pass. Most methods first ask PatchProxy whether a redirect handles the
 * call and skip their own body if so.
 */
package com.edu.classroom.doodle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.widget.ImageView
import com.edu.classroom.doodle.bridge.TouchBridge
import com.edu.classroom.draw.operation.BaseOperation
import com.edu.classroom.draw.operation.TargetedOperation
import com.edu.classroom.drawing.stroke.BaseShape
import com.edu.classroom.board.transform.LogReporterDelegate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DoodleView(context: Context, private val drawBridge: TouchBridge) : ImageView(context) {
    private var frontCanvas: Canvas? = null
    private var frontBitmap: Bitmap? = null
    private var backBufferCanvas: Canvas? = null
    private var backBitmap: Bitmap? = null
    private var currentBitmap: Bitmap? = null
    /**
     * True while a local stroke is open, meaning the last forwarded action was DOWN or MOVE. It
     * keeps sending allowed even after local sending is turned off, so the stroke can be closed.
     */
    private var drawingLocal: Boolean = false
    /**
     * Cleared on every ACTION_DOWN and whenever a touch is accepted. If it is set while a local
     * stroke is open, touches go to ImageView instead of the bridge.
     */
    var switchBoardFlag = false
    private var width = -1
    private var height = -1

    @Volatile
    var isSelfDrawing = false
    /**
     * onDraw notifies this monitor after each full self-draw; setDrawLock can replace it.
     */
    private var drawLock: Any = Any()

    /**
     * In buffered mode callers draw into this canvas. It stays null until onSizeChanged allocates
     * bitmaps and is changed only by onSizeChanged and swapBuffers.
     */
    var drawCanvas: Canvas? = null
        private set

    // The buffer canvas that is not the current drawing target
    val backCanvas: Canvas?
        get() = if (drawCanvas == frontCanvas) backBufferCanvas else frontCanvas

    /**
     * Set after the first report, so onDraw logs a software-rendered canvas only once.
     */
    var hasSendHardMode = false

    @Volatile
    private var handlingCtrlOp = false

    /**
     * Operations painted directly in unbuffered mode and resized on size changes; null means there
     * is nothing to paint.
     */
    private var shapes: List<BaseOperation>? = null

    /**
     * Bound to the main looper, so the bitmap is displayed on the UI thread whatever thread calls
     * swapBuffers.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            if (!PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 7925).isSupported) {
                super.dispatchMessage(msg)
                when (msg.what) {
                    1 -> {
                        // Message 1 comes from swapBuffers; it shows the bitmap that swapBuffers
                        // selected and requests a redraw.
                        this@DoodleView.setImageBitmap(currentBitmap)
                        this@DoodleView.invalidate()
                    }
                    else -> Unit
                }
            }
        }
    }

    fun setHandlingCtrlOp(flag: Boolean) {
        handlingCtrlOp = flag
    }

    init {
        LogReporterDelegate.logTagged("doodle_DoodleView", "DoodleView init")
        if (width > 0 && height > 0) {
            drawBridge.onScroll(width, height)
        }
    }

    fun getDrawLock(): Any {
        return drawLock
    }

    fun setDrawLock(value: Any) {
        if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7916).isSupported) {
            drawLock = value
        }
    }

    fun swapBuffers() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7917).isSupported) {
            return
        }
        // Example: with drawCanvas on the front buffer, the back bitmap becomes both the displayed
        // bitmap and the drawing target, and backCanvas then returns the front canvas for the next
        // frame.
        if (drawCanvas == frontCanvas) {
            currentBitmap = backBitmap
            drawCanvas = backBufferCanvas
        } else {
            currentBitmap = frontBitmap
            drawCanvas = frontCanvas
        }

        // Display is deferred to the handler rather than done here.
        handler.obtainMessage(1).sendToTarget()
    }

    /**
     * Records the size, disables buffering for a non-positive size, tells the bridge, resizes
     * existing shapes and, if buffering is still on, reallocates both bitmaps.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int,
                               oldWidth: Int, oldHeight: Int) {
        if (PatchProxy.proxy(arrayOf(newWidth, newHeight, oldWidth, oldHeight), this, changeQuickRedirect, false, 7918).isSupported) {
            return
        }
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        LogReporterDelegate.logTagged("doodle_DoodleView", "onSizeChanged newWidth=$newWidth, newHeight=$newHeight, oldWidth=$oldWidth, oldHeight=$oldHeight")
        width = newWidth
        this.height = newHeight
        // A zero or negative size cannot back a bitmap, so buffering is turned off before the
        // allocation check below.
        if (width <= 0 || this.height <= 0) {
            drawBridge.config.setBitmapBufferEnabled(false)
        }

        drawBridge.onScroll(width, this.height)
        // Example: a change to 1080x720 passes 1080 and 720 to the resize method of every targeted
        // shape.
        if (shapes != null) {
            for (op in shapes!!) {
                if (op is TargetedOperation<*>) {
                    (op as TargetedOperation<BaseShape>).shape.resize(newWidth, newHeight)
                }
            }
        }

        // Both buffers are recreated on every size change and drawCanvas resets to the front
        // buffer, so earlier bitmap contents are not carried over.
        if (drawBridge.config.isBitmapBufferEnabled()) {
            try {
                frontBitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_4444)
                frontCanvas = Canvas(frontBitmap!!)
                backBitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_4444)
                backBufferCanvas = Canvas(backBitmap!!)
                currentBitmap = frontBitmap

                drawCanvas = frontCanvas
            } catch (e: OutOfMemoryError) {
                val isHardwareAccelerate: String
                // With hardware acceleration, an out-of-memory error turns buffering off, and
                // onDraw then paints the shapes directly.
                if (isHardwareAccelerated) {
                    drawBridge.config.setBitmapBufferEnabled(false)
                    isHardwareAccelerate = "yes"
                } else {
                    // In software mode the old references are dropped and a GC is requested before
                    // the same allocation is tried once more.
                    frontBitmap = null
                    frontCanvas = null
                    backBitmap = null

                    backBufferCanvas = null
                    Runtime.getRuntime().gc()
                    frontBitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_4444)
                    frontCanvas = Canvas(frontBitmap!!)
                    backBitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_4444)
                    backBufferCanvas = Canvas(backBitmap!!)
                    currentBitmap = frontBitmap

                    drawCanvas = frontCanvas
                    isHardwareAccelerate = "no"
                }

                // The path taken is reported as hardware_accelerate yes or no together with the
                // error.
                val pair = Bundle()
                pair.putString("hardware_accelerate", isHardwareAccelerate)
                LogReporterDelegate.logError("doodle_view_oom", e, pair)
            }

        }

    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 7919).isSupported) {
            return
        }
        if (!canvas.isHardwareAccelerated && !hasSendHardMode) {
            hasSendHardMode = true
            LogReporterDelegate.logError("canvas_disable_hard_mode", null, null)
        }

        // In buffered mode ImageView draws the bitmap set by the handler; the shape list is
        // painted only when buffering is off.
        if (drawBridge.config.isBitmapBufferEnabled()) {
            super.onDraw(canvas)
        } else if (shapes != null) {
            if (!handlingCtrlOp) {
                isSelfDrawing = true
                for (op in shapes!!) {
                    if (op != null && op is TargetedOperation<*>) {
                        (op as TargetedOperation<BaseShape>).shape.draw(canvas)
                        // Copies each shape's current progress as its drawn progress.
                        op.shape.setDrawnProgress(op.shape.getProgress())
                    }
                }
                isSelfDrawing = false
                // notifyAll needs the monitor, so the block holds drawLock while waking every
                // waiter after a full pass.
                synchronized(drawLock) {
                    try {
                        (drawLock as Object).notifyAll()
                    } catch (e: IllegalMonitorStateException) {
                    }

                }
            } else {
                // During a control operation each shape draws through drawWhileCtrlOp, and no
                // waiters are woken.
                for (op in shapes!!) {
                    if (op != null && op is TargetedOperation<*>) {
                        (op as TargetedOperation<BaseShape>).shape.drawWhileCtrlOp(canvas)
                    }
                }
            }
        }

    }

    fun requestRedraw() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7920).isSupported) {
            return
        }
        // postInvalidate lets callers request a redraw from any thread.
        super.postInvalidate()
    }

    fun setShapes(shapes: List<BaseOperation>?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(shapes), this, changeQuickRedirect, false, 7921).isSupported) {
            // Stores the caller's list reference and schedules a redraw; null stops direct
            // painting.
            this.shapes = shapes
            super.postInvalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 7922)
        if (proxy.isSupported) {
            // When a redirect handles the touch, its result is returned as is.
            return proxy.result as Boolean
        } else {
            val disableLocalSend = !drawBridge.config.isLocalSendEnabled()
            if (event.action == MotionEvent.ACTION_DOWN) {
                switchBoardFlag = false
            }

            // A board switch during an open local stroke sends this touch to ImageView.
            val switchWhenDrawLocal = drawingLocal && switchBoardFlag
            // Example: if local sending is disabled in the middle of a stroke, enableSend is still
            // true, and the event is rewritten to UP below.
            val enableSend = !disableLocalSend || drawingLocal
            LogReporterDelegate.logTagged("doodle_DoodleView", "onTouch: event=${event.action}, enableSend=$enableSend, switchWhenDrawLocal=$switchWhenDrawLocal")
            if (enableSend && !switchWhenDrawLocal) {
                this.switchBoardFlag = false
                // Only events whose first pointer has id 0 reach the bridge; any other event ends
                // local drawing.
                if (event.getPointerId(0) == 0) {
                    var action = event.action
                    // The event is rewritten in place to ACTION_UP, which closes the stroke at the
                    // bridge.
                    if (disableLocalSend) {
                        action = MotionEvent.ACTION_UP
                        event.action = action
                        drawingLocal = false

                    } else {
                        // DOWN or MOVE keeps a local stroke open; UP, CANCEL and any other action
                        // end it.
                        drawingLocal = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                    }
                    drawBridge.onTouchEvent(event)

                } else {
                    drawingLocal = false
                }
                // After every accepted event the bridge is told whether this view is still
                // sending.
                drawBridge.trySetSending(drawingLocal)
                return true
            } else {
                // Rejected touches always stop sending before the default handling runs.
                drawBridge.trySetSending(false)
                return super.onTouchEvent(event)
            }
        }
    }

    /**
     * Redirect that every PatchProxy.proxy call in this class receives, including the one in the
     * handler.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
