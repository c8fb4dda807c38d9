/*
 * Mask overlay for a live class, built on BaseMaskFragment: the subclass supplies the layout, view
 * lookups and a view model, and the base class drives the behaviour. In onAttach the host listener
 * supplies settings and viewModelFactory before the base class attaches. The top and bottom title
 * containers are the views that are both shown and hidden. initView wires the settings button and,
 * only when preload is enabled, a feedback button that hides the title bars and then runs the
 * callback registered through setOnFeedbackClick.
 */
package com.edu.classroom.teach.component.mask

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ClickAnimImageView
import com.edu.classroom.teach.component.mask.listener.LiveMaskListener
import com.edu.classroom.teach.component.mask.viewmodel.LiveMaskViewModel
import javax.inject.Inject

@Keep
class LiveMaskFragment : BaseMaskFragment() {
    private var onFeedbackClick: (() -> Unit)? = null

    /**
     * Each lookup returns null whenever the fragment has no view, such as before view creation or
     * after onDestroyView.
     */
    override fun getMaskContainerView() = view?.findViewById<ConstraintLayout>(R.id.maskContainer)
    override fun getBackIconView() = view?.findViewById<ImageView>(R.id.back_icon)
    override fun getTitleTextView() = view?.findViewById<TextView>(R.id.title)
    override fun getDiamondCountTextView() = view?.findViewById<TextView>(R.id.tvDiamondCount)
    override fun getGoldCountTextView() = view?.findViewById<TextView>(R.id.tvCoinCount)
    override fun getRankBtn() = view?.findViewById<ClickAnimImageView>(R.id.iv_rank)
    override fun getContainerTopView() = view?.findViewById<FrameLayout>(R.id.titleContainerTop)
    override fun getContainerBottomView() = view?.findViewById<ConstraintLayout>(R.id.titleContainerBottom)

    override fun layoutId() = R.layout.fragment_mask_live

    override fun createViewModel() =
        ViewModelProviders.of(this, viewModelFactory).get(LiveMaskViewModel::class.java)

    override fun getShowTarget(): List<View>? {
        return buildTargets(getContainerTopView(), getContainerBottomView())
    }

    override fun getHideTarget(): List<View>? {
        return buildTargets(getContainerTopView(), getContainerBottomView())
    }

    override fun onAttach(context: Context) {
        // Inject this fragment's dependencies through the host's component
        HostFinder.findHost(LiveMaskListener::class.java, this)
            .onLiveMask(this)

        // The host call comes first because settings and viewModelFactory are lateinit and throw
        // if read before injection.
        super.onAttach(context)
    }

    override fun initView() {
        super.initView()

        view?.findViewById<ClickAnimImageView>(R.id.iv_settings)?.apply {
            setOnClickListener {
                // A true result from checkHideFragment consumes the tap without logging or opening
                // anything.
                if (checkHideFragment()) return@setOnClickListener
                appLog.onEvent("sdkclass_click_set")
                showClassroomFragment(2)
            }
        }

        view?.findViewById<ClickAnimImageView>(R.id.iv_feedback)?.apply {
            // Visibility is decided once, here; the click listener is attached only in the visible
            // branch.
            visibility = if (settings.enablePreload.invoke()) {
                view?.findViewById<ClickAnimImageView>(R.id.iv_feedback)?.apply {
                    setOnClickListener {
                        hideTitleContainerWithoutCheck(false)
                        // Posting runs the callback on a later pass of the view's message queue,
                        // after the hide call has returned. post returns a non-null Boolean, so
                        // the fallback runs only when the top container is null.
                        getContainerTopView()?.post(object : Runnable {
                            override fun run() {
                                onFeedbackClick?.invoke()
                            }
                        }) ?: kotlin.run {
                            onFeedbackClick?.invoke()
                        }
                    }
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only one callback is kept, and a later call replaces it; if none is set, the feedback tap
     * only hides the title bars.
     */
    fun setOnFeedbackClick(onFeedbackClick: (() -> Unit)) {
        this.onFeedbackClick = onFeedbackClick
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAnimController?.cancel()
    }

    @Inject
    lateinit var settings: ImageCacheConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveMaskViewModel>
}
