/*
 * Shows a full-screen animated dialog filled from a Bundle holding "scheme", "teachername" and
 * "avatorurl" strings. onCreate sizes the window, plays the entry animation and then wires the
 * views. The enter button passes the scheme to g before dismissing, while the close icon only
 * dismisses. dismiss hands super.dismiss to a closing animation as its completion block.
 */
package com.ec.android.sutdent.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver

import com.bytedance.router.g
import com.edu.android.common.dialog.style.BaseDialog
import com.edu.android.daliketang.R
import com.edu.android.widget.DialogAnimator
import com.facebook.drawee.view.SimpleDraweeView

class GlobalDialog(private val activity: Activity, val bundle: Bundle) :
    BaseDialog(activity, R.style.EC_Dialog_Base_Theme), LifecycleObserver {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_enter_room)
        window?.let {
            // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole screen.
            it.setLayout(-1, -1)
            it.setWindowAnimations(R.style.DialogOutAndInStyle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        DialogAnimator.animateDialog(findViewById(R.id.global_root_layout), this)
        // Together with the empty onBackPressed, this leaves the two buttons as the only ways to
        // close the dialog.
        setCanceledOnTouchOutside(false)
        setupViews()
    }

    private fun setupViews() {
        // The !! throws if the layout lacks this view, unlike the ?. calls below, which skip
        // missing views.
        findViewById<TextView>(R.id.tv_enter_classroom)!!.setOnClickListener {

            g.a(context, bundle.getString("scheme"))
                .a(
                    "enter_from", "alert_window"
                )
                .a()

            dismiss()
        }
        findViewById<ImageView>(R.id.iv_cancel_goto_living)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_teacher_name)?.text = bundle.getString("teachername")
        findViewById<SimpleDraweeView>(R.id.sdv_teacher_avatar)?.setImageURI(
            bundle.getString(
                "avatorurl"
            )
        )
    }

    override fun dismiss() {
        DialogAnimator.animateDialog(
            findViewById<RelativeLayout>(R.id.global_root_layout),
            this,
            0f,
            0f,
            0f,
            0f,
            1.0f,
            1.2f,
            1.0F,
            0f,
            0.5f,
            0f,
            1.46f
        ) {
            // This must call the base dismiss; calling dismiss() here would re-enter this override
            // and start the animation again.
            super.dismiss()
        }
    }

    // The back key does not close this dialog
    override fun onBackPressed() {
    }

    companion object {
    }
}
