/*
 * Shows a finished homework's result: a summary of correct rate, counts and time, a five-column
 * grid of per-question corrections, and an animated coin award. onResume picks one of three data
 * sources. From the paper, it uses the submit response already in HomeworkStore. From a teacher,
 * it reloads by student id. Otherwise the ViewModel loads an analysis reply, which is copied into
 * HomeworkStore before binding. The buttons, the push route and onRangeChanged open the paper
 * screen with request codes 10001 to 10003, and onActivityResult rebinds from HomeworkStore. The
 * alreadyGone flags and enterFromPush stop onResume from reloading over that rebinding until one
 * second after the return.
 */
package com.example.homework.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.p
import com.bytedance.router.g_2
import com.edu.android.animation.AnimatorFactory
import com.edu.android.animation.DurationFormatter
import com.edu.android.config.EcConfig
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.common.click.createClickListener
import com.edu.android.common.click.NetHelper
import com.edu.android.common.font.FontManager
import com.edu.android.common.utils.EcLogger
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.widget.DINFontNormalTextView
import com.edu.android.common.widget.DINFontTextView
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView
import com.edu.android.widget.LoadingView
import com.example.homework.HomeworkStore
import com.example.homework.model.HomeworkRef
import com.example.homework.model.UserAnswer
import com.example.homework.paper.ExamResultViewModel
import com.example.homework.ui.GridSpacingItemDecoration
import com.example.homework.ui.HomeworkCoinDialog
import com.example.homework.util.HomeworkModule
import com.example.homework.viewitem.HomeworkResultViewItem
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.a_2
import belbevio.CorrectionInfo
import belbevio.EcHomeworkV1AnalysisUserResponse
import belbevio.EcHomeworkV1SubmitResponse
import belbevio.HomeworkCorrectionStatus
import io.reactivex.Observable

/**
 * Implements RangeCallback so that a correction item can ask this fragment to open the paper
 * screen at a given question pair.
 */
class HomeworkResultFragment : BaseFragment(), RangeCallback {

    companion object {}

    /**
     * Read once from the arguments on first access and falls back to null when the key is absent
     * or of another type.
     */
    private val examResultResponse: EcHomeworkV1SubmitResponse? by lazy {
        arguments?.get("exam_result_response") as? EcHomeworkV1SubmitResponse
    }

    /**
     * Every argument below defaults to an empty string or false when missing, so later checks
     * never see null for these values.
     */
    private val homeworkId: String by lazy {
        arguments?.get("homework_id") as? String ?: ""
    }

    private val examStudentName: String by lazy {
        arguments?.get("exam_student_name") as? String ?: ""
    }

    private val examStudentId: String by lazy {
        arguments?.get("exam_student_id") as? String ?: ""
    }

    private val examSubmitTime: String by lazy {
        arguments?.get("exam_submit_time") as? String ?: ""
    }

    private val examFromPaper: Boolean by lazy {
        arguments?.get("exam_from_paper") as? Boolean ?: false
    }

    private val examFromTeacher: Boolean by lazy {
        arguments?.get("exam_from_teacher") as? Boolean ?: false
    }

    private val enterFrom: String by lazy {
        arguments?.get("enter_from") as? String ?: ""
    }

    private val toRevise: Boolean by lazy {
        arguments?.get("to_revise") as? Boolean ?: false
    }

    /**
     * True until the first analysis reply or first paper-mode bind has been handled. It is also
     * passed on to loadData.
     */
    private var firstLoad: Boolean = true

    /**
     * Set from the analysis reply when it carries non-zero ids. While true, onResume skips
     * reloading so the push-driven paper screen can return and rebind.
     */
    private var enterFromPush: Boolean = false

    // 使用ViewModel管理数据和生命周期
    private lateinit var viewModel: ExamResultViewModel

    /**
     * Created with the fragment but attached to the RecyclerView only inside the post block in
     * initView. updateItems calls before that still go to this same instance.
     */
    private val resultAdapter = AllFeedListAdapter()

    /**
     * Kept so that onDestroyView can cancel the counter; otherwise onTick could run against a
     * destroyed view.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Filled from HomeworkStore.submitResponse in paper mode and after a revise return, then
     * passed to bindSummary.
     */
    private var totalCoins = 0
    private var currentCoins = 0
    private var currentCorrect = 0

    /**
     * Kept so that the 10001 return can rebind the same reply with a different incentive type
     * without reloading.
     */
    private var analysisResponse: EcHomeworkV1AnalysisUserResponse? = null
    /**
     * Each flag is set just before launching the paper screen and cleared one second after
     * onActivityResult. onActivityResult runs before onResume, so the flag is still set when
     * onResume checks it.
     */
    private var alreadyGoneRevise: Boolean = false
    private var alreadyGoneAnalysis: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam_result, container, false)
    }

    override fun initView() {

        // The back arrow closes the whole host activity, not just this fragment.
        view!!.findViewById<ImageView>(R.id.iv_exam_result_back).setOnClickListener(
            createClickListener {
                activity?.finish()
            }
        )

        // Deferred with post so that recyclerView.width is read after layout; a zero width would
        // make the spacing negative.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).post {
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = resultAdapter
            val layoutManager = GridLayoutManager(recyclerView.context, 5)
            recyclerView.layoutManager = layoutManager
            val width = recyclerView.width
            // Spacing is the width left after two side margins and five fixed cell widths, divided
            // by 20. For example, width 1000 with 100 for margins and 600 for cells gives 300 / 20
            // = 15.
            val spacing = (width - (p.a(recyclerView.context, 32f) * 2).toInt() - (p.a(recyclerView.context, 42f) * 5).toInt()) / 20
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(20, spacing, 5)
            )
        }

        view?.findViewById<EmptyErrorView>(R.id.errorView)?.let {
            it.setImageResource(R.drawable.empty_exception)
            it.setText(EcConfig.instance.context.getString(R.string.network_error))
            // Retry only reloads when the network check passes; otherwise the error view stays as
            // it is.
            it.setRetryClickListener(View.OnClickListener {
                if (NetHelper.checkNetwork(true)) {
                    view!!.findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
                    // viewModel is assigned further down in initView, but this listener runs only
                    // on a later click, by which time it is set.
                    viewModel.loadData(homeworkId, firstLoad)
                }
            })
        }

        viewModel =
            ViewModelProviders.of(this)[ExamResultViewModel::class.java]
        // The loading flag drives only the LoadingView visibility; the list and error view are
        // handled by the other observers.
        viewModel.loading.observe(this, Observer {
            if (it) {
                view!!.findViewById<LoadingView>(R.id.loadingView).visibility =
                    View.VISIBLE
            } else {
                view!!.findViewById<LoadingView>(R.id.loadingView).visibility =
                    View.GONE
            }
        })

        // On error the list stays visible behind the retry view, so items bound earlier remain
        // shown.
        viewModel.error.observe(this, Observer {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility =
                View.VISIBLE
            view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            view!!.findViewById<EmptyErrorView>(R.id.errorView).showRetry()
        })

        viewModel.analysisInfoData
            .observe(this, Observer { data: EcHomeworkV1AnalysisUserResponse ->
                val emQuestionInfoList = data.corrections
                // An empty or null correction list is treated as a failure and shows retry, so
                // nothing below runs and firstLoad stays true.
                if (emQuestionInfoList.isNullOrEmpty()) {
                    HomeworkModule.warn("HomeworkResult - data - emQuestionInfoList.isNullOrEmpty()")
                    view!!.findViewById<EmptyErrorView>(R.id.errorView).showRetry()
                    return@Observer
                }
                val itemId: String = data.item_id.toString()
                val answerId: String = data.answer_id.toString()
                // 有传id则从消息卡片进入
                enterFromPush = (itemId != "0" && answerId != "0")
                HomeworkModule.info("HomeworkResult enterFromPush - $enterFromPush - itemIdFromPush - $itemId - answerIdFromPush - $answerId")

                analysisResponse = data
                // Copies the reply into HomeworkStore before the subscribe block runs, so the
                // paper screen and bindAnalysisResult read the new questions, submits and
                // corrections.
                Observable.create<Boolean> { emitter ->
                    HomeworkStore.imageUri = homeworkId
                    HomeworkStore.questions = data.questions
                    HomeworkStore.submitInfos = data.submits
                    HomeworkStore.corrections = data.corrections
                    // Each submit becomes a UserAnswer marked done, keeping its list position as
                    // the index.
                    HomeworkStore.userAnswers = data.submits.mapIndexed { index, result ->
                        UserAnswer(
                            result.item_id,
                            result.answer_id,
                            index,
                            result.answer_type,
                            result.text,
                            result.uri,
                            result.uri,
                            hasDone = true
                        )
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                }.compose(ioToMainTransformer<Boolean>())
                    .subscribe {
                        // From a push, the result summary is not bound yet. The paper opens
                        // straight at the given item and answer, and binding waits for the 10001
                        // return.
                        if (enterFromPush) {
                            val intent = g_2.a(activity, "//homework/paper")
                                .a("from_exam_result", true)
                                .a("show_answer_normal", true)
                                .a("item_id", itemId)
                                .a("answer_id", answerId)
                                .b()
                            startActivityForResult(intent, 10001)
                        } else {
                            bindAnalysisResult(data)
                        }
                        // Cleared on both paths, so later loadData calls pass false.
                        firstLoad = false
                    }
            })


        view!!.findViewById<MediumTextView>(R.id.tv_exam_result_goto_analysis)
            .setOnClickListener(
                createClickListener {
                    // Set before launching so that the onResume after the return does not reload
                    // over the rebinding done in onActivityResult.
                    alreadyGoneAnalysis = true
                    val intent = g_2.a(context, "//homework/paper")
                        .a("from_exam_result", true)
                        .a("show_answer_normal", true)
                        .b()
                    startActivityForResult(intent, 10003)
                    EcTeaUtils.buttonClick("exercise_answer_result", "analysis_button", "success")
                }
            )

        view!!.findViewById<MediumTextView>(R.id.tv_exam_result_revise_wrong)
            .setOnClickListener(
                createClickListener {
                    alreadyGoneRevise = true
                    // Opens the paper in revise mode with show_answer_normal off. The homework id
                    // comes from HomeworkStore rather than the argument, which is the same value
                    // once the analysis reply has been stored.
                    val intent = g_2.a(context, "//homework/paper")
                        .a("from_exam_result", true)
                        .a("show_answer_normal", false)
                        .a("to_revise", true)
                        .a("homework_id", HomeworkStore.imageUri)
                        .b()
                    startActivityForResult(intent, 10002)
                }
            )

        // Header changes apply only in teacher mode and do not wait for data.
        bindHeader()

    }

    override fun initData(bundle: Bundle?) {
        // Matched by a_2.b(this) in onDestroyView. Between the two calls,
        // onReceiveAnalysisAudioEvent can receive HomeworkRef events.
        a_2.a(this)
    }

    /**
     * Binds an analysis reply. complete_coins is always 0 here, so the coin animation depends only
     * on current_coins. incentiveType is 1 on first load and 2 or 3 after the push return.
     */
    private fun bindAnalysisResult(data: EcHomeworkV1AnalysisUserResponse, incentiveType: Int = 1) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        view!!.findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        view!!.findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
        val correctRate: String = data.correct_rate
        val rightNum: Int = data.right_num
        val totalQuestions: Int = data.total_questions
        val pendingNum: Int = data.pending_num
        val durationStr: String = DurationFormatter.formatElapsed(data.cost_time)
        val coins: Int = data.coins
        // This local shadows the field of the same name; the field is left unchanged by this path.
        val currentCoins: Int = data.current_coins
        val currentCorrect: Int = data.current_correct

        bindSummary(correctRate, rightNum, totalQuestions, pendingNum, durationStr, coins, currentCoins, 0, currentCorrect, incentiveType)

        populateCorrections(data.corrections)
        EcTeaUtils.enterPage("exercise_answer_result", enterFrom)
    }

    private fun bindHeader() {
        // Everything after this guard is teacher-only. It hides the coin row and the bottom
        // buttons and shows the submit time instead.
        if (!examFromTeacher) return
        EcTeaUtils.enterPage("student_detail", "student_list")
        // Both lets always run, because the lazy values are non-null Strings and default to the
        // empty string.
        this.examStudentName?.let {
            this.view?.findViewById<MediumTextView>(R.id.tv_exam_result_title)?.text = it
            this.view?.findViewById<LinearLayout>(R.id.ll_result_coin)?.visibility = View.GONE
        }
        this.examSubmitTime?.let {
            this.view?.findViewById<LinearLayout>(R.id.ll_exam_result_bottom)?.visibility = View.GONE
            this.view?.findViewById<LinearLayout>(R.id.submit_container)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.submit_time).let {
                it.typeface = FontManager.dinTypeface
                it.alpha = 0.3f
                it.text = this.examSubmitTime
            }
            view!!.findViewById<TextView>(R.id.submit_text).let {
                it.paint.isFakeBoldText = true
                it.alpha = 0.3f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paper mode binds once from the stored submit response. Later resumes do nothing, so
        // coming back from another screen does not replay the coin animation.
        if (examFromPaper) {
            if (this.firstLoad) {
                HomeworkStore.submitResponse?.let {
                    // Missing incentive info counts as zero coins, which leads updateCoinDisplay
                    // to skip the animation.
                    totalCoins = it.incentive_info?.total_coins ?: 0
                    currentCoins = it.incentive_info?.current_coins ?: 0
                    currentCorrect = it.incentive_info?.current_correct ?: 0

                    val correctRate = it.correct_rate
                    val rightNum = it.right_num
                    val totalQuestions = it.total_questions
                    val pendingNum = it.pending_num
                    val durationStr =
                        DurationFormatter.formatElapsed(it.cost_time)
                    val coins = it.incentive_info?.complete_coins ?: 0
                    // Here coins is the total, and complete_coins carries the completion reward
                    // that is added to currentCoins for the animated gain.
                    bindSummary(
                        correctRate, rightNum, totalQuestions,
                        pendingNum, durationStr, totalCoins,
                        currentCoins, coins, currentCorrect, 1
                    )

                    populateCorrections(it.questions)
                    EcTeaUtils.enterPage("exercise_answer_result", "answer_detail")
                }
                this.firstLoad = false
            }
        } else if (examFromTeacher) {
            // Teacher mode reloads on every resume, including after returning from the paper
            // screen.
            viewModel.loadUserResult(examStudentId)
        } else {
            HomeworkModule.info("HomeworkResult - onResume - else loadData - alreadyGoneRevise - $alreadyGoneRevise - enterFromPush - $enterFromPush - alreadyGoneAnalysis - $alreadyGoneAnalysis")
            // Any pending return flow blocks the reload. Without this guard, loadData would
            // overwrite the summary that onActivityResult has just rebound.
            if (!alreadyGoneRevise && !enterFromPush && !alreadyGoneAnalysis) {
                viewModel.loadData(homeworkId, firstLoad)
            }
        }
    }

    /**
     * Rebuilds the grid from scratch; each item gets its list position and a back reference used
     * for callbacks.
     */
    private fun populateCorrections(corrections: List<CorrectionInfo>) {
        val items = ArrayList<HomeworkResultViewItem>()
        corrections.forEachIndexed { index, emQuestionInfo ->
            items.add(
                HomeworkResultViewItem(
                    index,
                    emQuestionInfo,
                    resultFragment = this,
                    showCorrection = examFromTeacher
                )
            )
        }
        // FullUpdate replaces the whole item list rather than diffing.
        resultAdapter.updateItems(items, UpdateMode.FullUpdate)
    }

    private fun bindSummary(correctRate: String, rightNum: Int, totalQuestions: Int, pendingNum: Int, durationStr: String, coins: Int, currentCoins: Int = 0, complete_coins: Int = 0, currentCorrect: Int = 0, incentiveType: Int = 1) {
        view!!.findViewById<RelativeLayout>(R.id.rl_exam_result_root).background =
            resources.getDrawable(R.color.color_bg_1)
        if (!examFromTeacher) view!!.findViewById<LinearLayout>(R.id.ll_exam_result_bottom).visibility =
            View.VISIBLE
        // When every question is still pending, the all-complex summary replaces the normal one.
        // Only the pending count and duration are shown, and the revise button is hidden.
        if (pendingNum == totalQuestions) {
            // 对于全主观题，底部样式变化
            view!!.findViewById<View>(R.id.layout_exam_result_summary_normal).visibility =
                View.GONE
            view!!.findViewById<View>(R.id.layout_exam_result_summary_all_complex).visibility =
                View.VISIBLE

            view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_all_complex_uncorrected_num).text =
                pendingNum.toString()
            view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_all_complex_duration).text =
                durationStr
            view!!.findViewById<MediumTextView>(R.id.tv_exam_result_revise_wrong).visibility =
                View.GONE
            view!!.findViewById<MediumTextView>(R.id.tv_exam_result_goto_analysis).background =
                context?.resources?.getDrawable(R.drawable.ec_common_btn_bg_3)
        } else {
            view!!.findViewById<View>(R.id.layout_exam_result_summary_normal).visibility =
                View.VISIBLE
            view!!.findViewById<View>(R.id.layout_exam_result_summary_all_complex).visibility =
                View.GONE
            view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_correct_rate).text =
                correctRate
            //设置字体为黑体
            view!!.findViewById<MediumTextView>(R.id.tv_exam_result_revise_wrong).paint.isFakeBoldText =
                true
            // A rate of exactly "100" hides the revise button; the comparison is on the string, so
            // any other form of the same value does not match.
            if (correctRate == "100" || pendingNum == totalQuestions) {
                view!!.findViewById<MediumTextView>(R.id.tv_exam_result_revise_wrong).visibility =
                    View.GONE
                view!!.findViewById<MediumTextView>(R.id.tv_exam_result_goto_analysis).background =
                    context?.resources?.getDrawable(R.drawable.ec_common_btn_bg_3)
            }
            view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_corrected_num).text =
                rightNum.toString()
            view!!.findViewById<TextView>(R.id.tv_exam_all_num).text =
                "/ $totalQuestions 道"
            // With nothing pending, the unchecked count and its second label are hidden and the
            // description text changes.
            if (pendingNum > 0) {
                view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_result_normal_unchecked_num).text =
                    pendingNum.toString()
            } else {
                view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_result_normal_unchecked_num).visibility =
                    View.GONE
                view!!.findViewById<TextView>(R.id.tv_homework_result_right_desc_second).visibility =
                    View.GONE
                view!!.findViewById<TextView>(R.id.tv_homework_result_right_desc).text =
                    "答对"
            }
            view!!.findViewById<DINFontNormalTextView>(R.id.tv_exam_result_duration_normal).text =
                durationStr
        }
        // The coin row is updated in every branch, after the summary layout is chosen.
        updateCoinDisplay(coins, currentCoins, complete_coins, currentCorrect, incentiveType)
    }

    private fun updateCoinDisplay(coins: Int, currentCoins: Int, complete_coins: Int, currentCorrect: Int, incentiveType: Int) {
        // Nothing happens if the fragment has no activity, because the coin dialog needs it as its
        // context.
        val context = activity ?: return
        // Animation runs only when some coins were gained. The label first shows the total before
        // the gain. For example, coins 50 with currentCoins 6 and complete_coins 4 gives finish
        // 10, so the label shows 40.
        if (currentCoins > 0 || complete_coins > 0) {
            val finish = currentCoins + complete_coins
            // 显示完成作业动画，显示增加的金币数目
            view!!.findViewById<DINFontTextView>(R.id.tv_exam_result_coin_num).text =
                (coins - finish).toString()
            // Timeline from this post: the dialog appears at 300 ms, the big coin at 1800 ms, and
            // the counter starts at 2250 ms.
            view!!.findViewById<RelativeLayout>(R.id.rl_exam_result_root).postDelayed({
                // Each delayed step checks view first, since the fragment view may have been
                // destroyed during the delay.
                if (view == null) return@postDelayed

                val coinBundle = Bundle()
                coinBundle.putInt("coin_for_finish_num", complete_coins)
                coinBundle.putInt("coin_for_part_num", currentCoins)
                coinBundle.putInt("objective_correct_num", currentCorrect)
                coinBundle.putInt("coin_type", incentiveType)
                HomeworkCoinDialog(context, coinBundle).show()

                view!!.findViewById<RelativeLayout>(R.id.rl_exam_result_root).postDelayed(
                    {
                        if (view == null) return@postDelayed
                        view!!.findViewById<ImageView>(R.id.iv_result_big_coin).visibility =
                            View.VISIBLE
                        // The big coin flight lasts 450 ms, so 1500 + 450 equals the 1450 + 500
                        // delay below and the counter starts as the coin lands.
                        playBigCoinAnimation()
                    }, 1500
                )
                view!!.findViewById<RelativeLayout>(R.id.rl_exam_result_root).postDelayed(
                    {
                        if (view == null) return@postDelayed
                        startCoinAnimation(finish, coins)
                    }, 1450 + 500
                )
            }, 300)
        } else {
            view!!.findViewById<DINFontTextView>(R.id.tv_exam_result_coin_num).text =
                coins.toString()
        }

    }

    /**
     * Pulses the right coin icon, then counts the label from to − from up toward to over one
     * second. With from 10 and to 50 it starts at 40 and ticks every 100 ms, and onFinish sets 50
     * whatever the tick count.
     */
    private fun startCoinAnimation(from: Int, to: Int) {
        AnimatorFactory.create {
            addAnimation {
                targets = listOf(requireView().findViewById<ImageView>(R.id.iv_result_right_coin))
                animateScaleX(floatArrayOf(1f, 1.2f, 1f))
                duration = 100L
                interpolator = LinearInterpolator()
            }
        }.start()

        var draft = to - from
        countDownTimer =
            object : CountDownTimer(1000, (1000f / from).toLong()) {
                override fun onFinish() {
                    view!!.findViewById<DINFontTextView>(R.id.tv_exam_result_coin_num).text =
                        to.toString()
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    view!!.findViewById<DINFontTextView>(R.id.tv_exam_result_coin_num).text =
                        (draft++).toString()
                }
            }
        countDownTimer?.start()
    }

    /**
     * Shrinks the big coin horizontally while moving it right and up toward the coin label, then
     * hides it in endAction.
     */
    private fun playBigCoinAnimation() {
        AnimatorFactory.create {
            addAnimationSet {
                duration = 450
                interpolator = PathInterpolator(0.47f, 0f, 0.745f, 0.715f)
                addAnimation {
                    targets = listOf(requireView().findViewById<ImageView>(R.id.iv_result_big_coin))
                    animateScaleX(floatArrayOf(1f, 0.4f))
                }
                addAnimation {
                    targets = listOf(requireView().findViewById<ImageView>(R.id.iv_result_big_coin))
                    animateTranslationX(floatArrayOf(
                        0f,
                        p.a(context) / 2f - view!!.findViewById<DINFontTextView>(R.id.tv_exam_result_coin_num).width - p.a(context, 26f)
                    ))
                }
                addAnimation {
                    targets = listOf(requireView().findViewById<ImageView>(R.id.iv_result_big_coin))
                    animateTranslationY(floatArrayOf(0f, -p.a(context, 146.5f)))
                }
                endAction = {
                    view?.findViewById<ImageView>(R.id.iv_result_big_coin)?.visibility = View.GONE
                }
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onTick and onFinish from calling view!! after the view is gone.
        countDownTimer?.cancel()
        a_2.b(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        HomeworkModule.info("HomeworkResult - onActivityResult - requestCode - $requestCode - resultCode - $resultCode  - alreadyGoneRevise - $alreadyGoneRevise")
        // onActivityResult runs before onResume, so each branch rebinds here and clears its guard
        // flag one second later, after onResume has already skipped its reload.
        when (requestCode) {
            10003 -> {
                // Teacher mode just reloads the student's result instead of rebinding from the
                // store.
                if (examFromTeacher) {
                    viewModel.loadUserResult(examStudentId)
                    return
                }
                // Redraws the grid from the store so that changes made while on the paper screen
                // become visible, such as the is_checked updates from audio events.
                populateCorrections(HomeworkStore.corrections)

                HandlerTaskQueue.postDelayed({ alreadyGoneAnalysis = false }, 1000L)
            }
            10001 -> {
                val newSubmittedQuestions =
                    HomeworkStore.corrections.filter { correction -> correction.answer_type == 3 && correction.correction_status == HomeworkCorrectionStatus.HomeworkQuestionStatusCorrectRevise }
                        .map { correction -> correction }
                // Incentive type 3 is used when any correction has answer_type 3 and the
                // CorrectRevise status; otherwise the type is 2.
                val incentiveType = if (newSubmittedQuestions.isNotEmpty()) 3 else 2
                HomeworkModule.info("HomeworkResult - onActivityResult - REQUEST_CODE_FOR_PUSH incentiveType - $incentiveType")
                // This is the deferred first bind for the push path; nothing is shown if no
                // analysis reply was kept.
                analysisResponse?.let { bindAnalysisResult(it, incentiveType) }
                HandlerTaskQueue.postDelayed({ enterFromPush = false }, 1000L)
            }
            10002 -> {
                // 修订结果返回，重新绘制正确率/用时/金币
                if (resultCode == 20003) {
                    HomeworkStore.submitResponse?.let {
                        totalCoins = it.incentive_info?.total_coins ?: 0
                        currentCoins = it.incentive_info?.current_coins ?: 0
                        currentCorrect = it.incentive_info?.current_correct ?: 0

                        val correctRate = it.correct_rate
                        val rightNum =  it.right_num
                        val totalQuestions = it.total_questions
                        val pendingNum = it.pending_num
                        val durationStr =
                            DurationFormatter.formatElapsed(it.cost_time)
                        val coins = it.incentive_info?.complete_coins ?: 0
                        bindSummary(
                            correctRate, rightNum, totalQuestions,
                            pendingNum, durationStr, totalCoins,
                            currentCoins, coins, currentCorrect, 3
                        )

                        populateCorrections(it.questions)
                        EcTeaUtils.enterPage("exercise_answer_result", "answer_detail")
                    }
                    this.firstLoad = false
                }

                // Cleared for every result code, so the next resume can reload again.
                HandlerTaskQueue.postDelayed({ alreadyGoneRevise = false }, 1000L)
            }
            else -> { }
        }
    }

    // 监听解析页语音播放事件，更新本页相应状态
    @Subscriber
    fun onReceiveAnalysisAudioEvent(
        analysisAudioItemId: HomeworkRef
    ) {
        // Ignores events for other homework; HomeworkStore.imageUri holds the current homework id.
        if (analysisAudioItemId.homeworkId != HomeworkStore.imageUri) return

        val itemId = analysisAudioItemId.firstId
        val answerId = analysisAudioItemId.secondId
        val corrections = HomeworkStore.corrections

        corrections?.let {
            // The slot is the first entry with the same answer_id, while the replaced entry must
            // match both item_id and answer_id.
            val originCorrectionId = it.indexOfFirst { it.answer_id == answerId }
            it.firstOrNull { it.item_id == itemId && it.answer_id == answerId }?.let {
                // CorrectionInfo is rebuilt with the copied fields and is_checked set to true;
                // only these listed fields are carried over.
                val newCorrection = CorrectionInfo.Builder()
                    .item_id(it.item_id)
                    .answer_id(it.answer_id)
                    .answer_records(it.answer_records)
                    .answer_type(it.answer_type)
                    .audio_duration(it.audio_duration)
                    .audio_uri(it.audio_uri)
                    .correction_status(it.correction_status)
                    .is_correction(it.is_correction)
                    .pic_uri(it.pic_uri)
                    .is_checked(true)
                    .build()

                val mutableCorrections = ArrayList(corrections)
                mutableCorrections.removeAt(originCorrectionId)
                mutableCorrections.add(originCorrectionId, newCorrection)
                // The store gets a new list rather than an edited one, and the grid is not redrawn
                // here. The change shows after the 10003 return repopulates it.
                HomeworkStore.corrections = mutableCorrections.toList()
            }
        }
    }

    override fun onRangeChanged(idPair: Pair<Long, Long>, fromTeacher: Boolean) {
        // Set for the same reason as the analysis button: to block the onResume reload until the
        // 10003 return has been handled.
        alreadyGoneAnalysis = true
        val intent = g_2.a(context, "//homework/paper")
            .a("from_exam_result", true)
            .a("from_teacher", fromTeacher)
            .a("show_answer_normal", true)
            .a("question_index", idPair)
            .b()
        startActivityForResult(intent, 10003)
    }

}
