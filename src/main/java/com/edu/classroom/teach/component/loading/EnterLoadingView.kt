/*
 * Room-entry overlay with three looks: a loading animation, a failure screen whose button retries
 * through a LoadingAction the caller supplies, and a kick-out screen whose button leaves through a
 * caller lambda. All three states reuse the same icon, text and button views, fetched through the
 * memoizing findCachedView. showFailWithButton sets the loadFailed flag, and only a tap on its
 * button clears it. While the flag is set, hide() does nothing. showKickout leaves the flag
 * unchanged.
 */
package com.edu.classroom.teach.component.loading

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.android.daliketang.R
import com.edu.classroom.room.model.CloseInfo
import java.util.HashMap

class EnterLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * True from showFailWithButton until its button is tapped.
     */
    private var loadFailed: Boolean = false

    /**
     * Starts in the loading state as soon as the view is created. The back button finishes the
     * host only when the context is an Activity.
     */
    init {
        View.inflate(context, R.layout.view_enter_room_loading, this)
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
     * code is not read here. The message is set to tips exactly as given, with no default text,
     * and the button label and action come from buttonInfo.
     */
    fun showFailWithButton(code: Int, tips: String, buttonInfo: LoadingAction) {
        visibility = View.VISIBLE
        loadFailed = true


        (findCachedView(R.id.loading_icon) as ImageView).setImageDrawable(context.getDrawable(R.drawable.icon_fail))
        (findCachedView(R.id.loading_icon) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView).visibility = View.GONE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.cancelAnimation()

        (findCachedView(R.id.loading_text) as TextView?)?.apply {
            text = tips
        }

        findCachedView(R.id.loading_btn)?.visibility = View.VISIBLE
        (findCachedView(R.id.loading_btn) as TextView?)?.apply {
            text = buttonInfo.text
            // Rebuilds the loading state inline and only then runs the retry action, so an action
            // that calls hide() finds loadFailed false and the overlay is dismissed.
            setOnClickListener {
                loadFailed = false
                (findCachedView(R.id.loading_icon) as ImageView).visibility = View.GONE
                (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView).visibility = View.VISIBLE
                (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.playAnimation()
                (findCachedView(R.id.loading_text) as TextView).apply {
                    text = "加载中"
                }
                findCachedView(R.id.loading_btn)?.visibility = View.GONE
                buttonInfo.runnable.invoke()
            }
        }
    }

    /**
     * loadFailed stays as it was, so after a failure hide() still ignores calls. A null closeInfo
     * leaves both the message and the hint empty. No other method in this class hides the hint
     * view again once it is shown here.
     */
    fun showKickout(closeInfo: CloseInfo?, runnable: () -> Unit) {
        visibility = View.VISIBLE

        (findCachedView(R.id.loading_icon) as ImageView).setImageDrawable(context.getDrawable(R.drawable.icon_kickout))
        (findCachedView(R.id.loading_icon) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView).visibility = View.GONE
        (findCachedView(R.id.lottie_enter_loading) as LottieAnimationView?)?.cancelAnimation()

        (findCachedView(R.id.loading_text) as TextView?)?.apply {
            text = closeInfo?.tips ?: ""
        }
        (findCachedView(R.id.loading_text_hint))?.visibility = View.VISIBLE
        (findCachedView(R.id.loading_text_hint) as TextView?)?.apply {
            text = closeInfo?.extra ?: ""
        }
        (findCachedView(R.id.loading_btn) as TextView?)?.apply {
            // The leave button replaces any retry listener set by showFailWithButton().
            visibility = View.VISIBLE
            text = "退出教室"
            setOnClickListener {
                runnable.invoke()
            }
        }

    }

    /**
     * Does nothing while loadFailed is true, so a failure screen stays visible.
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
