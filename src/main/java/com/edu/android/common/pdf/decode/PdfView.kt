/*
 * An image view that shows one PDF page through a ForwardingDrawable and starts out with a
 * transparent placeholder. Each request gets its own PdfBitmapController, which is tied to window
 * attachment: attaching starts loading, and detaching releases the bitmap and puts the placeholder
 * back. setPdfDecodeRequest may come before or after attachment, and the attached flag decides
 * whether the new controller starts at once.
 */
package com.edu.android.common.pdf.decode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.drawee.drawable.ForwardingDrawable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PdfView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val placeholder: Drawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * Every controller is handed this same drawable and swaps its current child, so the view's
     * image drawable never changes after init.
     */
    private val hierarchy: ForwardingDrawable = ForwardingDrawable(placeholder)

    private var controller: PdfBitmapController? = null

    private var attached: Boolean = false

    init {
        this.setImageDrawable(hierarchy)
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1071).isSupported) {
            return
        }

        super.onAttachedToWindow()

        attached = true

        controller?.startLoading()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1072).isSupported) {
            return
        }

        super.onDetachedFromWindow()

        controller?.release()

        hierarchy.setCurrent(placeholder)

        attached = false
    }


    /**
     * With different [pdfRequest], Controller will be re-create, and activated if [PdfView] is attached to window
     */
    fun setPdfDecodeRequest(pdfRequest: PdfRequest) {
        if (PatchProxy.proxy(arrayOf<Any>(pdfRequest),
                this,
                changeQuickRedirect,
                false,
                1073).isSupported) {
            return
        }

        // Only a controller that has started loading is released, and the placeholder goes back so
        // the old page is not shown while the new one decodes.
        if (null != controller && controller!!.isLoaded()) {
            controller!!.release()

            hierarchy.setCurrent(placeholder)
        }

        controller = PdfBitmapController(resources, pdfRequest, hierarchy)

        if (attached) {
            controller!!.startLoading()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
