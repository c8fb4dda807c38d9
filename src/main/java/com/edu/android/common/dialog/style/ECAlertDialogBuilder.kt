/*
 * Collects dialog options through plain setters and turns them into an ECAlertDialogContent and
 * then an ECAlertDialog when create is called. The setters return nothing, so they are called one
 * per statement, usually inside the block passed to createAlertDialog. create and buildContent
 * first offer the call to PatchProxy and return its result when supported.
 */
package com.edu.android.common.dialog.style

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ECAlertDialogBuilder(private val context: Context) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private var title: CharSequence? = null
    private var titleColor: Int? = null
    private var content: String? = null
    private var contentColor: Int? = null
    private var singleContent: String? = null
    private var singleBtnOption: TextOption? = null
    private var leftBtnOption: TextOption? = null
    private var rightBtnOption: TextOption? = null
    /**
     * cancelWhenTouchOutside, cancelWhenClickBack and spanable have no setter here, so this
     * builder always passes these defaults through.
     */
    private var cancelWhenTouchOutside: Boolean = true
    private var cancelWhenClickBack: Boolean = true
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var spanable: Boolean = false
    private var scrollable: Boolean = true
    private var showClose: Boolean = false
    private var bgDrawable: Drawable? = null

    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setTitleColor(titleColor: Int?) {
        this.titleColor = titleColor
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setContentColor(contentColor: Int?) {
        this.contentColor = contentColor
    }

    fun setSingleContent(singleContent: String?) {
        this.singleContent = singleContent
    }

    fun setSingleBtnOption(singleBtnOption: TextOption?) {
        this.singleBtnOption = singleBtnOption
    }

    fun setLeftBtnOption(leftBtnOption: TextOption?) {
        this.leftBtnOption = leftBtnOption
    }

    fun setRightBtnOption(rightBtnOption: TextOption?) {
        this.rightBtnOption = rightBtnOption
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.onDismissListener = listener
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
    }

    fun setBgDrawable(bgDrawable: Drawable?) {
        this.bgDrawable = bgDrawable
    }

    /**
     * Each call builds a new dialog from the field values at that moment; setters called
     * afterwards do not reach a dialog already created, though a TextOption or Drawable object is
     * passed by reference and stays shared.
     */
    fun create(): ECAlertDialog {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 804)
        if (result.isSupported) {
            return result.result as ECAlertDialog
        }
        return ECAlertDialog(context, buildContent())
    }

    private fun buildContent(): ECAlertDialogContent {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 805)
        if (result.isSupported) {
            return result.result as ECAlertDialogContent
        }
        // Arguments are positional and must follow the constructor order of ECAlertDialogContent;
        // swapping same-typed neighbours such as titleColor and contentColor, or scrollable and
        // showClose, would still compile.
        return ECAlertDialogContent(title,
            titleColor,
            content,
            contentColor,
            singleContent,
            singleBtnOption,
            leftBtnOption,
            rightBtnOption,
            cancelWhenTouchOutside,
            cancelWhenClickBack,
            onDismissListener, spanable, scrollable, showClose, bgDrawable)
    }
}
