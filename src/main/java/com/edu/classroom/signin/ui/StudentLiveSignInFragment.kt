/*
 * Shows a student's live-class sign-in panel: a countdown to the scheduled class start, a sign
 * button, and the signed classmates' avatars as a short folded strip or a seven-column grid. After
 * injection in onAttach, onActivityCreated wires both RecyclerViews and observes SignInViewModel.
 * The observers update the shared flags signed, statusLoaded and countdownFinished, and
 * updateSignLayout turns these flags plus expanded into visibility and offsets. Tapping sign runs
 * submitSign, whose outcome returns through the submitResult or submitError observers. Tapping the
 * avatar container flips expanded and drives three reusable animators. Once signed, the panel
 * fades out through a handler post that onDestroyView clears.
 */
package com.edu.classroom.signin.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.clivia.DiffItem
import com.android.clivia.DiffItemAdapter
import com.bytedance.common.utility.p
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.SpringInterpolator
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.signin.animation.FadeScaleItemAnimator
import com.edu.classroom.signin.animation.ScaleItemAnimator
import com.edu.classroom.signin.decoration.LeftEdgeDecoration
import com.edu.classroom.signin.decoration.BottomSpacingDecoration
import com.edu.classroom.signin.di.StudentLiveSignInInjector
import com.edu.classroom.signin.item.FoldAvatarViewItem
import com.edu.classroom.signin.item.UnfoldAvatarViewItem
import com.edu.classroom.signin.status.SignStatus
import com.edu.classroom.signin.viewmodel.SignInViewModel

import edu.drariza.room.RoomInfo
import edu.drariza.signin.SignStatistic
import edu.drariza.signin.SubmitSignResponse

import javax.inject.Inject

import org.jetbrains.anko.AnkoLogger

class StudentLiveSignInFragment : Fragment(), AnkoLogger {
    /**
     * onSubmitting is called from submitSign before the request; onSubmitSucceeded and
     * onSubmitFailed are called from the view model's result and error observers.
     */
    interface SignInListener {
        fun onSubmitting()
        fun onSubmitSucceeded(response: SubmitSignResponse?)
        fun onSubmitFailed(e: Exception)
    }

    /**
     * Filled by the injector in onAttach, so these fields are usable from onActivityCreated
     * onward.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignInViewModel>
    /**
     * setAvatars tells the adapters apart with ==: foldAdapter drives the horizontal strip and
     * unfoldAdapter the grid.
     */
    @Inject
    lateinit var foldAdapter: DiffItemAdapter
    @Inject
    lateinit var unfoldAdapter: DiffItemAdapter
    @Inject
    lateinit var toast: DialogShower

    /**
     * Assigned in onActivityCreated; reading it earlier throws, as with any unset lateinit
     * property.
     */
    private lateinit var viewModel: SignInViewModel

    /**
     * Every call goes through ?., so a null listener just skips the callbacks.
     */
    private var listener: SignInListener? = null
    /**
     * Incremented on each submit error and reset to 0 on success.
     */
    private var failCount: Int = 0

    /**
     * Set from hasSubmitted and set to true on submit success; updateSignLayout branches on it
     * first.
     */
    private var signed: Boolean = false
    /**
     * Set by the countdown's finish callback and read by updateSignLayout to choose the time-up
     * text over the counter.
     */
    private var countdownFinished: Boolean = false
    /**
     * Becomes true on the first hasSubmitted emission; until then a finished countdown leaves the
     * counter views alone.
     */
    private var statusLoaded: Boolean = false

    /**
     * translationY values in pixels for sign_container_wrapper: expandedOffset when the folded
     * strip shows, collapsedOffset when the grid shows.
     */
    private var expandedOffset: Int = 0
    private var collapsedOffset: Int = 0

    /**
     * Kept so the signStatus observer can hide or show the whole fragment view.
     */
    private var rootView: View? = null
    /**
     * Bound to the main looper, so every dismiss runnable runs on the UI thread after the current
     * callback returns.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the "room_id" argument written by newInstance; with a null fallback, a missing or
     * non-String argument throws on first access.
     */
    private val roomId: String by lazy(RoomIdProvider(this, "room_id", null))
    /**
     * Built on first access by DisposableFactory; onDestroyView disposes it.
     */
    private val disposable by lazy(DisposableFactory)

    /**
     * True means the folded strip is visible and the grid is hidden; toggleExpanded flips it.
     */
    private var expanded = true
    /**
     * The three animators only produce progress from 0 to 1 and are reused. That is why each run
     * cancels the one still running and removes its update listeners before adding new ones.
     */
    private val expandAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val arrowAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val scrollAnimator = ValueAnimator.ofFloat(0f, 1f)

    // Width of the folded avatar strip, indexed by the number of shown avatars
    private val foldAvatarWidths = ArrayList<Float>()

    companion object {
        // Stores roomId under "room_id", the key roomId's RoomIdProvider reads back.
        @JvmStatic
        fun newInstance(roomId: String): StudentLiveSignInFragment {
            val fragment = StudentLiveSignInFragment()
            val bundle = Bundle()
            bundle.putString("room_id", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle step reads them.
        HostFinder.findHost(StudentLiveSignInInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.student_live_fragment_sign_in, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so a recreated view gets the same SignInViewModel and its
        // LiveData values again.
        viewModel =
                ViewModelProviders.of(this, viewModelFactory).get(SignInViewModel::class.java)
        // Cleared first so a rerun leaves exactly four entries; index n is the strip width for n
        // folded avatars, matching the fold list's size of at most three.
        foldAvatarWidths.clear()
        foldAvatarWidths.add(p.a(ClassroomConfig.obtain().context, 0f))
        foldAvatarWidths.add(p.a(ClassroomConfig.obtain().context, 22f))
        foldAvatarWidths.add(p.a(ClassroomConfig.obtain().context, 40f))
        foldAvatarWidths.add(p.a(ClassroomConfig.obtain().context, 58f))

        // Converts 120 and 28 density-independent units to pixels, rounded to nearest. For
        // example, density 2.0 gives 120*2+0.5 = 240.5, so 240, and 28*2+0.5 = 56.5, so 56.
        expandedOffset = (120 * resources.displayMetrics.density + 0.5f).toInt()
        collapsedOffset = (28 * resources.displayMetrics.density + 0.5f).toInt()

        (requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        // The horizontal orientation set just above applies only if the strip already has a
        // LinearLayoutManager; otherwise the as? cast yields null and nothing changes.
        requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.adapter = foldAdapter
        requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.addItemDecoration(LeftEdgeDecoration())
        requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.itemAnimator = ScaleItemAnimator()

        (requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.layoutManager as? GridLayoutManager)?.orientation = GridLayoutManager.VERTICAL
        (requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.layoutManager as? GridLayoutManager)?.spanCount = 7
        // As with the strip, the vertical orientation and 7 spans set above take effect only when
        // a GridLayoutManager is already attached.
        requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.adapter = unfoldAdapter
        requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.addItemDecoration(BottomSpacingDecoration())
        requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.itemAnimator = FadeScaleItemAnimator()

        // Applies the loaded sign state without animation. A not-signed user gets the visible
        // panel and an enabled button wired to submitSign. A signed user gets a hidden panel and a
        // no-op listener.
        viewModel.hasSubmitted.observe(viewLifecycleOwner, Observer<Boolean> { hasSubmitted ->
            statusLoaded = true
            signed = hasSubmitted
            // When signed is true this also posts a zero-delay fade of sign_layout, which runs
            // after this callback has set it to GONE.
            updateSignLayout(animate = false, delayedDismiss = false)
            if (!signed) {
                requireView().findViewById<RelativeLayout>(R.id.sign_layout)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.sign_btn)!!.isEnabled = true
                requireView().findViewById<TextView>(R.id.sign_btn)!!
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            submitSign()
                        }
                    })
            } else {
                requireView().findViewById<RelativeLayout>(R.id.sign_layout)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.sign_btn)!!.isEnabled = false
                // Replaces the submitSign listener, so a button left tappable cannot resubmit.
                requireView().findViewById<TextView>(R.id.sign_btn)!!.setOnClickListener(
                    EmptyClickListenerOne
                )
            }
        })
        viewModel.signInError.observe(viewLifecycleOwner, Observer<Exception> { signInError ->
            requireView().findViewById<TextView>(R.id.refresh_sign_state)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.refresh_sign_state)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requireView().findViewById<TextView>(R.id.refresh_sign_state)!!.visibility =
                                View.GONE
                        viewModel.loadSignRecord(viewModel.roomId)
                    }
                })
        })
        viewModel.submitResult.observe(viewLifecycleOwner, Observer<SubmitSignResponse> { response ->
            onSubmitSuccess(response)
        })
        // Skips null emissions, so only a real exception reaches onSubmitError.
        viewModel.submitError.observe(viewLifecycleOwner, Observer<Exception> { error ->
            if (error != null) {
                onSubmitError(error!!)
            }
        })
        viewModel.roomManager.roomInfo
            .observe(viewLifecycleOwner, Observer<RoomInfo> { roomInfo ->
                if (roomInfo != null) {
                    // scheduled_begin_ts is multiplied by 1000, so it is treated as seconds and
                    // compared with the millisecond clock. For example, a start at 1000 s with now
                    // at 995000 ms leaves 5000 ms.
                    requireView().findViewById<SignCounterView>(R.id.sign_counter)!!
                        .start(
                            roomInfo!!.scheduled_begin_ts * 1000 - TimeUtils.currentTimeMillis(),
                            object : SignCounterView.OnFinishListener {
                                override fun onFinished() {
                                    // The flag is always recorded. The counter views swap only
                                    // once the status has loaded; otherwise the later hasSubmitted
                                    // callback applies it through updateSignLayout.
                                    countdownFinished = true
                                    if (statusLoaded) {
                                        requireView().findViewById<TextView>(R.id.sign_counter_time_up)!!.visibility =
                                                View.VISIBLE
                                        requireView().findViewById<LinearLayout>(R.id.sign_counter_container)!!.visibility =
                                                View.GONE
                                    }
                                }
                            })
                }
            })

        viewModel.signUpdate.observe(viewLifecycleOwner, Observer<Any?> { signUpdate ->
            val statistic = signUpdate as? SignStatistic ?: return@Observer
            // A null sign_cnt shows as empty text rather than "null".
            requireView().findViewById<TextView>(R.id.sign_count)!!.text =
                    statistic.sign_cnt?.toString() ?: ""
            requireView().findViewById<TextView>(R.id.sign_count_desc)!!.text =
                    statistic.sign_cnt?.toString() ?: ""
            val signedUsers = statistic.user_sign_item_list
            if (signedUsers != null) {
                // The grid gets every signed user, and the strip gets only the tail of the same
                // list.
                val unfoldAvatars = signedUsers.map { UnfoldAvatarViewItem(it) }
                setAvatars(unfoldAdapter, unfoldAvatars)
                // The folded strip only shows the last three signed users
                val foldFrom = if (signedUsers.size - 3 > 0) signedUsers.size - 3 else 0
                // For 5 users, foldFrom is 2, so users 2 to 4 fold. For 2 users, 2-3 is not
                // positive, so foldFrom is 0 and both show.
                val foldAvatars =
                    signedUsers.subList(foldFrom, signedUsers.size).map { FoldAvatarViewItem(it) }
                setAvatars(foldAdapter, foldAvatars)
            }
        })
        viewModel.signStatus.observe(viewLifecycleOwner, Observer<SignStatus?> { status ->
            when (status) {
                SignStatus.SIGN_ON -> {
                    rootView?.visibility = View.VISIBLE
                }
                else -> {
                    rootView?.visibility = View.GONE
                }
            }
        })
        // A click listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching views behind it.
        requireView().findViewById<RelativeLayout>(R.id.sign_layout)!!
            .setOnClickListener(EmptyClickListenerTwo)
    }

    /**
     * Replaces an adapter's items and updates the arrow and container tap handling to match the
     * new list.
     */
    private fun setAvatars(adapter: DiffItemAdapter, list: List<DiffItem>) {
        // Read before submitList, so oldCount is the size the adapter showed before this update.
        val oldCount = adapter.itemCount
        val newCount = list.size
        // When the first folded avatar appears, the strip jumps by
        // foldAvatarOffset(1)-foldAvatarOffset(0) and animates back over 100 ms, then resets
        // scrollX to 0. These offsets read the arrow's visibility before the lines below change
        // it.
        if (adapter == foldAdapter && expanded && newCount == 1 && oldCount == 0) {
            scrollFoldFrom(newCount, oldCount)
            animateFoldScroll(newCount, oldCount, true)
        }
        adapter.submitList(list)
        // An empty list while expanded hides the arrow and makes the container tap do nothing. Any
        // other case shows the arrow and lets a tap toggle between strip and grid.
        if (list.isEmpty() && expanded) {
            requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!
                .setOnClickListener(EmptyClickListenerThree)
        } else {
            requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        toggleExpanded()
                    }
                })
        }
    }

    /**
     * Maps signed, countdownFinished and expanded onto view state. animate picks animateFold over
     * immediate assignment, and delayedDismiss is passed to scheduleDismiss.
     */
    private fun updateSignLayout(animate: Boolean = false, delayedDismiss: Boolean = false) {
        // Exactly one of the time-up text and the counter container is visible.
        if (countdownFinished) {
            requireView().findViewById<TextView>(R.id.sign_counter_time_up)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sign_counter_container)!!.visibility =
                    View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.sign_counter_time_up)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sign_counter_container)!!.visibility =
                    View.VISIBLE
        }
        // Signed: the button area hides and the avatar container shows; expanded then chooses the
        // strip layout or the grid layout.
        if (signed) {
            requireView().findViewById<LinearLayout>(R.id.sign_count_desc_container)!!.visibility =
                    View.GONE
            requireView().findViewById<FrameLayout>(R.id.sign_btn_container)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.visibility =
                    View.VISIBLE
            requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!
                .setImageResource(R.drawable.down_arrow)
            // Every call made while signed posts a fade of sign_layout, including calls from
            // toggleExpanded.
            scheduleDismiss(delayedDismiss)

            if (expanded) {
                if (animate) {
                    animateFold(expanded)
                } else {
                    // Static expanded state: strip visible, arrow at 0 degrees, wrapper at
                    // expandedOffset, grid invisible but still laid out.
                    requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.visibility =
                            View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.rotation = 0f
                    requireView().findViewById<LinearLayout>(R.id.sign_container_wrapper)!!.translationY =
                            expandedOffset.toFloat()
                    requireView().findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)!!.visibility =
                            View.INVISIBLE
                    requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY =
                            0f
                }
            } else {
                if (animate) {
                    animateFold(expanded)
                } else {
                    // Static collapsed state: strip gone, arrow turned 180 degrees, wrapper raised
                    // to collapsedOffset, grid visible.
                    requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.visibility =
                            View.GONE
                    requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.rotation = 180f
                    requireView().findViewById<LinearLayout>(R.id.sign_container_wrapper)!!.translationY =
                            collapsedOffset.toFloat()
                    requireView().findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)!!.visibility =
                            View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY =
                            0f
                }
            }
        } else {
            // Not signed: the button and count text show, the avatar container is gone, and the
            // wrapper sits at expandedOffset as in the expanded state.
            requireView().findViewById<LinearLayout>(R.id.sign_count_desc_container)!!.visibility =
                    View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.sign_btn_container)!!.visibility =
                    View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.visibility =
                    View.GONE
            requireView().findViewById<LinearLayout>(R.id.sign_container_wrapper)!!.translationY =
                    expandedOffset.toFloat()
            requireView().findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)!!.visibility =
                    View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY = 0f
        }
    }

    // Scroll position that centers the folded avatars together with the text for the given avatar count
    private fun foldAvatarOffset(index: Int): Float {
        // Indexes outside 0..3 fall back to half the container width.
        if (index < 0 || index > foldAvatarWidths.size - 1) {
            return (requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.width.toFloat() / 2f)
        }
        val textWidth =
            requireView().findViewById<LinearLayout>(R.id.sign_fold_text_container)!!.width.toFloat()
        // Extra width for the hidden arrow is counted only when avatars are shown and the arrow is
        // GONE; otherwise it is 0.
        var arrowOffset = if (index == 0) {
            0f
        } else {
            if (requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.visibility == View.GONE) {
                p.a(
                    ClassroomConfig.obtain().context,
                    10f
                )
            } else {
                0f
            }
        }
        // Centres avatars plus text plus arrow space in the container. For example, with width
        // 300, text 100 and a stored width of 80 with the arrow shown: 150-(80+100)/2 = 60. The
        // next line adds 80, giving 140.
        val offset = requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.width.toFloat() / 2f - (foldAvatarWidths[index] + (textWidth + arrowOffset)) / 2f
        return (offset + foldAvatarWidths[index])
    }

    /**
     * Jumps scrollX by offset(from)-offset(to), so a following animateFoldScroll(from, to) glides
     * back to where it started.
     */
    private fun scrollFoldFrom(from: Int, to: Int) {
        // Does nothing for out-of-range counts or equal counts, since equal counts would mean a
        // zero jump.
        if (from !in 0..(foldAvatarWidths.size - 1) || to !in 0..(foldAvatarWidths.size - 1) || from == to) {
            return
        }
        if (scrollAnimator.isRunning) {
            scrollAnimator.cancel()
            scrollAnimator.removeAllUpdateListeners()
        }
        val toOffset = foldAvatarOffset(to)
        val fromScroll = foldAvatarOffset(from)
        // Adds to the current scrollX instead of assigning, so any scroll already applied is kept.
        requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.scrollX = requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.scrollX + (fromScroll - toOffset).toInt()
    }

    /**
     * Stops any scroll animation and returns the container to scrollX 0.
     */
    private fun resetFoldScroll() {
        if (scrollAnimator.isRunning) {
            scrollAnimator.cancel()
            scrollAnimator.removeAllUpdateListeners()
        }
        // Uses view?., so it does nothing once the fragment has no view.
        view?.findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)?.scrollX = 0
    }

    /**
     * Animates scrollX over 100 ms from its current value by offset(to)-offset(from). Optionally
     * it snaps back to 0 at the end.
     */
    private fun animateFoldScroll(from: Int, to: Int, resetAfter: Boolean) {
        if (scrollAnimator.isRunning) {
            scrollAnimator.cancel()
            scrollAnimator.removeAllUpdateListeners()
        }
        val fromOffset = foldAvatarOffset(from)
        val endDelta = foldAvatarOffset(to) - fromOffset
        // Captured at start, after any jump from scrollFoldFrom, so the animation begins at the
        // shifted position.
        val startScroll = requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.scrollX
        scrollAnimator.duration = 100
        scrollAnimator.addUpdateListener(object :
            ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val progress = animation.animatedValue as Float
                // Linear blend from startScroll: at progress 0.5 with endDelta -20, scrollX is
                // startScroll-10.
                requireView().findViewById<RelativeLayout>(R.id.sign_fold_avatar_container)!!.scrollX = (endDelta * progress).toInt() + startScroll
            }
        })
        scrollAnimator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: android.animation.Animator) {
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (resetAfter) {
                    resetFoldScroll()
                }
            }
        })
        scrollAnimator.start()
    }

    /**
     * Runs the strip scroll, a 100 ms fade and arrow turn, and a 450 ms spring that slides the
     * wrapper and grid. Callers pass the already-flipped expanded, which the body also reads
     * directly.
     */
    private fun animateFold(expand: Boolean) {
        if (expandAnimator.isRunning) {
            expandAnimator.cancel()
            expandAnimator.removeAllUpdateListeners()
        }
        if (arrowAnimator.isRunning) {
            arrowAnimator.cancel()
            arrowAnimator.removeAllUpdateListeners()
        }
        // Expanding with n folded avatars jumps the strip by offset(n)-offset(0) and animates
        // back. Collapsing skips the jump, because from equals to, and animates by
        // offset(n)-offset(0).
        if (expand) {
            scrollFoldFrom(foldAdapter.itemCount, 0)
            animateFoldScroll(foldAdapter.itemCount, 0, false)
        } else {
            scrollFoldFrom(foldAdapter.itemCount, foldAdapter.itemCount)
            animateFoldScroll(0, foldAdapter.itemCount, false)
        }
        // Fade target is alpha 1 when expanding and 0 when collapsing. The arrow target is 0 or
        // 180 degrees. Both start from the current values, so an interrupted run continues
        // smoothly.
        val beginFoldAlpha = if (expanded) 1f else 0f
        val startAlpha = requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.alpha
        val arrowStartRotation = if (expanded) 0f else 180f
        val arrowStart = requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.rotation
        arrowAnimator.duration = 100

        val arrowUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val arrowProgress = animation.animatedValue as Float
                requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.alpha =
                        startAlpha - (startAlpha - beginFoldAlpha) * arrowProgress
                requireView().findViewById<ImageView>(R.id.sign_state_arrow)!!.rotation =
                        arrowStart - (arrowStart - arrowStartRotation) * arrowProgress
            }
        }
        arrowAnimator.addUpdateListener(arrowUpdateListener)
        arrowAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (expand) {
                    requireView().findViewById<RecyclerView>(R.id.sign_fold_avatar)!!.visibility =
                            View.VISIBLE
                }
            }

            // At the end the strip is left visible or gone to match the direction, and the scroll
            // returns to 0.
            override fun onAnimationEnd(animation: Animator) {
                if (expand) {
                    view?.findViewById<RecyclerView>(R.id.sign_fold_avatar)?.visibility =
                            View.VISIBLE
                } else {
                    view?.findViewById<RecyclerView>(R.id.sign_fold_avatar)?.visibility =
                            View.GONE
                }
                resetFoldScroll()
            }
        })
        arrowAnimator.start()

        val beginOffset = 0f
        // Collapsing starts with the unfolded avatars hidden above their container
        if (requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY == 0f && !expanded) {
            // Only a grid resting at 0 is lifted by its measured height; a position left by an
            // interrupted run is kept.
            requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY =
                -requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.measuredHeight.toFloat()
        }
        // Expanding slides the grid up by its measured height, and collapsing brings it back to 0.
        val translateEnd =
            if (expanded) -requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.measuredHeight.toFloat() else beginOffset
        // Read after the lift above, so a collapse starts from minus the measured height.
        val wrapperStartOffset =
            requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY
        // For example, at density 2.0 the wrapper moves toward 240 when expanding and 56 when
        // collapsing.
        val wrapperEndOffset = if (expanded) expandedOffset else collapsedOffset
        val wrapperStartTranslationY =
            requireView().findViewById<LinearLayout>(R.id.sign_container_wrapper)!!.translationY

        expandAnimator.interpolator = SpringInterpolator(1.46f)
        expandAnimator.duration = 450
        expandAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val expandProgress = animation.animatedValue as Float
                requireView().findViewById<LinearLayout>(R.id.sign_container_wrapper)!!.translationY =
                        wrapperStartTranslationY - (wrapperStartTranslationY - wrapperEndOffset) * expandProgress
                requireView().findViewById<RecyclerView>(R.id.sign_unfold_avatar)!!.translationY =
                        wrapperStartOffset - (wrapperStartOffset - translateEnd) * expandProgress
            }
        })
        // The grid container is shown before a collapse so its slide-in is visible. After an
        // expand it is made invisible, which keeps it laid out for the next measurement.
        expandAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (!expand) {
                    requireView().findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)!!.visibility =
                        View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (expand) {
                    view?.findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)?.visibility =
                        View.INVISIBLE
                } else {
                    view?.findViewById<FrameLayout>(R.id.sign_unfold_avatar_container)?.visibility =
                        View.VISIBLE
                }
            }
        })
        expandAnimator.start()
    }

    /**
     * Disables the button and shows the loader before the request; the outcome arrives through the
     * submitResult or submitError observers.
     */
    private fun submitSign() {
        listener?.onSubmitting()
        requireView().findViewById<TextView>(R.id.sign_btn)!!.isEnabled = false
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).visibility =
                View.VISIBLE
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).startLoading()
        viewModel.submitSign(viewModel.roomId)
    }

    /**
     * The flag flips before updateSignLayout, so the layout and animateFold see the new state.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        this.updateSignLayout(animate = true)
    }

    private fun onSubmitSuccess(response: SubmitSignResponse?) {
        failCount = 0
        listener?.onSubmitSucceeded(response)
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).visibility =
                View.GONE
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).stopLoading()
        signed = true
        // animate stays false, so the signed layout is applied at once, and the panel fades 2600
        // ms later.
        updateSignLayout(delayedDismiss = true)
    }

    // Fades out the sign-in layout, after a pause when the user has just signed in
    private fun scheduleDismiss(delayed: Boolean) {
        // Fades sign_layout from alpha 1 to 0 over 250 ms, linearly, then sets it GONE. The delay
        // is 2600 ms after a fresh sign-in and 0 otherwise.
        dismissHandler.postDelayed({
            SequenceAnimators.createSequence {
                addAnimation {
                    setTargets(
                        listOf(requireView().findViewById<RelativeLayout>(R.id.sign_layout))
                    )
                    animateAlpha(1f, 0f)
                    interpolator = LinearInterpolator()
                    duration = 250
                }
                // Uses view?. because the fade may end after the view is gone.
                setOnEnd {
                    view?.findViewById<RelativeLayout>(R.id.sign_layout)?.visibility =
                            View.GONE
                }
            }.start()
        }, if (delayed) 2600L else 0L)
    }

    private fun onSubmitError(e: Exception) {
        failCount++
        listener?.onSubmitFailed(e)
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).visibility =
                View.GONE
        requireView().findViewById<ButtonLoadingView>(R.id.btn_sign_loading).stopLoading()
        // Re-enables the button so the user can retry, and shows the error message only while a
        // context is attached.
        requireView().findViewById<TextView>(R.id.sign_btn)!!.isEnabled = true
        context?.let { context ->
            toast.showMessage(context, R.string.sign_error)
        }
    }

    /**
     * Stops work that would touch this view after it is gone, and runs before super.onDestroyView.
     */
    override fun onDestroyView() {
        disposable.dispose()
        // A null token removes every pending runnable, including any delayed dismiss fade.
        dismissHandler.removeCallbacksAndMessages(null)
        requireView().findViewById<SignCounterView>(R.id.sign_counter)!!.cancelCountdown()
        expandAnimator.cancel()
        arrowAnimator.cancel()
        scrollAnimator.cancel()
        super.onDestroyView()
    }
}
