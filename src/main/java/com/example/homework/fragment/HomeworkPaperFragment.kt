/*
 * Runs a homework answering screen: it gets the question list either from the view model or, when
 * opened from a result screen, from HomeworkStore, and shows each question as a ViewPager page,
 * ending in an answer-sheet page. Answers, the current position and the elapsed time are saved to
 * SharedPreferences under keys made of homeworkId plus a suffix, so an unfinished paper can resume
 * where it left off. The view model's data feeds cacheAnswerSheet, then restoreProgress, then
 * setupPager. After that, page changes call updateCurrentQuestion, which saves the position, and
 * answer edits call onItemCleared, which saves the answers. A photo answer moves through
 * onActivityResult, requestImageToken, the tokenData observer, uploadImages and the
 * imageUploadData observer, which adds the uploaded URLs to selectedAnswer. initView assigns
 * viewModel, and initData's non-result branch calls viewModel.loadExamPaper, so initView has to
 * run first.
 */
package com.example.homework.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bytedance.common.utility.o
import com.bytedance.common.utility.p
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.g_2
import com.bytedance.sdk.bridge.l
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.dialog.style.ECDialogHelper
import com.edu.android.common.dialog.style.create
import com.edu.android.common.click.createClickListener
import com.edu.android.common.click.NetHelper
import com.edu.android.common.module.depend.IMediaDepend
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.EcLogger
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.FilePathUtils
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.DINFontNormalTextView
import com.edu.android.storage.StorageUtils
import com.edu.android.config.EcConfig
import com.edu.android.animation.DurationFormatter
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.HomeworkStore
import com.example.homework.adapter.QuestionPagerAdapter
import com.example.homework.model.CorrectionWrapper
import com.example.homework.model.QuestionItem
import com.example.homework.model.QuestionType2
import com.example.homework.model.UserAnswer
import com.example.homework.util.GsonHolder
import com.example.homework.util.HomeworkModule
import com.example.homework.util.PaperUtils
import com.example.homework.paper.HomeworkPaperViewModel
import com.example.homework.ui.AbsAudioPlayerView
import com.example.homework.ui.AbsQuestionPageView
import com.example.homework.ui.PaperAnswerSheetView
import com.example.homework.ui.ReadingQuestionView
import com.google.gson.reflect.TypeToken
import com.ss.ttvideoengine.TTVideoEngine

import belbevio.CorrectionInfo
import belbevio.EcHomeworkV1SubmitRequest
import belbevio.EmQuestionInfo
import belbevio.HomeworkCorrectionStatus
import belbevio.HomeworkSubmitType
import belbevio.StructQuestion
import belbevio.SubmitInfo

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_exam_paper.*

open class HomeworkPaperFragment : BaseFragment(), ViewPager.OnPageChangeListener, PaperCallback,
        PageCallback {

    companion object {
        /**
         * GALLERY_REQUEST_CODE and CAMERA_WITH_DATA are the request codes matched in
         * onActivityResult.
         */
        private const val GALLERY_REQUEST_CODE = 10001
        private const val CAMERA_WITH_DATA = 10000
        private const val TYPE_FIRST_SUBMIT = "first_answer"
        private const val TYPE_RESUBMIT = "correct_answer"
        private const val ARG_HOMEWORK_ID = "homework_id"
        private const val ARG_ITEM_ID = "item_id"
        private const val ARG_ANSWER_ID = "answer_id"
        private const val ARG_SHOW_ANSWER_NORMAL = "show_answer_normal"
        private const val ARG_SHOW_ANSWER = "show_answer"
        private const val ARG_FROM_EXAM_RESULT = "from_exam_result"
        private const val ARG_FROM_TEACHER = "from_teacher"
        private const val ARG_TO_REVISE = "to_revise"
        private const val ARG_QUESTION_INDEX = "question_index"
        /**
         * Set as the activity result after a revise submission succeeds, so the caller can tell
         * the paper was resubmitted.
         */
        private const val RESUBMIT_RESULT_CODE = 0x4E23
        /**
         * The three KEY_ suffixes are added to homeworkId to make per-homework preference keys.
         * For example, homework "42" keeps its answers under "42_userAnswer", its position under
         * "42_index" and its time under "42_time".
         */
        private const val KEY_USER_ANSWER = "_userAnswer"
        private const val KEY_USER_ANSWER_INDEX = "_index"
        private const val KEY_USER_ANSWER_TIME = "_time"
        private const val DELAY_ONE_SECOND = 1000L
    }

    // Each argument-backed field is read lazily on first use. A missing arguments bundle gives an
    // empty string or false.
    private val homeworkId: String by lazy { arguments?.getString(ARG_HOMEWORK_ID).orEmpty() }

    private val itemId by lazy { arguments?.getString(ARG_ITEM_ID).orEmpty() }

    private val answerId by lazy { arguments?.getString(ARG_ANSWER_ID).orEmpty() }

    private val showAnswerNormal by lazy { arguments?.getBoolean(ARG_SHOW_ANSWER_NORMAL) ?: false }

    private val showAnswer by lazy { arguments?.getString(ARG_SHOW_ANSWER).orEmpty() }

    // Result mode is on if either flag is set. For example, show_answer = "1" with
    // show_answer_normal false still gives true. Result mode turns off the timer, shows the
    // correction answer sheet and posts corrections on each page change.
    private val finalShowAnswer: Boolean by lazy { showAnswerNormal || showAnswer == "1" }

    private val fromExamResult by lazy { arguments?.getBoolean(ARG_FROM_EXAM_RESULT) ?: false }

    private val fromTeacher by lazy { arguments?.getBoolean(ARG_FROM_TEACHER) ?: false }

    // Revise mode pages only through the questions that came back wrong. Its position and question
    // number come from wrongQuestions and wrongUserAnswers.
    private val toRevise by lazy { arguments?.getBoolean(ARG_TO_REVISE, false) ?: false }

    @Suppress("UNCHECKED_CAST")
    private val questionIndex by lazy {
        // Holds an (itemId, answerId) target. The default (0, 0) is taken by initData to mean "no
        // explicit target".
        arguments?.getSerializable(ARG_QUESTION_INDEX) as? Pair<Long, Long> ?: Pair(0L, 0L)
    }

    // Pager position last handled by onPageSelected. It is compared with the new position to tell
    // whether the user moved forward or backward.
    private var currentPosition = 0

    // Leaf question (a sub-question or a plain question) shown now, worked out in
    // updateCurrentQuestion.
    private var currentQuestion: StructQuestion? = null

    // Filled only in revise mode by collectQuestion. Outside revise mode it stays null.
    private var wrongQuestions: MutableList<EmQuestionInfo>? = null

    private var wrongUserAnswers: List<UserAnswer>? = null

    private var emQuestions: List<EmQuestionInfo>? = null

    private var correctionList: List<CorrectionInfo>? = null

    // Answer whose image button was tapped last. The next image upload result is added to this
    // answer.
    var selectedAnswer: UserAnswer? = null
        private set

    // Raised by one on each one-second timer tick and saved under the _time key, so it counts
    // seconds of work across sessions.
    private var examElapsedTime: Long = 0

    private var totalCount = 0

    // Local files waiting to be uploaded. Each pick clears it first, so it holds one path per
    // upload.
    private val imagePaths = mutableListOf<String>()

    private lateinit var tvExamCountTime: DINFontNormalTextView
    private var rootView: View? = null

    private lateinit var viewModel: HomeworkPaperViewModel

    // Stops startExamTimer from posting timerRunnable twice. onPause clears it so that onResume
    // can start the timer again.
    private var timerStarted = false

    // Each tick increments the elapsed time, saves it, shows it formatted, and reposts itself one
    // second later. The posting view's callbacks are removed in onPause.
    private val timerRunnable = object : Runnable {
        override fun run() {
            tvExamCountTime?.let { view ->
                examElapsedTime++
                SpHelper.getExamEditor(context).putLong("$homeworkId$KEY_USER_ANSWER_TIME", examElapsedTime).apply()
                view.text = DurationFormatter.formatElapsed(examElapsedTime)
                // Once TIMEOUT_MS is reached the paper is submitted with force set, which skips
                // the unfinished-questions dialog. The return ends the loop by not reposting.
                if (examElapsedTime >= TIMEOUT_MS) {
                    submitExam(true)
                    return@let
                }
                view.postDelayed(this, DELAY_ONE_SECOND)
            }
        }
    }

    // Created anew on each showAnswerSheet call. isLazy and onRangeChanged reverse it only while
    // answerSheetLayout is visible, which means showAnswerSheet has already run.
    private lateinit var answerSheetPopAnim: ObjectAnimator
    private val pageViews = LinkedHashMap<Int, AbsAudioPlayerView>()
    // Receives userAnswers in setupPager and the stored corrections in initData. It is handed to
    // the adapter as answerState and also receives page callbacks for this fragment.
    private val answerSheetHelper = AnswerDelegate()
    private var userAnswers = mutableListOf<UserAnswer>()
    // Builds the question pages plus the trailing answer-sheet page. Its pages list is searched by
    // scrollToItemId.
    protected val answerSheetAdapter: QuestionPagerAdapter = QuestionPagerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_exam_paper, container, false)
        // The timer text view is looked up here straight from the inflated root, because
        // timerRunnable and startExamTimer use it.
        tvExamCountTime = rootView!!.findViewById(R.id.tvPaperCountTime)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-enter event is sent before this fragment is registered through a_2.a, which is
        // paired with a_2.b in onDestroy.
        reportAnswerDetail()
        com.ss.android.messagebus.a_2.a(this)
    }

    // Skipped in normal show-answer mode. The "type" parameter tells a resubmission (revise mode)
    // apart from a first attempt.
    private fun reportAnswerDetail() {
        if (!showAnswerNormal) {
            val params = hashMapOf<String?, Any?>()
            params["type"] = if (toRevise) {
                TYPE_RESUBMIT
            } else {
                TYPE_FIRST_SUBMIT
            }
            EcTeaUtils.enterPage("exercise_answer_detail", "", params)
        }
    }

    // Wires the buttons, shares one index listener across all three answer-sheet views, creates
    // the view model and registers every observer. initData depends on viewModel being set here.
    override fun initView() {
        iv_exam_paper_back.setOnClickListener(createClickListener {
            activity?.onBackPressed()
        })
        tvTitleRight.setOnClickListener(createClickListener {
            showAnswerSheet()
        })
        iv_exam_paper_answer_sheet_back.setOnClickListener(createClickListener {
            activity?.onBackPressed()
        })
        answerSheetAdapter.fromTeacher = fromTeacher
        val indexListener = object : PaperAnswerSheetView.AnswerIndexListener {
            override fun onSubmitClick() {
                submitExam()
            }

            // When the overlay sheet is open, reversing the slide-in animation moves it off
            // screen, and its end listener then hides it. When the sheet is not open, the jump
            // came from the answer-sheet page, which had locked swiping, so swiping is turned back
            // on.
            override fun onRangeChanged(itemId: Long, answerId: Long) {
                tvTitleRight.visibility = View.VISIBLE
                jumpToItem(itemId, answerId)
                if (answerSheetLayout.visibility == View.VISIBLE) {
                    answerSheetPopAnim.reverse()
                    viewPager.visibility = View.VISIBLE
                } else {
                    viewPager.setSwipeable(true)
                }
            }
        }

        // The same listener serves the normal overlay, the result overlay and the in-pager
        // answer-sheet page, so a submit or jump acts the same from any of them.
        exam_answer_sheet_for_normal.indexListener = indexListener
        exam_answer_sheet_for_result.indexListener = indexListener
        answerSheetAdapter.indexListener = indexListener
        answerSheetHelper.callback = this
        answerSheetAdapter.subPageListener = this
        answerSheetAdapter.showResult = finalShowAnswer
        viewPager.addOnPageChangeListener(this)
        initVideoPreloader()

        errorView?.apply {
            setImageResource(R.drawable.empty_exception)
            setText(EcConfig.instance().context.getString(R.string.network_error))
            setRetryClickListener(View.OnClickListener {
                // Retry reloads the paper only after the network check passes. Otherwise the error
                // view stays visible.
                if (NetHelper.checkNetwork(true)) {
                    errorView.visibility = View.GONE
                    viewModel.loadExamPaper(homeworkId)
                }
            })
        }
        viewModel = ViewModelProviders.of(this)[HomeworkPaperViewModel::class.java]
        viewModel.loading.observe(this, Observer {
            if (it!!) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
            }
        })
        loadingView.setOnClickListener {
            //消费掉点击事件，不负责处理
        }
        viewModel.error.observe(this, Observer {
            loadingView.visibility = View.GONE
            errorView.showRetry()
        })
        // An empty or null question list shows the retry state and stops there. Otherwise the
        // questions are stored, saved progress is applied, and the timer starts unless the screen
        // is in result mode.
        viewModel.data.observe(this, Observer { resp ->
            emQuestions = resp.questions
            if (emQuestions.isNullOrEmpty()) {
                HomeworkModule.warn("HomeworkPaper - data - emQuestionInfoList.isNullOrEmpty()")
                errorView.showRetry()
                return@Observer
            }
            // The store is filled before the pager is built, so the result and revise screens
            // opened later can read HomeworkStore.questions.
            cacheAnswerSheet(emQuestions)
            restoreProgress(resp.total_questions, emQuestions)
            if (!finalShowAnswer) {
                startExamTimer()
            } else {
                tv_paper_title.visibility = View.VISIBLE
                tvExamCountTime.visibility = View.GONE
            }
        })

        // On a successful submit, the response, corrections and a rebuilt answer list go into
        // HomeworkStore, which the result and revise paths of initData read.
        viewModel.submitResponseData.observe(this, Observer { submitResp ->
            HomeworkStore.apply {
                submitResponse = submitResp
                corrections = submitResp.questions

                // The submit order becomes each answer's index, every answer is marked done, and
                // the returned uri is passed for two fields.
                val userAnswers = submitResp.submits.mapIndexed { index, it ->
                    UserAnswer(it.item_id, it.answer_id, index, it.answer_type, it.text, it.uri, it.uri, hasDone = true)
                }
                HomeworkStore.userAnswers = userAnswers

            }
            //移除本地缓存
            SpHelper.getExamEditor(context).remove("$homeworkId$KEY_USER_ANSWER").apply()
            SpHelper.getExamEditor(context).remove("$homeworkId$KEY_USER_ANSWER_INDEX").apply()
            SpHelper.getExamEditor(context).remove("$homeworkId$KEY_USER_ANSWER_TIME").apply()

            reportSubmitAnswer("success")
            //跳转到结果页面
            if (!toRevise) {
                // A first submission opens the result route for this homework. A revise submission
                // instead returns RESUBMIT_RESULT_CODE to the caller. Either way the activity
                // finishes.
                g_2.a(context, "//homework/result").a("exam_from_paper", true).a(ARG_HOMEWORK_ID, homeworkId).a("enter_from",
                        "answer_detail").a()
            } else {
                activity?.setResult(RESUBMIT_RESULT_CODE)
            }
            activity?.finish()
        })
        viewModel.submitError.observe(this, Observer {
            reportSubmitAnswer(it.toString())
        })
        viewModel.tokenData.observe(this, Observer {
            // Second step of the upload chain: once a token arrives, the files in imagePaths are
            // uploaded with it.
            viewModel.uploadImages(imagePaths, it)
        })
        // Keeps the selected answer's existing pictures and adds the new ones. For example, 1
        // existing picture plus 1 upload gives 2 display URIs and 2 stored paths.
        viewModel.imageUploadData.observe(this, Observer { imageList ->
            val selectedAnswerUris = ArrayList<String>()
            val selectedAnswerPaths = ArrayList<String>()
            selectedAnswer?.apply {
                selectedAnswerUris += subjectiveAnswerPics
                selectedAnswerPaths += subjectiveAnswerPicTosList
            }
            imageList.forEach {
                // The display URI is built by putting the returned url in place of "URI" in the
                // host template. The raw url goes into subjectiveAnswerPicTosList, which is the
                // list sendSubmitRequest sends.
                val uri = AppConfig2.getImagexHost().replace("URI", it.url)
                selectedAnswerUris += uri
                selectedAnswerPaths.add(it.url)
            }
            selectedAnswer?.apply {
                subjectiveAnswerPics = selectedAnswerUris
                subjectiveAnswerPicTosList = selectedAnswerPaths
                hasDone = true
            }
            // Goes through onItemCleared so the changed answer replaces its list entry and the
            // whole list is saved again.
            onItemCleared(selectedAnswer)

            // The visible page is told it is shown again, so it can display the newly attached
            // pictures.
            val currentView = answerSheetAdapter.getViewAt(viewPager.currentItem)
            if (currentView != null && currentView is AbsQuestionPageView) {
                currentView.onPageShown()
            }
        })
        if (fromTeacher) {
            EcTeaUtils.enterPage("student_question_detail", "student_detail")
        }
    }

    // When opened from the result screen, all data comes from HomeworkStore, with no network call,
    // and the method returns early. Otherwise the paper is fetched, and the data observer does the
    // rest.
    override fun initData(savedInstanceState: Bundle?) {
        if (fromExamResult) {

            // The timer runs here only when the screen is in neither result nor revise mode.
            // onResume applies the same rule.
            if (finalShowAnswer || toRevise) {
                tv_paper_title.visibility = View.VISIBLE
                tvExamCountTime.visibility = View.GONE

            } else {
                startExamTimer()
            }
            answerSheetHelper.corrections = HomeworkStore.corrections

            emQuestions = HomeworkStore.questions
            correctionList = HomeworkStore.corrections

            // Revise mode keeps corrections that are marked wrong and flagged for correction. It
            // then rebuilds the pager from wrongQuestions only.
            if (toRevise) {
                tvAnswerSheetTitle.text = "错题卡"
                tv_paper_title.text = "课后练习"
                val corrections = correctionList?.filter {
                    it.correction_status == HomeworkCorrectionStatus.HomeworkQuestionStatusWrong && it.is_correction == true
                }
                wrongQuestions = mutableListOf()
                emQuestions?.forEach { questionInfo ->
                    collectQuestion(questionInfo, corrections)
                }


                emQuestions = HomeworkStore.questions
                // The stored answer count is passed as the total, while the pages come from the
                // filtered wrong-question list.
                wrongUserAnswers = HomeworkStore.userAnswers
                restoreProgress(HomeworkStore.userAnswers.size, wrongQuestions)
            } else {
                tv_paper_title.text = "题目解析"
                if (fromTeacher) {
                    tv_paper_title.text = "练习解析"
                }

                // Review mode copies the stored answers and builds the pager directly. Saved
                // preference progress is not read on this path.
                userAnswers = HomeworkStore.userAnswers.toMutableList()
                setupPager(userAnswers.size, emQuestions)
            }

            // An explicit questionIndex argument wins. If it is absent, the item_id and answer_id
            // string arguments are used, but only when both are present.
            if (questionIndex != Pair(0L, 0L)) {
                jumpToItem(questionIndex.first, questionIndex.second)
            } else if (itemId.isNotEmpty() && answerId.isNotEmpty()) {
                jumpToItem(itemId.toLong(), answerId.toLong())
            }
            return
        }
        tvAnswerSheetTitle.text = "答题卡"
        viewModel.loadExamPaper(homeworkId)
    }

    // Takes saved answers, or builds defaults if none are saved, then builds the pager. It then
    // restores the position in this order: the saved (itemId, answerId) pair, the first wrong
    // question in revise mode, or page 0. Image preloading starts last.
    private fun restoreProgress(totalCount: Int, emQuestions: List<EmQuestionInfo>?) {
        //尝试从本地读取上次的答案记录
        val json = SpHelper.getExamSp(context).getString("$homeworkId$KEY_USER_ANSWER", "")
        if (json.isNullOrEmpty()) {
            //记录为空，手动生成答案列表
            buildDefaultAnswers(emQuestions)
        } else {
            //恢复缓存的用户记录
            val answerList = GsonHolder.gson.fromJson<List<UserAnswer>>(json, object :
                    TypeToken<List<UserAnswer>>() {}.type)
            // Restored answers replace the list before setupPager runs, so the answer helper and
            // adapter receive the restored list rather than an earlier one.
            userAnswers = answerList.toMutableList()
        }
        setupPager(totalCount, emQuestions)
        //尝试从本地读取上次的位置记录
        val index = SpHelper.getExamSp(context).getString("$homeworkId$KEY_USER_ANSWER_INDEX", "")
        //位置记录不为空，尝试恢复
        if (!index.isNullOrEmpty()) {
            // The JSON saved by updateCurrentQuestion is read back as an (item_id, answer uid)
            // pair.
            val range = GsonHolder.gson.fromJson<Pair<Long, Long>>(index,
                    object : TypeToken<Pair<Long, Long>>() {}.type)
            jumpToItem(range.first, range.second)
        } else if (toRevise) {
            wrongQuestions?.firstOrNull()?.apply {
                // The first wrong question is opened at its first answer's uid. If it has no
                // answers, 0 is used.
                val firstAnswerId = question_info.answers?.takeIf { it.isNotEmpty() }?.get(0)?.uid ?: 0L
                jumpToItem(item_id, firstAnswerId)
            }
        } else {
            //记录为空，显示第一个题目（用于题目编号统计）
            answerSheetAdapter.setSelectedPosition(0)
        }
        //开始预加载图片
        preloadImages(emQuestions)
    }

    @SuppressLint("CheckResult")
    private fun preloadImages(emQuestions: List<EmQuestionInfo>?) {
        // Questions with no question_info are filtered out. Preloading runs on the io scheduler,
        // and errors are only printed.
        Flowable.fromIterable(emQuestions).filter { questionInfo: EmQuestionInfo ->
            questionInfo.question_info != null
        }.observeOn(Schedulers.io()).subscribe({ questionInfo ->
            PaperUtils.preloadImage(questionInfo.question_info)
        }, { throwable ->
            throwable.printStackTrace()
        })
    }

    // The helper gets the answer list before it is set as the adapter's answerState and before the
    // adapter is attached. This way the pages are built with the current answers in place.
    private fun setupPager(totalCount: Int, emQuestions: List<EmQuestionInfo>?) {
        answerSheetHelper.userAnswers = userAnswers
        answerSheetAdapter.loadQuestions(emQuestions)
        tv_exam_paper_total_num.text = totalCount.toString()
        this.totalCount = totalCount

        answerSheetAdapter.answerState = answerSheetHelper

        viewPager.adapter = answerSheetAdapter
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    /**
     * 将包含批改意见的题目加入错题列表
     */
    private fun collectQuestion(questionInfo: EmQuestionInfo, corrections: List<CorrectionInfo>?) {
        val itemId = questionInfo.item_id
        val itemType = questionInfo.item_type
        val question = questionInfo.question_info
        if (question.questions.isNotEmpty()) {
            //子题：拆开处理
            val subQuestionList = mutableListOf<StructQuestion>()
            question.questions.forEach { structQuestion ->
                if (hasCorrection(itemId.toLong(), structQuestion, corrections)) {
                    subQuestionList.add(structQuestion)
                }
            }
            if (subQuestionList.isNotEmpty()) {
                //拷贝一份，删掉没有错题的子题
                val structQuestion = StructQuestion(question.content, question.answers,
                        question.hint, question.remark, question.options, subQuestionList)
                wrongQuestions?.add(EmQuestionInfo(itemId, itemType, structQuestion))
            }
        } else {
            //普通题：直接处理
            if (hasCorrection(itemId.toLong(), question, corrections)) {
                wrongQuestions?.add(EmQuestionInfo(itemId, itemType, question))
            }
        }
    }

    private fun cacheAnswerSheet(emQuestions: List<EmQuestionInfo>?) {
        // The homework id is stored in HomeworkStore.imageUri. A null list leaves the stored
        // questions unchanged.
        HomeworkStore.imageUri = homeworkId
        emQuestions?.let { HomeworkStore.questions = it }
    }

    private fun submitExam(forceSubmit: Boolean = false) {
        // Counts answers still marked not done. For example, 10 answers with 3 done gives 7 and
        // opens the dialog. Forced calls, from the timer or from the dialog's submit button, skip
        // the dialog.
        val unfinishedCount = userAnswers.count {
            !it.hasDone
        }
        if (unfinishedCount > 0 && !forceSubmit) {
            showUnfinishedDialog(unfinishedCount)
        } else {
            sendSubmitRequest(homeworkId, toRevise, examElapsedTime, userAnswers)
        }
    }

    private fun showUnfinishedDialog(unfinishedCount: Int) {
        activity?.let { activity ->
            var dialog: Dialog? = null
            // dialog is captured by both button lambdas before it is assigned. Because it is
            // assigned before the user can tap, the buttons dismiss the dialog that is shown.
            val dlg = ECDialogHelper.P1Option(
                    title = if (unfinishedCount > 0) "还有 $unfinishedCount 题未完成,确认提交吗?" else "确认提交吗?",
                    content = "",
                    leftBtnOption = create {
                        setText("取消")
                        onClick = {
                            dialog?.dismiss()
                        }
                    },
                    rightBtnOption = create {
                        setText("提交")
                        onClick = {
                            dialog?.dismiss()
                            this@HomeworkPaperFragment.submitExam(true)
                        }
                    }
            )
            dialog = ECDialogHelper.showTitledDialog(activity, dlg)
            (dialog as Dialog).show()
        }
    }

    // submitExam passes toRevise as forceSubmit, so a revise-mode submit is sent as the Revise
    // type and any other submit as First. Each answer becomes a SubmitInfo carrying its choice and
    // stored picture paths.
    private fun sendSubmitRequest(homeworkId: String, forceSubmit: Boolean, examElapsedTime: Long,
                                  userAnswers: List<UserAnswer>?) {
        val answerList = userAnswers?.map {
            SubmitInfo(it.itemId, it.answerId, it.questionType, it.choiceAnswer, it.subjectiveAnswerPicTosList)
        }
        HomeworkStore.userAnswers = userAnswers ?: emptyList()
        answerList?.let { HomeworkStore.submitInfos = it.toList() }
        // The store's submit time is read from the field. The request uses the parameter, which
        // submitExam fills from the same field.
        HomeworkStore.submitTime = this@HomeworkPaperFragment.examElapsedTime
        val submitType = if (forceSubmit) HomeworkSubmitType.HomeworkSubmitTypeRevise else HomeworkSubmitType.HomeworkSubmitTypeFirst
        // The answer count is the size of the mapped list, and the timestamp is the current time
        // in whole seconds.
        val req = EcHomeworkV1SubmitRequest(homeworkId, submitType, answerList?.size,
                System.currentTimeMillis() / 1000, examElapsedTime, answerList)
        viewModel.submitExamPaper(req)
    }

    private fun reportSubmitAnswer(enterFrom: String) {
        val params = hashMapOf<String?, Any?>()
        params["type"] = if (toRevise) {
            TYPE_RESUBMIT
        } else {
            TYPE_FIRST_SUBMIT
        }
        EcTeaUtils.buttonClick("exercise_answer_detail", "submit_answer", enterFrom, params)
    }

    // Appends one default answer per leaf question. For example, a question with 2 sub-questions
    // plus one plain question adds 3 answers, in page order.
    private fun buildDefaultAnswers(emQuestions: List<EmQuestionInfo>?) {
        emQuestions?.forEach { question ->
            val itemId = question.item_id
            val structQuestion = question.question_info
            if (structQuestion.questions.isNotEmpty()) {
                structQuestion.questions.forEach { subQuestion ->
                    addDefaultAnswer(itemId.toLong(), subQuestion)
                }
            } else {
                addDefaultAnswer(itemId.toLong(), structQuestion)
            }
        }
    }

    // The answer takes its id and type from the question's first answer. A question with no
    // answers gets id 0 and type -1.
    private fun addDefaultAnswer(itemId: Long, subQuestion: StructQuestion) {
        val answer = subQuestion.answers.takeIf {
            it.isNotEmpty()
        }?.first()
        val userAnswer = UserAnswer(itemId, answer?.uid ?: 0L, questionType = answer?.answer_type
                ?: -1)
        userAnswers.add(userAnswer)
    }

    // True when any correction's answer_id equals the uid of the question's first answer.
    // return@forEach only moves on to the next item, so a later match overwrites the earlier one,
    // but the result still only checks that some match was found.
    private fun hasCorrection(
            itemId: Long,
            questionInfo: StructQuestion?,
            list: List<CorrectionInfo>?
    ): Boolean {
        val answer = questionInfo?.answers.takeIf {
            it?.isNotEmpty() == true
        }?.first()

        var correction: CorrectionInfo? = null
        list?.forEach {
            if (it.answer_id == answer?.uid) {
                correction = it
                return@forEach
            }
        }
        return correction != null
    }

    // Both ids must be non-null. The page-time update is posted so it runs after setCurrentItem
    // has changed the pager's current item.
    fun jumpToItem(itemId: Long?, answerId: Long?) {
        if (itemId != null && answerId != null) {
            scrollToItemId(itemId)
            viewPager?.post {
                viewPager?.let {
                    answerSheetAdapter.updatePageTime(it.currentItem, answerId)
                }
            }
        }
    }

    // An id of 0 means "no target". Every page is checked, so if several pages share an item_id
    // the last one wins. In revise mode onPageSelected is called here as well, so the header and
    // the saved position update right away.
    protected open fun scrollToItemId(itemId: Long?) {
        if (itemId == 0L) {
            return
        }
        answerSheetAdapter.pages.forEachIndexed { targetPosition, questionPage ->
            if (questionPage is QuestionItem && questionPage.questionsInfo.item_id == itemId) {
                viewPager?.setCurrentItem(targetPosition, false)
                if (toRevise) {
                    onPageSelected(targetPosition)
                }
            }
        }
    }

    // Result mode shows the correction sheet and normal mode shows the answer sheet, which gets
    // the live answers and the stored ones. The sheet then slides up from a start offset of
    // screenHeight to 0.
    open fun showAnswerSheet() {
        hideKeyboard()
        reportAnswerCard("right_top_icon")
        if (finalShowAnswer) {
            exam_answer_sheet_for_result.visibility = View.VISIBLE
            exam_answer_sheet_for_result.setData(correctionList)

        } else {
            exam_answer_sheet_for_normal.visibility = View.VISIBLE
            exam_answer_sheet_for_normal.updateAnswers(false,
                    toRevise, userAnswers, HomeworkStore.userAnswers)
        }
        answerSheetLayout.visibility = View.VISIBLE
        tvTitleRight.visibility = View.GONE

        val screenHeight = p.b(context)
        answerSheetPopAnim = ObjectAnimator.ofFloat(answerSheetLayout, "translationY",
                screenHeight.toFloat(), 0f)
        // When the animation ends, a positive translation means it was reversed off screen, so the
        // sheet is hidden. Otherwise the sheet covers the pager, so the pager is made invisible.
        answerSheetPopAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (answerSheetLayout.translationY > 0) {
                    answerSheetLayout.visibility = View.GONE
                } else {
                    viewPager.visibility = View.INVISIBLE
                }
            }
        })
        answerSheetPopAnim.start()
    }

    private fun reportAnswerCard(enterFrom: String) {
        EcTeaUtils.enterPage("exercise_answer_card", enterFrom)
    }

    // Starts from the time saved under the _time key, so the elapsed time carries on across pauses
    // and restarts instead of resetting.
    private fun startExamTimer() {
        if (timerStarted) {
            return
        }
        timerStarted = true
        examElapsedTime = SpHelper.getExamSp(context).getLong("$homeworkId$KEY_USER_ANSWER_TIME", 0L)
        tvExamCountTime.post(timerRunnable)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(rootView?.windowToken, 0)
    }

    // Creates a "ttpreloader" folder under the cache dir and passes its path to the video engine
    // before starting the data loader. Any exception, including a null context, is only printed.
    private fun initVideoPreloader() {
        try {
            val cacheDir = StorageUtils.getCacheDir(context!!.applicationContext, true)
            val dir = File(cacheDir, "ttpreloader")
            dir.mkdirs()
            TTVideoEngine.setStringValue(0, dir.absolutePath)
            TTVideoEngine.startDataLoader(context?.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Used as back-press handling. It returns true after handling one layer: the photo viewer is
    // closed first, then the answer sheet unless it is still animating, then the answer-sheet page
    // steps back one page. Returning false lets normal back handling go on.
    override fun isLazy(): Boolean {
        try {
            if (photoView != null && photoView.visibility == View.VISIBLE) {
                photoView.visibility = View.GONE
                return true
            }
            if (answerSheetLayout.visibility == View.VISIBLE) {
                if (!answerSheetPopAnim.isRunning) {
                    //如果没在动画执行中
                    answerSheetPopAnim.reverse()
                    tvTitleRight.visibility = View.VISIBLE
                    viewPager.visibility = View.VISIBLE
                    return true
                }
            }
            val page = answerSheetAdapter.getPage(viewPager.currentItem)
            if (page?.type === QuestionType2.ANSWER_SHEET) {
                viewPager.setCurrentItem(viewPager.currentItem - 1)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            com.bytedance.article.common.a.b.a_2.a(e, "ExamPaperFragment onFragmentBackPressed")
        }
        return false
    }

    // The timer stops on every pause and the flag is cleared so that onResume can restart it.
    // Audio pages are paused only when the activity is finishing.
    override fun onPause() {
        super.onPause()
        timerStarted = false
        tvExamCountTime.removeCallbacks(timerRunnable)
        if (activity?.isFinishing == true) {
            answerSheetAdapter.pauseAllPages()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!finalShowAnswer && !toRevise) {
            startExamTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        com.ss.android.messagebus.a_2.b(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Moving backward passes -1, meaning the last sub-question, and moving forward passes 0,
        // the first. For example, going from page 3 to page 2 lands on page 2's last sub-question.
        val isForward = position > currentPosition
        updateCurrentQuestion(position, if (!isForward) -1 else 0)
        currentPosition = position
        val page = answerSheetAdapter.getPage(position)
        page?.apply {
            // The answer-sheet page hides the question header and timer, refreshes the sheet from
            // the current answers and corrections, and locks swiping. onRangeChanged unlocks it
            // again.
            if (type === QuestionType2.ANSWER_SHEET) {
                tvTitleRight.visibility = View.GONE
                tv_paper_answersheet_title.visibility = View.VISIBLE
                tv_paper_answersheet_title.text = if (toRevise) {
                    "错题卡"
                } else {
                    "答题卡"
                }

                tvPaperCountTime.visibility = View.GONE
                tv_paper_title.visibility = View.GONE

                answerSheetAdapter.updateAnswerSheet(finalShowAnswer, toRevise, userAnswers,
                        correctionList)
                viewPager.setSwipeable(false)

                reportAnswerCard("last_question")

            } else {
                tv_paper_answersheet_title.visibility = View.GONE
                // The static title shows in show-answer-normal or revise mode. In any other mode
                // the running timer shows.
                if (showAnswerNormal || toRevise) {
                    tv_paper_title.visibility = View.VISIBLE
                } else {
                    tvPaperCountTime.visibility = View.VISIBLE
                }
                if (type === QuestionType2.QUESTION_READING) {
                    val view = answerSheetAdapter.getViewAt(position)
                    if (view is ReadingQuestionView) {
                        // A reading page scrolls to its start or end depending on which way the
                        // user arrived.
                        view.scrollToBoundary(isForward)
                    }
                    if (tvTitleRight.visibility == View.GONE) {
                        tvTitleRight.visibility = View.VISIBLE
                        viewPager.setSwipeable(true)
                    }
                } else {
                    if (tvTitleRight.visibility == View.GONE) {
                        tvTitleRight.visibility = View.VISIBLE
                        viewPager.setSwipeable(true)
                    }
                }
            }
        }
        answerSheetAdapter.setSelectedPosition(position)
    }

    // Runs the same bookkeeping as a page change, but for a sub-question chosen inside the current
    // page.
    override fun onSubQuestionSelected(subIndex: Int) {
        updateCurrentQuestion(currentPosition, subIndex)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Uses the wrong-question lists in revise mode and the full lists otherwise. A position past
    // the end, such as the answer-sheet page, returns without changes.
    private fun updateCurrentQuestion(position: Int, subIndex: Int) {
        //订正模式下使用错题及其答案
        val usedQuestions: List<EmQuestionInfo>?
        val usedAnswers: List<UserAnswer>?
        if (toRevise) {
            usedQuestions = wrongQuestions
            usedAnswers = wrongUserAnswers
        } else {
            usedQuestions = emQuestions?.toList()
            usedAnswers = userAnswers.toList()
        }

        val questionInfo = usedQuestions?.takeIf { it.size > position }?.get(position) ?: return
        val question = questionInfo.question_info
        currentQuestion = if (!question.questions.isNullOrEmpty()) {
            //子题
            question.questions?.takeIf { it.size > subIndex }?.let {
                if (subIndex == -1) {
                    it[it.size - 1]
                } else {
                    it[subIndex]
                }
            }
        } else {
            //普通题
            question
        }
        val answer = currentQuestion?.answers.takeIf {
            it?.isNotEmpty() == true
        }?.first()
        // In result mode the correction for the current answer uid is posted through a_2.c,
        // together with that uid, even when no correction matches.
        if (finalShowAnswer) {
            //最终状态，显示批改意见
            val correction = correctionList?.firstOrNull {
                it.answer_id == answer?.uid
            }
            com.ss.android.messagebus.a_2.c(CorrectionWrapper(answer?.uid, correction))
        }
        val answerIndex = usedAnswers?.indexOfFirst { it.answerId == answer?.uid }
        // Shows the answer's 1-based place in the list. For example, index 4 shows "5", and no
        // match (-1) shows "0".
        tv_exam_paper_cur_num.text = "${(answerIndex ?: -1) + 1}"
        //缓存当前记录的进度
        val index = GsonHolder.gson.toJson(Pair(questionInfo.item_id, answer?.uid))
        SpHelper.getExamEditor(context).putString("$homeworkId$KEY_USER_ANSWER_INDEX",
                index).apply()
    }

    // Opens the full-screen photo viewer on the given uri. isLazy closes it on back.
    override fun onTextEntered(imageUri: String) {
        photoView?.visibility = View.VISIBLE
        photoView?.setUri(imageUri)
    }

    /**
     * 点击图片上传按钮
     */
    override fun onItemSelected(answer: UserAnswer?) {
        // Remembers the answer, then opens the media chooser. The picked image comes back through
        // onActivityResult, and the upload result is applied to this answer.
        selectedAnswer = answer
        ServiceManager.getService(IMediaDepend::class.java).showChooseDialog(this)
    }

    override fun onItemCleared(answer: UserAnswer?) {
        selectedAnswer = answer
        if (answer != null) {
            //替换列表中对应的答案
            val index = userAnswers.indexOfFirst {
                it.answerId == answer.answerId
            }
            userAnswers.removeAt(index)
            userAnswers.add(index, answer)
        }
        //缓存用户答案
        val json = GsonHolder.gson.toJson(userAnswers)
        // The whole answer list is saved as JSON, and restoreProgress reloads it on the next
        // visit.
        SpHelper.getExamEditor(context).putString("$homeworkId$KEY_USER_ANSWER", json).apply()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK (-1) is handled. A cancelled camera or gallery does nothing.
        if (resultCode != -1) {
            return
        }
        when (requestCode) {
            // The camera photo is added to the media store and a scan broadcast is sent. It then
            // becomes the only pending upload, with a toast first if it is larger than MAX_SIZE.
            CAMERA_WITH_DATA -> try {
                val photoFile = ServiceManager.getService(IMediaDepend::class.java).tempPhotoFile
                val fileSize = photoFile.length()
                l.a("yj_homework", "拍照  - fileSize - $fileSize")
                if (photoFile != null && photoFile.exists()) {
                    context?.apply {
                        try {
                            MediaStore.Images.Media.insertImage(contentResolver,
                                    photoFile.absolutePath, photoFile.name, null)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        val uri = Uri.parse(photoFile.absolutePath)
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

                    }
                    imagePaths.clear()

                    val path = photoFile.absolutePath
                    imagePaths.add(path)
                    if (fileSize > MAX_SIZE) {
                        ToastUtils.showToast(context, "图片较大,上传需要一定时间~")
                    }
                    uploadSelectedImages()
                } else {
                    ToastUtils.showToast(context, R.string.media_error_no_photo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GALLERY_REQUEST_CODE -> try {
                // Resolves the picked content uri to a file path. When o.a(path) returns true, the
                // no-photo toast is shown instead of uploading.
                val path = FilePathUtils.getFilePath(context, data?.data)
                val fileSize = File(path).length()
                l.a("yj_homework", "GALLERY_REQUEST_CODE - 选图 - fileSize - $fileSize")

                if (o.a(path)) {
                    ToastUtils.showToast(context, R.string.media_error_no_photo)
                } else {
                    imagePaths.clear()
                    imagePaths.add(path)
                    if (fileSize > MAX_SIZE) {
                        ToastUtils.showToast(context, "图片较大,上传需要一定时间~")
                    }
                    uploadSelectedImages()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Only asks for an upload token. The tokenData observer starts the actual upload of
    // imagePaths.
    private fun uploadSelectedImages() {
        viewModel.requestImageToken()
    }

}
