/*
 * A loading indicator whose content comes entirely from one layout resource, inflated into itself
 * when it is built. Every constructor ends in the same inflation step, so the view has its
 * children whether it is made in code or from XML. Each method can be taken over by a patch
 * through PatchProxy.
 */
package com.edu.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoadingView : RelativeLayout {

    /**
     * All three constructors call inflateLayout after super, so the children exist once
     * construction returns.
     */
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        if (PatchProxy.proxy(
                arrayOf(context),
                this,
                patchRedirect,
                false,
                4028
            ).isSupported
        ) {
            return
        }
        // Passing this as the root attaches the inflated views directly to this layout.
        LayoutInflater.from(context)
            .inflate(R.layout.common_loading_view_layout, this)
    }

    /**
     * Unless a patch takes the call, this only defers to the superclass.
     */
    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (PatchProxy.proxy(
                arrayOf(changedView, visibility),
                this,
                patchRedirect,
                false,
                4029
            ).isSupported
        ) {
            return
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    companion object {
        /**
         * Each method passes this field to PatchProxy.proxy along with its own number. While the
         * field is null, each method keeps its own behaviour.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
