/*
 * Hosts CourseDetailFragment and animates the title bar's title in response to it. On first
 * creation the activity adds the fragment with a copy of the intent extras as its arguments and
 * registers itself as the fragment's ToggleListener. The fragment then calls onToggled, which
 * slides and fades the title text in or out. titleVisible, dpOffset and titleAnimator carry state
 * between those calls, so a running title animation is cancelled before the next one starts.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import com.bytedance.common.utility.p
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.CourseDetailFragment
import com.ec.android.sutdent.fragment.ToggleListener
import com.edu.android.animation.AnimationSet2
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R
import com.edu.android.widget.ElasticOutInterpolator

import kotlinx.android.synthetic.main.activity_course_detail_activity.*

@RouteUri
class CourseDetailActivity : BaseActivity2(), ToggleListener {
    // Holds the last state passed to onToggled; it starts false to match the title text hidden in
    // onCreate.
    private var titleVisible = false
    // Holds the vertical distance the title travels in onToggled, set once in onCreate from 30f.
    private var dpOffset = 0f
    // Holds the running title animation so a later toggle can cancel it.
    private var titleAnimator: AnimationSet2.AnimationControl? = null
    // Falls back to an empty string when the extra is missing or is not a String.
    private val teamId: String by lazy { (intent?.extras?.get("team_id") as? String) ?: "" }
    private val teamTitle: String by lazy { (intent?.extras?.get("team_title") as? String) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dpOffset = p.a(this, 30f)
        title_bar.setTitle(teamTitle)
        // The title starts hidden and only appears through onToggled.
        title_bar.titleText.visibility = View.GONE
        // When the activity is restored, the fragment manager recreates the fragment itself, so
        // adding one here as well would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = CourseDetailFragment().apply {
                scrollListener = this@CourseDetailActivity
                if (intent != null && intent.extras != null) {
                    // Copies the extras into a new Bundle so the fragment gets its own arguments
                    // object.
                    arguments = Bundle(intent.extras)
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.course_detail_fragment_container, fragment, "CourseDetailFragment")
                .commit()
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_course_detail_activity)
    }

    // Slides and fades the title in or out when the fragment reports a change.
    override fun onToggled(visible: Boolean) {
        // Repeated reports of the same state do nothing, so existing animations are not restarted.
        if (titleVisible != visible) {
            titleVisible = visible
            // Cancels first so a show and a hide never run on the view at the same time.
            titleAnimator?.cancel()
            if (visible) {
                // Visibility is set before the animation starts so the fade-in can be seen.
                title_bar.titleText.visibility = View.VISIBLE
                titleAnimator = AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(title_bar.titleText)
                            // The title rises from dpOffset below to its resting place over 420 ms
                            // with an elastic overshoot, while the alpha fade finishes within the
                            // first 120 ms.
                            animateTranslationY(floatArrayOf(dpOffset, 0f))
                            interpolator = (ElasticOutInterpolator(2.95f))
                            duration = 420
                        }
                        addAnimation {
                            targets = listOfNotNull<View>(title_bar.titleText)
                            animateAlpha(floatArrayOf(0f, 1f))
                            interpolator = (LinearInterpolator())
                            duration = 120
                        }
                    }
                }.start()
            } else {
                titleAnimator = AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(title_bar.titleText)
                            // Mirrors the show animation: the title moves down by dpOffset and
                            // fades out.
                            animateTranslationY(floatArrayOf(0f, dpOffset))
                            interpolator = (ElasticOutInterpolator(2.95f))
                            duration = 420
                        }
                        addAnimation {
                            targets = listOfNotNull<View>(title_bar.titleText)
                            animateAlpha(floatArrayOf(1f, 0f))
                            interpolator = (LinearInterpolator())
                            duration = 120
                        }
                        // GONE is set only after the hide finishes, so the text stays visible
                        // until then.
                        setEndAction {
                            title_bar.titleText.visibility = View.GONE
                        }
                    }
                }.start()
            }
        }
    }
}
