/*
 * Shows a loading dialog with a text message and a spinning image that the back key cannot close.
 * It builds on ImmersiveDialog, so it also gets the wrapper layout, the system UI copying and the
 * eye-protection tint.
 */
package com.edu.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoadingDialog(context: Context, private val loadingMsg: String, themeResId: Int) : ImmersiveDialog(context, themeResId) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    override fun onCreate(savedInstanceState: Bundle?) {
//     BEGIN
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this@LoadingDialog, patchRedirect, false, 765).isSupported) {
            return
        }
//     END
        super.onCreate(savedInstanceState)
        // Goes through ImmersiveDialog.setContentView, so this layout ends up inside the wrapper's
        // rootView.
        setContentView(R.layout.circle_loading_dialog_layout)

        val loadingMsgView = findViewById<TextView>(R.id.loadingMsgView)
        loadingMsgView!!.text = loadingMsg

        // When loadAnimation returns null the image is left still, while the message set above is
        // shown either way.
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        if (animation != null) {
            val cacheLoadingImg = findViewById<ImageView>(R.id.cacheLoadingImg)
            cacheLoadingImg!!.startAnimation(animation)
        }
    }

    override fun onBackPressed() {
        // the back key does not close the loading dialog
    }
}
