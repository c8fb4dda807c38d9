/*
 * Full-screen overlay that switches between a loading state (an animation and text) and a failed
 * state (a fail icon, a message and a retry button). Child views are fetched through
 * findCachedView, which memoizes findViewById results. A loadFailed flag is shared by showLoading,
 * showError and hide, and it keeps hide() from dismissing the error screen. Only showLoading
 * clears the flag, whether called directly or by the retry button.
 */
package com.edu.classroom.base.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.android.daliketang.R
import java.util.HashMap

class CommonLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Set by showError and cleared by showLoading; while it is true, hide() does nothing.
     */
    private var loadFailed: Boolean = false

    /**
     * Inflates the layout into this view and starts the animation right away, so a new view
     * already shows the loading state. The back button finishes the host only when the context is
     * an Activity.
     */
    init {
        View.inflate(context, R.layout.loading_view_layout, this)
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.playAnimation()
        findCachedView(R.id.whiteBackIv)?.setOnClickListener {
            if (context is Activity) {
                context.finish()
            }
        }
        // Swallow clicks so they don't reach the views underneath
        setOnClickListener {
        }
    }

    /**
     * Returns to the loading state by hiding the fail icon and the button and restarting the
     * animation. The text falls back to the default loading text when tip is null or empty.
     */
    fun showLoading(tip: String? = null) {

        visibility = View.VISIBLE
        loadFailed = false

        (findCachedView(R.id.loading_icon) as ImageView).visibility = View.GONE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView).visibility = View.VISIBLE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.playAnimation()
        (findCachedView(R.id.loading_text) as TextView).apply {
            text = if (tip.isNullOrEmpty()) {
                "加载中"
            } else {
                tip
            }
        }

        findCachedView(R.id.loading_btn)?.visibility = View.GONE

    }


    /**
     * Describes the failed state: tips is shown on error, tipsAfterClick is shown on the loading
     * screen after a retry, and callback runs on retry. This class never reads hints.
     */
    data class LoadingContent(
        val tips: String? = null,
        val tipsAfterClick: String? = null,
        val hints: String? = null,
        val callback: LoadingCallback? = null
    )

    interface LoadingCallback {
        fun run()
    }

    /**
     * A null content shows the default failure text and a button that only switches back to
     * loading.
     */
    fun showError(content: LoadingContent?) {

        visibility = View.VISIBLE
        loadFailed = true

        (findCachedView(R.id.loading_icon) as ImageView).setImageDrawable(context.resources.getDrawable(R.drawable.icon_fail))
        (findCachedView(R.id.loading_icon) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView).visibility = View.GONE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.cancelAnimation()

        val tip = content?.tips

        (findCachedView(R.id.loading_text) as TextView?)?.apply {
            text = if (tip.isNullOrEmpty()) {
                "教室加载失败，请重新加载"
            } else {
                tip
            }
        }

        findCachedView(R.id.loading_btn)?.visibility = View.VISIBLE
        // The view switches back to loading before the callback runs, so a callback that calls
        // hide() finds loadFailed already false. Each call replaces the previous listener.
        findCachedView(R.id.loading_btn)?.setOnClickListener {
            showLoading(content?.tipsAfterClick)
            content?.callback?.run()
        }

    }

    /**
     * Ignored in the failed state, so an error screen stays up until a retry or a showLoading
     * call.
     */
    fun hide() {
        if (loadFailed) {
            return
        }
        visibility = View.GONE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.cancelAnimation()

    }

    /**
     * Memoizes lookups by id, creating the map on first use. A missing id is stored as null, which
     * reads as a miss, so it is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.get(id) ?: findViewById<View?>(id).apply {
            viewCache?.put(id, this)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
}
