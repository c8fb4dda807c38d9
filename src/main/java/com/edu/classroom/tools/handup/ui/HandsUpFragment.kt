/*
 * Shows the raise-hand button and animates the hand icon in or out as the view model's hand-up
 * state changes. Dependencies are injected in onAttach, before onViewCreated reads them. A click
 * disables the button and asks the view model to raise the hand. The button is enabled again only
 * when an error arrives or when the hide animation ends. Show and hide share one AnimatorSet
 * field, so each new animation cancels the running one, and onDestroyView cancels whatever is
 * left.
 */
package com.edu.classroom.tools.handup.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.ToastManager
import com.edu.android.daliketang.R
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.ui.ErrorHandler
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ClickAnimFrameLayout
import com.edu.classroom.tools.handup.api.HandUpManager
import com.edu.classroom.tools.handup.ui.inject.HandsUpFragmentInjector

import javax.inject.Inject

class HandsUpFragment : Fragment(R.layout.fragment_handup) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HandUpViewModel>

    @Inject
    lateinit var handUpSetting: HandUpManager

    @Inject
    lateinit var appLog: EventSink

    /**
     * Holds the running show or hide animation so that a new animation, or destruction of the
     * view, can cancel it first.
     */
    private var currentAnimator: AnimatorSet? = null

    /**
     * Lazy because viewModelFactory is only set in onAttach; reading viewModel any earlier would
     * hit an uninitialized lateinit.
     */
    private val viewModel: HandUpViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HandUpViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val hostFinder = HostFinder
        hostFinder.findHost(HandsUpFragmentInjector::class.java, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When hand-up is disabled no listener is set, so tapping the container does nothing.
        when {
            handUpSetting.isEnabled() -> {
                this.view?.findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                    ?.setOnClickListener {
                        // Disabled at once to block repeat requests. It is enabled again only by
                        // the error observer or by the end of the hide animation.
                        this.view?.findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)
                            ?.isEnabled = false
                        viewModel.requestHandUp()
                        appLog.onEvent("sdkclass_raise_hand")
                    }
            }
        }
        // Gives loadingData an active observer, which LiveData needs before a mediated or
        // transformed source starts computing, while the values themselves are ignored.
        viewModel.loadingData.observe(viewLifecycleOwner, BooleanNoOpObserver)
        viewModel.errorData.observe(viewLifecycleOwner) {
            // Re-enables the button so the user can retry after a failed request.
            this.view?.findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)?.isEnabled =
                true
            ErrorHandler.showError(it)
        }
        viewModel.handUpStateData.observe(viewLifecycleOwner) {
            when {
                // A null state counts as not raised and runs the hide animation.
                it == true -> {
                    showHandUpAnimation()
                }

                else -> {
                    hideHandUpAnimation()
                }
            }
        }
        this.view?.findViewById<TextView>(R.id.tvHandUp)
            ?.setTypeface(UiConfig.requireInstance().fontSupport.getTypeface())
    }

    override fun onDestroyView() {
        currentAnimator?.cancel()
        super.onDestroyView()
    }

    private fun showHandUpAnimation() {
        view?.findViewById<ImageView>(R.id.ivHandUp)?.visibility = View.VISIBLE

        //36dp
        val bottomMarginNeg = ToastManager.a(activity, 36f).toFloat()

        // The icon rises from bottomMarginNeg below its layout position up to 0. The text moves
        // from 0 to handUpMargin, which is negated so the text travels upward.
        val tx1 = ObjectAnimator.ofFloat(
            view?.findViewById<ImageView>(R.id.ivHandUp),
            "translationY",
            bottomMarginNeg,
            0f
        )

        //-32dp
        val handUpMargin = -ToastManager.a(activity, 32f).toFloat()

        val tx2 = ObjectAnimator.ofFloat(
            view?.findViewById<TextView>(R.id.tvHandUp),
            "translationY",
            0f,
            handUpMargin
        )

        // Cancelling first keeps two sets from driving the same views' translationY at once.
        if (currentAnimator != null) {
            currentAnimator?.cancel()
        }
        currentAnimator = AnimatorSet()
        currentAnimator?.apply {
            interpolator = OvershootInterpolator(1.25f)
            playTogether(tx1, tx2)
            // Both views share one set, one interpolator and this duration, so they start and
            // finish together.
            duration = 450L
            start()
        }

    }

    private fun hideHandUpAnimation() {
        // Runs only while an activity is attached. Inside run, this is the activity, and view
        // still resolves to the fragment's view.
        activity?.run {
            //36dp
            val bottomMarginNeg = ToastManager.a(this, 36f).toFloat()
            // Reverses the show step: the icon drops from 0 back down to bottomMarginNeg.
            val tx1 = ObjectAnimator.ofFloat(
                view?.findViewById<ImageView>(R.id.ivHandUp),
                "translationY",
                0f,
                bottomMarginNeg
            ).apply {
                addListener(object : AnimatorListenerAdapter() {
                    // When the drop ends, the icon is removed from layout and the button is
                    // enabled for the next raise.
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        view?.findViewById<ImageView>(R.id.ivHandUp)?.visibility = View.GONE
                        view?.findViewById<ClickAnimFrameLayout>(R.id.rlTvHandUpContainer)?.isEnabled =
                            true
                    }
                })
            }

            //32dp
            val handUpMarginNeg = ToastManager.a(this, 32f).toFloat()
            // The text starts at the raised offset, the negative of handUpMarginNeg, and returns
            // to 0.
            val tx2 = ObjectAnimator.ofFloat(
                view?.findViewById<TextView>(R.id.tvHandUp),
                "translationY",
                -handUpMarginNeg,
                0f
            )

            if (currentAnimator != null) {
                currentAnimator?.cancel()
            }
            currentAnimator = AnimatorSet()
            currentAnimator?.apply {
                interpolator = OvershootInterpolator(1.25f)
                playTogether(tx1, tx2)
                duration = 450L
                start()
            }
        }
    }

    companion object {
        fun newInstance() = HandsUpFragment()
    }
}
