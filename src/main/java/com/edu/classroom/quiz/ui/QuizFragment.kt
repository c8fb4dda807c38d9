/*
 * Shows a LaTeX quiz view and drives it from QuizViewModel's LiveData streams, while keeping a
 * submit-confirmation dialog in the child fragment manager under the tag "classroom_quiz_submit".
 * Dependencies are injected in onAttach, and the view model and observers are set up in
 * onActivityCreated, so injection must come first. The quiz view calls back through its listener:
 * submit requests go to the view model, a submit request opens the dialog, and a successful submit
 * or the quiz ending dismisses it. In playback, a quiz start also dispatches a stimulate event
 * carrying the user id and session id.
 */
package com.edu.classroom.quiz.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.dialog.DialogFactory
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.di.QuizFragmentInjector
import com.edu.classroom.quiz.ui.widget.AbsQuizView
import com.edu.classroom.quiz.ui.widget.LatexQuizView
import com.edu.classroom.stimulate.common.StimulateChannel
import com.edu.classroom.stimulate.common.entity.StimulateEntity
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single
import javax.inject.Inject

class QuizFragment : Fragment(R.layout.quiz_fragment) {

    /**
     * These lateinit fields are filled only by the injector in onAttach, so reading any of them
     * earlier throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<QuizViewModel>
    @Inject
    lateinit var roomId: String
    @Inject
    lateinit var appLog: EventSink
    @Inject
    lateinit var toast: DialogShower
    @Inject
    lateinit var scene: ClassroomType
    @Inject
    lateinit var stimulateManager: StimulateChannel

    /**
     * Lazy, so viewModelFactory is first read in onActivityCreated, after injection; the provider
     * scopes the instance to this fragment.
     */
    private val viewModel: QuizViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(QuizViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        HostFinder.findHost(QuizFragmentInjector::class.java, this).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = requireView()
        view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.setPlaybackMode(scene == ClassroomType.Playback)
        viewModel.quizLiveData.observe(viewLifecycleOwner, object : Observer<QuizInfo> {
            override fun onChanged(quizInfo: QuizInfo?) {
                // A null quizInfo has a null mode, which is not Interactive, so showQuiz is then
                // called with null; an Interactive quiz hides the view instead.
                if (quizInfo?.questionMode == QuestionMode.Interactive) {
                    view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.visibility = View.GONE
                } else {
                    view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.showQuiz(roomId, quizInfo)
                }
            }
        })
        viewModel.stringLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(value: String?) {
                view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.selectQuestion(value)
            }
        })
        viewModel.resultLiveData.observe(viewLifecycleOwner, object : Observer<QuizStatus> {
            override fun onChanged(status: QuizStatus?) {
                // Status updates are skipped only for Interactive quizzes; with no quiz loaded
                // yet, the status is still forwarded.
                val quizInfo = viewModel.quizLiveData.value
                if (quizInfo?.questionMode != QuestionMode.Interactive) {
                    view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.updateStatus(status)
                    if (scene == ClassroomType.Playback && status == QuizStatus.QuizBegin) {
                        // This return leaves only onChanged; no event is dispatched when there is
                        // no quiz or its sessionId is null.
                        val quiz = viewModel.quizLiveData.value ?: return
                        quiz.sessionId?.let {
                            stimulateManager.dispatch(
                                    StimulateEntity(ClassroomConfig.instance.accountInfo.userId.invoke(), it))
                        }
                    }
                }
            }
        })
        viewModel.booleanLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isBegin: Boolean?) {
                // The value is nullable, so both null and false are ignored.
                if (isBegin == true) {
                    appLog.onEvent("sdkclass_show_exercise")
                    // The event is logged even when the fragment has no context, but the toast is
                    // then skipped.
                    context?.let {
                        toast.showMessage(it, R.string.quiz_begin_tip)
                    }
                }
            }
        })
        // Clicks, submit failures and reported errors are ignored; the other callbacks log,
        // delegate or toggle the submit dialog.
        view.findViewById<LatexQuizView>(R.id.class_quiz_view)!!.setQuizViewListener(object : AbsQuizView.QuizViewListener {
            override fun onQuestionClicked(quizID: String) {
            }

            override fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer): Single<SubmitQuizResponse> {
                appLog.onEvent("sdkclass_submit_exercise_result")
                return viewModel.submitQuiz(roomId, quizId, answer)
            }

            override fun onSubmitSucceeded(baseResponse: SubmitQuizResponse) {
                dismissSubmitDialog(baseResponse)
            }

            override fun onSubmitFailed(e: Throwable) {
            }

            override fun onErrorReported(e: Throwable) {
            }

            override fun onSubmitRequested() {
                showSubmitDialog()
            }

            override fun onQuizEnded() {
                hideSubmitDialog()
            }
        })
    }

    /**
     * Finds the dialog by its tag and dismisses it if it is a DialogFragment; this does nothing
     * when there is no host or no such dialog.
     */
    private fun dismissSubmitDialog(data: SubmitQuizResponse) {
        // getChildFragmentManager() throws once the fragment is detached
        val childFm = try {
            if (host != null) childFragmentManager else null
        } catch (e: Exception) {
            null
        }
        (childFm?.findFragmentByTag("classroom_quiz_submit") as? DialogFragment)?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the quiz view's resources when the fragment's view is torn down.
        requireView().findViewById<LatexQuizView>(R.id.class_quiz_view).release()
    }

    private fun showSubmitDialog() {
        // Both an activity and a child fragment manager are needed to build and attach the dialog,
        // so a missing one aborts silently.
        val activity = activity ?: return
        val childFm = try {
            if (host != null) childFragmentManager else null
        } catch (e: Exception) {
            null
        } ?: return
        val dialog = childFm.findFragmentByTag("classroom_quiz_submit")
        // An existing dialog is shown again rather than a second one added, so repeated requests
        // never stack duplicates.
        if (null == dialog) {
            // The cancel button uses DismissListener, which only closes the dialog and leaves the
            // answers unsubmitted.
            val fragment = UiConfig.requireInstance().dialog.create(
                DialogFactory.DialogBuilder(activity)
                .setTitle(R.string.quiz_submit_dialog_tip)
                .setPositiveText(R.string.common_dialog_ok)
                .setCancelCallback(DismissListener())
                .setConfirmCallback(object : DialogFactory.DialogCallback {
                    // Confirming submits the answers: submit(false) on the quiz view.
                    override fun onCallback(fragment: DialogFragment) {
                        requireView().findViewById<LatexQuizView>(R.id.class_quiz_view)!!.submit(false)
                    }
                }))
            // Adding it under the shared tag lets the show, hide and dismiss paths find this same
            // instance.
            childFm.beginTransaction().add(fragment, "classroom_quiz_submit").commit()
        } else {
            childFm.beginTransaction().show(dialog).commit()
        }
    }

    /**
     * Called when the quiz ends; it has the same lookup-and-dismiss behaviour as the post-submit
     * path.
     */
    private fun hideSubmitDialog() {
        val childFm = try {
            if (host != null) childFragmentManager else null
        } catch (e: Exception) {
            null
        }
        (childFm?.findFragmentByTag("classroom_quiz_submit") as? DialogFragment)?.dismiss()
    }

    companion object Factory {

        /**
         * Takes no arguments, because every dependency arrives through injection in onAttach.
         */
        fun create(): QuizFragment {
            return QuizFragment()
        }

        /**
         * Closes whichever dialog invokes it, and does nothing else.
         */
        class DismissListener internal constructor() : DialogFactory.DialogCallback {

            override fun onCallback(fragment: DialogFragment) {
                fragment.dismiss()
            }
        }
    }
}
