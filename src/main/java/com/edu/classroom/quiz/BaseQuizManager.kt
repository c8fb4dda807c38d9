/*
 * Follows the room's quiz through "fsm" messages on the message bus and publishes it to the UI
 * through LiveData. Each quiz field is handled in a main-thread coroutine. The field is reduced to
 * a quiz id and a status and compared with the last pair applied: a new id starts a fetch of the
 * quiz and this user's record, while a new status for the same id only updates status and submit
 * permission. A generation counter, raised by every reset, drops fetch results from before that
 * reset.
 */
package com.edu.classroom.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.QuizManager
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuestionRecordGroup
import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.factory.QuizRepository
import com.google.gson.JsonParser
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizQuestion
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.QuestionType
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer
import edu.drariza.quiz.UserQuizRecord
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext

/**
 * The room's quiz: follows the fsm quiz field, loads the quiz with this user's record, submits the
 * answers and keeps the marked record. Live and playback builders decide how a loaded quiz is
 * shown (buildQuizInfo).
 *
 * The four collaborators are set by field injection (QuizMembersInjector) right after construction.
 */
abstract class BaseQuizManager(private val roomId: String) : QuizManager, CoroutineScope {

    /**
     * The bus that init() subscribes on; as with the next two fields, using the manager before it
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var messageDispatcher: MessageBus

    lateinit var repo: QuizRepository

    lateinit var quizDataDecoder: QuizDataDecoder

    /**
     * The only optional collaborator: init() checks isInitialized and skips courseware page
     * tracking if this was never set.
     */
    lateinit var coursewareManager: CoursewareApi2

    /**
     * A SupervisorJob, so one failed fsm handler coroutine does not cancel the others.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val statusLiveData = MutableLiveData<QuizStatus>()
    private val canSubmitLiveData = MutableLiveData<Boolean>()
    private val quizInfoLiveData = MutableLiveData<QuizInfo>()
    private val questionLiveData = MutableLiveData<String>()

    /**
     * Holds the fetch and page subscriptions; reset() does not clear it, so fetches already sent
     * still finish and rely on generation to be ignored.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-null once init() has subscribed, so calling init() again does not subscribe twice.
     */
    private var fsmObserver: MessageObserver<Fsm>? = null

    /** The quiz id and state of the last fsm message applied; null after a state reset. */
    private var currentQuizId: String? = null
    private var currentStatus: QuizStatus = QuizStatus.QuizUnInit
    /** Bumped on every reset, so answers of a request sent before it are dropped. */
    private var generation = 0

    /**
     * Called by loadQuiz with the fetched record (or the fsm's record), cdnPrefix "" and sessionId
     * null; a null quizId in the result is filled in afterwards.
     */
    abstract fun buildQuizInfo(quizRecord: QuizRecord?, userQuizRecord: UserQuizRecord?, quiz: Quiz?,
                               cdnPrefix: String, sessionId: String?): QuizInfo

    override fun getStatus(): LiveData<QuizStatus> = statusLiveData

    override fun getCanSubmit(): LiveData<Boolean> = canSubmitLiveData

    override fun getQuizInfo(): LiveData<QuizInfo> = quizInfoLiveData

    /** The question the teacher's courseware page shows, as its question id. */
    override fun getErrorMessage(): LiveData<String> = questionLiveData

    override fun init() {
        if (fsmObserver == null) {
            val observer = object : MessageObserver<Fsm> {
                override fun onMessage(message: Fsm?) {
                    message?.quiz?.let { field -> launch { handleQuizField(field) } }
                }
            }
            fsmObserver = observer
            messageDispatcher.subscribe("fsm", observer)
            if (::coursewareManager.isInitialized) {
                // Only non-empty question ids update the LiveData, so a page without a quiz keeps
                // the last id; an error is logged and ends this subscription.
                disposables.add(coursewareManager.pageUpdates
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ page ->
                            page.quiz?.question_id?.takeIf { it.isNotEmpty() }?.let { questionLiveData.value = it }
                        }, { QuizLogger.error("quiz page update failed", it) }))
            }
        }
        reset()
    }

    override fun reset() {
        resetAllState()
    }

    override fun release() {
        fsmObserver?.let { messageDispatcher.unsubscribe(it) }
        fsmObserver = null
        disposables.clear()
        job.cancel()
    }

    /**
     * Forgets which quiz state was applied last, so the next fsm message is applied again in full
     * (after a seek in playback).
     */
    protected fun clearQuestionState() {
        // Fetch callbacks compare their captured generation: a fetch sent at generation 3 and
        // answered after a seek has moved it to 4 is dropped.
        generation++
        currentQuizId = null
        currentStatus = QuizStatus.QuizUnInit
    }

    /** Clears the applied state and the shown quiz. */
    protected fun resetAllState() {
        clearQuestionState()
        // These are setValue calls, so reset() and init() must run on the main thread.
        quizInfoLiveData.setValue(null)
        statusLiveData.value = QuizStatus.QuizUnInit
        canSubmitLiveData.value = false
    }

    private suspend fun handleQuizField(field: FsmField) {
        // Missing or empty data gives null, and so does a decode failure, which is logged; both
        // are treated as "no quiz" below.
        val data: QuizData? = field.data?.takeIf { it.size > 0 }?.let {
            try {
                quizDataDecoder.decodeQuizData(it)
            } catch (e: Throwable) {
                QuizLogger.error("quiz fsm data decode error", e)
                null
            }
        }
        val quizId = data?.quiz_id
        val ended = field.status == FsmField.FieldStatus.QuizOff || data?.quiz_record?.quiz_state == QuizState.QuizStateEnded
        // Ended is tested before QuizOn, so a QuizOn field whose record says QuizStateEnded maps
        // to QuizEnded; a QuizOff field that has an id also maps to QuizEnded.
        val status = when {
            quizId.isNullOrEmpty() -> QuizStatus.QuizDefault
            ended -> QuizStatus.QuizEnded
            field.status == FsmField.FieldStatus.QuizOn -> QuizStatus.QuizBegin
            else -> QuizStatus.QuizDefault
        }
        // Without an id, only the applied state is forgotten, and only if a quiz was applied; the
        // shown QuizInfo and the status LiveData stay as they were.
        if (quizId.isNullOrEmpty()) {
            if (currentQuizId != null) {
                clearQuestionState()
            }
            return
        }
        // The id is stored before fetching, so repeats of the message during the fetch do not
        // fetch again, and a status change meanwhile still updates currentStatus.
        if (quizId != currentQuizId) {
            currentQuizId = quizId
            currentStatus = status
            loadQuiz(quizId, data?.quiz_record, status)
        } else if (status != currentStatus) {
            currentStatus = status
            applyStatus(status)
        }
    }

    private fun loadQuiz(quizId: String, fsmRecord: QuizRecord?, status: QuizStatus) {
        // Captured now so the callbacks can tell whether a reset, or a different quiz id, arrived
        // while the request was out.
        val requestGeneration = generation
        QuizLogger.logGetQuizList()
        disposables.add(repo.fetchQuizRecord(roomId, quizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (requestGeneration != generation || currentQuizId != quizId) return@subscribe
                    QuizLogger.logGetQuizListSuccess()
                    // The fetched quiz_record wins; the fsm's record is used only when the
                    // response has none.
                    val info = buildQuizInfo(response.quiz_record ?: fsmRecord, response.user_quiz_record,
                            response.quiz, "", null)
                    if (info.quizId == null) info.quizId = quizId
                    quizInfoLiveData.value = info
                    // Uses currentStatus rather than the status at request time, so status changes
                    // seen during the fetch are kept.
                    applyStatus(currentStatus)
                }, {
                    QuizLogger.logGetQuizListFailed()
                    QuizLogger.error("fetch quiz $quizId failed", it)
                    // Asked again with the next fsm message.
                    if (requestGeneration == generation && currentQuizId == quizId) currentQuizId = null
                }))
    }

    private fun applyStatus(status: QuizStatus) {
        val info = quizInfoLiveData.value ?: return
        info.quizStatus = status
        QuizLogger.logQuizStatusChanged(status)
        statusLiveData.value = status
        // A submitted quiz has isPaused set by updateUserRecord, so a later QuizBegin still leaves
        // submit off.
        canSubmitLiveData.value = status == QuizStatus.QuizBegin && !info.isPaused
    }

    override fun submitAnswer(answer: UserQuizAnswer): Single<SubmitQuizResponse> {
        // The answer's own id wins, then the shown quiz's id, then "".
        val quizId = answer.quiz_id ?: quizInfoLiveData.value?.quizId ?: ""
        QuizLogger.logSubmitQuizAnswer(quizId, answer.user_question_answer_map ?: emptyMap())
        // The side effects in doOnSuccess and doOnError run only when the caller subscribes, and
        // again on each subscription.
        return repo.submitQuiz(roomId, quizId, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response.err_no == null || response.err_no == ErrNo.SUCCESS) {
                        QuizLogger.logSubmitQuizAnswerSuccess(quizId)
                        updateUserRecord(quizId, response)
                    } else {
                        QuizLogger.logSubmitQuizAnswerFailed(quizId, response.err_tips ?: response.err_no.toString())
                    }
                }
                .doOnError { QuizLogger.logSubmitQuizAnswerFailed(quizId, it.toString()) }
    }

    /**
     * Takes the marked record of a submit: each question gets the marked answer, and the quiz
     * counts as handed in.
     */
    open fun updateUserRecord(quizId: String, response: SubmitQuizResponse?) {
        // Nothing changes when the response has no record, no quiz is shown, or the shown quiz is
        // a different one, for example after the quiz switched during the submit.
        val record = response?.user_quiz_record ?: return
        val info = quizInfoLiveData.value ?: return
        if (info.quizId != quizId) return
        info.userQuizRecord = record
        // Rebuilt in questionList order; null questions are skipped, and a question with no marked
        // entry gets parseUserAnswer(null).
        val group = QuestionRecordGroup().apply { userQuestionRecords = arrayListOf() }
        info.questionList?.forEach { question ->
            question ?: return@forEach
            question.parseUserAnswer(record.user_question_record_map?.get(question.questionId))
            group.userQuestionRecords.add(question.questionRecord)
        }
        info.questionRecordGroup = group
        // Locks submission in applyStatus for this quiz; setting the same object again notifies
        // observers of the change.
        info.isPaused = true
        quizInfoLiveData.value = info
        canSubmitLiveData.value = false
    }

    /**
     * One question from the quiz's question bank entry. Options are a JSON object of option key
     * to text ({"A":"...","B":"..."}) or a JSON array of texts (keys A, B, ...); answers are a
     * JSON array of option keys (["A"]) or keys separated by commas.
     */
    protected fun buildQuizQuestionInfo(question: QuizQuestion, cdnPrefix: String): QuizQuestionInfo? {
        val meta = question.question_meta ?: return null
        return QuizQuestionInfo().apply {
            questionId = question.question_id ?: meta.question_id
            questionType = (meta.question_type ?: QuestionType.QuestionTypeUnknown).value.toString()
            content = meta.content
            setOptions(meta.options)
            setAnswers(meta.answers)
            setHintText(meta.hint_text)
            if (cdnPrefix.isNotEmpty()) {
                baseUrl = cdnPrefix
            }
            val options = parseOptions(meta.options)
            optionMap = options
            answerSet = parseAnswers(meta.answers)
            // What one chosen option records, under the question's answer key (its first image, or
            // "0"); QuizQuestionInfo.recordAnswer starts the user's answer from it.
            val answerKey = getImageUrlAt(0, "0")
            val type = questionType
            // One entry per option key, in option order: for options {"A":"x","B":"y"} and answer
            // key "0", key "A" maps to the JSON of {"0": a QuizAnswer with answerResult ["A"] and
            // optionKey "A"}.
            recordJsonMap = options.keys.associateWithTo(LinkedHashMap()) { key ->
                JsonHelper.gson.toJson(mapOf(answerKey to QuizAnswer().apply {
                    answerType = type
                    answerResult = arrayListOf(key)
                    optionKey = key
                }))
            }
        }
    }

    /**
     * Values that are not JSON primitives are kept as their JSON text, and an array ["x","y"]
     * becomes A to x and B to y. Invalid JSON is logged and returns the entries filled so far; any
     * other JSON kind gives an empty map.
     */
    private fun parseOptions(options: String?): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        if (options.isNullOrBlank()) return result
        try {
            val element = JsonParser.parseString(options)
            when {
                element.isJsonObject -> element.asJsonObject.entrySet().forEach { (key, value) ->
                    result[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
                element.isJsonArray -> element.asJsonArray.forEachIndexed { index, value ->
                    result[('A' + index).toString()] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
            }
        } catch (e: Exception) {
            QuizLogger.error("quiz options parse error", e)
        }
        return result
    }

    /**
     * The TreeSet keeps keys sorted and unique, so ["B","A","A"] gives {A, B}.
     */
    private fun parseAnswers(answers: String?): Set<String> {
        val result = TreeSet<String>()
        if (answers.isNullOrBlank()) return result
        try {
            val element = JsonParser.parseString(answers)
            if (element.isJsonArray) {
                element.asJsonArray.forEach { result.add(it.asString) }
                return result
            }
        } catch (ignore: Exception) {
        }
        // Reached for non-array JSON or text that fails to parse: "A","B" or A, B is split on
        // commas, trimmed of spaces and quotes, and stripped of empty parts, giving {A, B}.
        answers.split(',').map { it.trim().trim('"') }.filter { it.isNotEmpty() }.forEach { result.add(it) }
        return result
    }
}
