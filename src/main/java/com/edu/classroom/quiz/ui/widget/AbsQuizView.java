/*
 * Shows a classroom quiz as a RelativeLayout that holds a non-swipeable ViewPager of question
 * pages, a button bar for moving between pages and submitting, and a separate result panel for
 * answers. showQuiz stores the QuizInfo and hands it to the QuizPagerAdapter. updateStatus reacts
 * to quiz status changes: it shows or hides the view, resets pages, restores a saved page, or
 * auto-submits when the quiz ends. The page-change listener and updateButtons keep the button bar
 * in step with the current page. fillAnswers gathers answers from each question's record, and
 * submit sends them through QuizViewListener.submitQuiz, then watches the returned Single to clear
 * the submitting flag and refresh the display.
 */
package com.edu.classroom.quiz.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.Logger;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.device.ClassroomPreferences;
import com.edu.classroom.base.device.JsonHelper;
import com.edu.classroom.base.network.NetworkUtils;
import com.edu.classroom.base.ui.UiConfig;
import com.edu.classroom.quiz.api.QuizStatus;
import com.edu.classroom.quiz.api.model.QuestionRecord;
import com.edu.classroom.quiz.api.model.QuestionRecordGroup;
import com.edu.classroom.quiz.api.model.QuizInfo;
import com.edu.classroom.quiz.api.model.QuizQuestionInfo;
import com.edu.classroom.quiz.ui.QuizLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import edu.drariza.quiz.QuestionMode;
import edu.drariza.quiz.SubmitQuizResponse;
import edu.drariza.quiz.UserQuestionAnswer;
import edu.drariza.quiz.UserQuestionRecord;
import edu.drariza.quiz.UserQuizAnswer;
import edu.drariza.quiz.UserQuizRecord;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The QuizListener callbacks onAnswerSubmitted, onError and onPlayStateChanged arrive from the
 * question pages. This class must be subclassed to supply getQuizRenderMode.
 */
public abstract class AbsQuizView extends RelativeLayout implements QuizListener {

  /**
   * Shared by every PatchProxy.proxy call in this class. When a redirect is registered for a
   * method's index, that method returns the proxied result instead of running its own body.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * initView turns swiping off, so the page moves only through the buttons, scrollToQuestion or
   * navigateToEntryPage.
   */
  protected NonSwipeableViewPager viewPager;
  /**
   * Result panel holding the flag icon and the user and correct answer texts. updateButtons shows
   * it instead of the pager while isQuizStartedOrEnded is true.
   */
  protected RelativeLayout pdfOperationContainer;
  protected RelativeLayout operationContainer;
  /**
   * These three views are filled only by updateQuestionRecord, through QuizAnswerRenderer.
   */
  private ImageView resultFlagView;
  private TextView userResultView;
  private TextView trueResultView;
  private LinearLayout nextButton;
  private LinearLayout previousButton;
  private LinearLayout sheetPreviousButton;
  private TextView submitButton;
  private LinearLayout resultButton;
  /**
   * Combined with the quiz id to build the preference key that remembers the current page, e.g.
   * room "r1" and quiz "q9" give "r1:q9:questionId".
   */
  protected String roomId;

  protected QuizInfo quizInfo;
  protected QuizStatus quizStatus;
  /**
   * Set by selectQuestion and cleared by showQuiz when a different quiz arrives. refreshQuestion
   * uses it to choose between returning to this question and starting from the first one.
   */
  protected String currentQuestionId;
  /**
   * Taken from quizInfo in showQuiz, rebuilt by fillAnswers, and serialized by reportEvent.
   * fillAnswers also stores it back into quizInfo, so both refer to the same group.
   */
  protected QuestionRecordGroup answers;
  protected QuizViewListener listener;
  /**
   * Set only when a manual submit of the current quiz fails. While it is true, the previous button
   * and answer-sheet clicks only log an event. showQuiz clears it when the quiz id changes.
   */
  private boolean submitFailed = false;
  protected CompositeDisposable disposables = new CompositeDisposable();
  private Long lastSubmitTime = 0L;
  /**
   * Blocks a second submit while a submitQuiz Single is still pending. Both onSuccess and onError
   * clear it.
   */
  private boolean submitting = false;
  /**
   * When true, showQuiz shows the view whatever the status, showToast stays silent, and
   * saveCurrentAnswer stores nothing.
   */
  protected boolean playbackMode;

  /**
   * initView calls this during the superclass constructor, before any subclass field initializers
   * have run, so an implementation must not depend on subclass fields.
   */
  @QuizRenderMode
  public abstract int getQuizRenderMode();

  /**
   * All three constructors pass straight to initView, so every instance is inflated, wired and
   * hidden right after construction.
   */
  public AbsQuizView(Context context) {
    super(context);
    initView();
  }

  public AbsQuizView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public AbsQuizView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Assigned in initView. This class's field initializers run right after the super call, so they
   * are done before initView uses pageChangeListener and sets this field.
   */
  protected QuizPagerAdapter pagerAdapter;

  /**
   * Inflates the quiz layout into this view, creates the adapter with the subclass render mode,
   * and binds each button to its handler.
   */
  public void initView() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9305).isSupported) {
      return;
    }
    inflate(getContext(), R.layout.courseware_view_quiz, this);
    viewPager = findViewById(R.id.quiz_viewpager);
    pdfOperationContainer = findViewById(R.id.quiz_operation_container_pdf);
    resultFlagView = findViewById(R.id.quiz_result_flag_pdf);
    userResultView = findViewById(R.id.quiz_result_user_pdf);
    trueResultView = findViewById(R.id.quiz_result_true_pdf);
    pagerAdapter = new QuizPagerAdapter(this, getQuizRenderMode());
    pagerAdapter.setReportListener(this::onReportItemClicked);
    // Answer-sheet clicks jump to the chosen question. After a failed manual submit they only log,
    // so the user stays on the sheet.
    pagerAdapter.setSheetListener(new SheetView.SheetListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onQuestionClick(String questionId) {
        if (PatchProxy.proxy(new Object[] {questionId}, this, patchRedirect, false, 9361).isSupported) {
          return;
        }
        if (submitFailed) {
          reportQuizAction("onClickQuestionItem");
        } else {
          scrollToQuestion(questionId);
          reportAction("onClickQuestionItem", questionId);
        }
      }
    });
    viewPager.setAdapter(pagerAdapter);
    // Dragging is disabled, so page changes happen only in code.
    viewPager.setSwipeable(false);

    previousButton = findViewById(R.id.quiz_btn_previous);
    resultButton = findViewById(R.id.quiz_btn_result);
    sheetPreviousButton = findViewById(R.id.quiz_sheet_btn_previous);
    nextButton = findViewById(R.id.quiz_btn_next);
    nextButton.setOnClickListener(this::onNextClicked);
    submitButton = findViewById(R.id.tv_submit);
    operationContainer = findViewById(R.id.quiz_operation_container);
    pdfOperationContainer = findViewById(R.id.quiz_operation_container_pdf);
    submitButton.setOnClickListener(this::onSubmitClicked);
    sheetPreviousButton.setOnClickListener(this::onSheetPreviousClicked);
    previousButton.setOnClickListener(this::onPreviousClicked);
    resultButton.setOnClickListener(this::onResultClicked);


    // Stays hidden until showQuiz or updateStatus decides the quiz should be visible.
    setVisibility(GONE);
  }

  /**
   * A click on an item of the result report jumps to that question without animation and logs the
   * jump.
   */
  private void onReportItemClicked(String questionId) {
    if (PatchProxy.proxy(new Object[]{questionId}, this, patchRedirect, false, 9349).isSupported) {
      return;
    }
    scrollToQuestion(questionId);
    reportAction("onClickReportItem", questionId);
  }

  private void onNextClicked(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9348).isSupported) {
      return;
    }
    moveToNext();
  }

  /**
   * The view does not submit on its own here. It asks the host, which may call submit(false).
   */
  private void onSubmitClicked(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9347).isSupported) {
      return;
    }
    if (listener != null) {
      listener.onSubmitRequested();
    }
  }

  private void onSheetPreviousClicked(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9346).isSupported) {
      return;
    }
    moveToPrevious();
  }

  private void onPreviousClicked(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9345).isSupported) {
      return;
    }
    moveToPrevious();
  }

  private void onResultClicked(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9344).isSupported) {
      return;
    }
    navigateToEntryPage();
  }

  /**
   * Returns to the first page only when isQuizActive is true and the quiz has not ended. Playback
   * with no user record goes to page 1 instead of page 0, which skips page 0.
   */
  private void navigateToEntryPage() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9306).isSupported) {
      return;
    }
    if (!isQuizActive() || isQuizEnded()) {
      return;
    }
    if (isPlaybackWithoutRecord()) {
      viewPager.setCurrentItem(1);
    } else {
      viewPager.setCurrentItem(0);
    }
  }

  /**
   * In the not-started and ended states the pager is hidden, so only the result panel texts
   * change. Otherwise the pager scrolls to the question.
   */
  public void selectQuestion(String questionId) {
    if (PatchProxy.proxy(new Object[]{questionId}, this, patchRedirect, false, 9307).isSupported) {
      return;
    }
    currentQuestionId = questionId;
    if (isQuizStartedOrEnded()) {
      updateQuestionRecord(questionId);
    } else {
      scrollToQuestion(questionId);
    }
  }

  /**
   * indexOfQuestion returns -1 for an unknown id, and then the page stays where it is. Passing
   * false jumps without the slide animation.
   */
  private void scrollToQuestion(String questionId) {
    if (PatchProxy.proxy(new Object[]{questionId}, this, patchRedirect, false, 9309).isSupported) {
      return;
    }
    int position = pagerAdapter.indexOfQuestion(questionId);
    if (position != -1) {
      viewPager.setCurrentItem(position, false);
    }
  }

  private void showFirstQuestion() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9310).isSupported) {
      return;
    }
    if (quizInfo != null && quizInfo.getQuestionList() != null
        && !quizInfo.getQuestionList().isEmpty()) {
      scrollToQuestion(quizInfo.getQuestionList().get(0).getQuestionId());
    }
  }

  /**
   * Result-panel counterpart of showFirstQuestion. It fills the answer texts for the first
   * question instead of scrolling the pager.
   */
  private void showFirstQuestionAfterUpdate() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9311).isSupported) {
      return;
    }
    if (quizInfo != null && quizInfo.getQuestionList() != null
        && !quizInfo.getQuestionList().isEmpty()) {
      updateQuestionRecord(quizInfo.getQuestionList().get(0).getQuestionId());
    }
  }

  /**
   * Looks up the question with a linear scan and reads the user's record from
   * user_question_record_map. Either lookup may end with null, and the null is passed on to
   * QuizAnswerRenderer as it stands.
   */
  private void updateQuestionRecord(String questionId) {

    if (PatchProxy.proxy(new Object[]{questionId}, this, patchRedirect, false, 9312).isSupported) {
      return;
    }
    if (quizInfo == null || questionId == null) {
      return;
    }
    QuizQuestionInfo questionInfo = null;
    // The scan stops at the first id match, so with duplicate ids the earliest question wins.
    for (QuizQuestionInfo item : quizInfo.getQuestionList()) {
      if (item != null && questionId.equals(item.getQuestionId())) {
        questionInfo = item;
        break;
      }
    }
    UserQuizRecord userQuizRecord = quizInfo.getUserQuizRecord();
    UserQuestionRecord userQuestionRecord = null;
    if (userQuizRecord != null && userQuizRecord.user_question_record_map != null) {
      userQuestionRecord = userQuizRecord.user_question_record_map.get(questionId);
    }
    QuizAnswerRenderer.INSTANCE.applyCorrectAnswerText(trueResultView, questionInfo);
    QuizAnswerRenderer.INSTANCE.applyUserAnswerText(userResultView, questionInfo,
        userQuestionRecord);
    QuizAnswerRenderer.INSTANCE.applyResultOvalIcon(resultFlagView, userQuestionRecord);
  }

  /**
   * Counts as submitted once QuizInfo reports paused or ended. onAnswerSubmitted then ignores
   * further option clicks.
   */
  public boolean isSubmitted() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9313);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return quizInfo != null && quizInfo.isPausedOrEnded();
  }

  /**
   * True only when quizInfo exists and isPaused() is true. Every "active" branch in this class
   * depends on that state.
   */
  public boolean isQuizActive() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9314);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return quizInfo != null && quizInfo.isPaused();
  }

  /**
   * True only in playback mode when the quiz carries no UserQuizRecord. It moves the entry page to
   * 1 and hides the result button.
   */
  private boolean isPlaybackWithoutRecord() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9315);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (playbackMode && quizInfo != null && quizInfo.getUserQuizRecord() == null) {
      return true;
    }
    return false;
  }

  public boolean isQuizEnded() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9316);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return quizInfo != null && quizInfo.isQuizEnded();
  }

  public boolean isQuizNotStarted() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9317);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return quizInfo != null && quizInfo.isNotStarted();
  }

  /**
   * True when the quiz has not started or has ended. These are the two states in which
   * updateButtons swaps the pager for the result panel.
   */
  public boolean isQuizStartedOrEnded() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9319);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    return isQuizNotStarted() || isQuizEnded();
  }

  /**
   * Called while the pager scrolls. When the quiz has ended the bar is hidden. When isQuizActive
   * is true, page 0 hides the bar. Otherwise the bar is hidden only when there are no questions.
   */
  public void updateOperationVisibility(int position) {
    if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 9321).isSupported) {
      return;
    }
    if (isQuizEnded()) {
      operationContainer.setVisibility(GONE);
    } else if (isQuizActive()) {
      if (position == 0) {
        operationContainer.setVisibility(GONE);
      } else {
        operationContainer.setVisibility(VISIBLE);
      }
    } else {
      if (quizInfo.getQuestionList().size() == 0) {
        operationContainer.setVisibility(GONE);
      }else{
        operationContainer.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * A change from null to non-null or the reverse counts as a change, and null to null does not.
   * Ids are compared with TextUtils.equals, so two null ids count as the same quiz.
   */
  private boolean isQuizChanged(QuizInfo newQuizInfo) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{newQuizInfo}, this, patchRedirect, false, 9322);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (newQuizInfo == null && quizInfo != null) {
      return true;
    }
    if (quizInfo == null && newQuizInfo != null) {
      return true;
    }
    if (newQuizInfo == null && quizInfo == null) {
      return false;
    }
    return !TextUtils.equals(newQuizInfo.getQuizId(), quizInfo.getQuizId());
  }

  /**
   * Quizzes in Interactive mode, and a null quiz, are ignored entirely. A new quiz id resets the
   * failure flag and the remembered question before the new data is stored.
   */
  public void showQuiz(String roomId, QuizInfo quizInfo) {
    if (PatchProxy.proxy(new Object[]{roomId, quizInfo}, this, patchRedirect, false, 9323)
        .isSupported) {
      return;
    }
    Logger.d("AbsQuizView", "showQuiz roomId:" + roomId + " quizInfo:" + quizInfo);
    if (quizInfo == null || quizInfo.getQuestionMode() == QuestionMode.Interactive) {
      return;
    }
    if (isQuizChanged(quizInfo)) {
      submitFailed = false;
      currentQuestionId = null;
    }
    this.roomId = roomId;
    this.quizInfo = quizInfo;
    quizStatus = quizInfo.getQuizStatus();
    // Clearing first stops repeated showQuiz calls from adding the same listener again, which
    // would fire refreshPage several times per page change.
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(pageChangeListener);
    pagerAdapter.setQuiz(roomId, quizInfo);
    answers = quizInfo.getQuestionRecordGroup();
    // Outside the active state the view is shown only in playback mode.
    if (isQuizActive() || playbackMode) {
      setVisibility(VISIBLE);
      refreshQuestion();
    } else {
      setVisibility(GONE);
    }
  }

  /**
   * In the result-panel states it fills the answers for the remembered question, or for the first
   * question. Otherwise it scrolls to the remembered question, or to page 0.
   */
  private void refreshQuestion() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9324).isSupported) {
      return;
    }
    if (isQuizStartedOrEnded()) {
      if (currentQuestionId != null) {
        updateQuestionRecord(currentQuestionId);
      } else {
        showFirstQuestionAfterUpdate();
        // No page change happens on this path, so the panel and bar layout must be applied
        // directly.
        updateButtons(0);
      }
    } else {
      if (currentQuestionId != null) {
        scrollToQuestion(currentQuestionId);
      } else {
        // setCurrentItem(0) fires no onPageSelected when page 0 is already current, so refreshPage
        // is called directly to update the buttons and adapter.
        viewPager.setCurrentItem(0, false);
        refreshPage(0);
      }
    }
  }

  /**
   * Until the final assignment, this.quizStatus still holds the previous status, and the switch
   * compares the incoming status against it. QuizSeek and null statuses are dropped without
   * storing them.
   */
  public void updateStatus(QuizStatus quizStatus) {
    if (PatchProxy.proxy(new Object[]{quizStatus}, this, patchRedirect, false, 9325).isSupported) {
      return;
    }
    Logger.d("AbsQuizView", "updateStatus mQuizInfo:" + quizInfo + " status:" + quizStatus);
    if (quizInfo == null || quizInfo.getQuestionMode() == QuestionMode.Interactive) {
      return;
    }
    if (quizStatus == QuizStatus.QuizSeek) {
      return;
    }
    if (quizStatus == null) {
      return;
    }
    // Runs before the switch, so the buttons reflect the stored quizInfo even for statuses that
    // leave the rest of the layout alone.
    updateButtons(viewPager.getCurrentItem());
    switch (quizStatus) {
      case QuizBegin:
        setVisibility(VISIBLE);
        // Pages are rebuilt only on the first begin after QuizUnInit.
        if (this.quizStatus == QuizStatus.QuizUnInit) {
          pagerAdapter.resetPages();
        }
        // When isQuizActive is false the first question is shown. When it is true, a page saved by
        // saveCurrentAnswer is restored once and its key then blanked, so a later begin falls back
        // to the entry page.
        if (!isQuizActive()) {
          showFirstQuestion();
        } else {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(roomId).append(":").append(quizInfo.getQuizId())
              .append(":questionId");
          String content = ClassroomPreferences.INSTANCE.getPreferences(getContext())
              .getString(stringBuilder.toString(), "");
          if (!TextUtils.isEmpty(content)) {
            scrollToQuestion(content);
            ClassroomPreferences.INSTANCE.getPreferences(getContext()).edit()
                .putString(stringBuilder.toString(), "").apply();
          } else {
            navigateToEntryPage();
          }
        }
        break;
      // Only a QuizBegin to QuizEnded transition auto-submits, and only when isQuizActive is
      // false. submit(true) keeps a failure silent and leaves submitFailed unset. The refresh
      // waits 1000 ms, which leaves the end toast visible over the old page.
      case QuizEnded:
        setVisibility(VISIBLE);
        if (this.quizStatus == QuizStatus.QuizBegin) {
          if (!isQuizActive()) {
            submit(true);
          }
          if (listener != null) {
            listener.onQuizEnded();
          }
          showToast(R.string.quiz_end_tip);
          viewPager.postDelayed(() -> {
            refreshQuestion();
          }, 1000L);
        } else if (this.quizStatus == QuizStatus.QuizUnInit) {
          refreshQuestion();
        }
        String roomId = this.roomId;
        String quizId = quizInfo.getQuizId();
        // The saved page key is blanked on every end, so no later begin restores a page from the
        // finished quiz.
        ClassroomPreferences.INSTANCE.getPreferences(getContext()).edit()
            .putString(roomId + ":" + quizId + ":questionId", "").apply();
        break;
      // Any other status shows the view only when isQuizActive is true.
      default:
        if (isQuizActive()) {
          setVisibility(VISIBLE);
        } else {
          setVisibility(GONE);
        }
        break;
    }
    // Stored last so that the next call compares against this status.
    this.quizStatus = quizStatus;
  }

  /**
   * Refused before the quiz starts, after it ends, and after a failed manual submit. The target is
   * clamped at 0, e.g. position 0 stays at 0.
   */
  private void moveToPrevious() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9326).isSupported) {
      return;
    }
    if (quizInfo == null) {
      return;
    }
    if (isQuizNotStarted()) {
      showToast(R.string.quiz_no_begin_tip);
      QuizLogger.INSTANCE.logQuizNotStart("onClickPrevious", quizInfo.getQuizId());
      return;
    }
    if (isQuizEnded()) {
      QuizLogger.INSTANCE.logQuizOver("onClickPrevious", quizInfo.getQuizId());
      return;
    }
    if (submitFailed) {
      reportQuizAction("onClickPrevious");
      return;
    }
    int position = viewPager.getCurrentItem();
    viewPager.setCurrentItem(Math.max(0, position - 1));
  }

  /**
   * Same guards as moving back except the submitFailed check. The target is the current position
   * plus one.
   */
  private void moveToNext() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9327).isSupported) {
      return;
    }
    if (quizInfo == null) {
      return;
    }
    if (isQuizNotStarted()) {
      showToast(R.string.quiz_no_begin_tip);
      QuizLogger.INSTANCE.logQuizNotStart("onClickNext", quizInfo.getQuizId());
      return;
    }
    if (isQuizEnded()) {
      QuizLogger.INSTANCE.logQuizOver("onClickNext", quizInfo.getQuizId());
      return;
    }
    int position = viewPager.getCurrentItem();
    viewPager.setCurrentItem(position + 1);
  }

  /**
   * Only the layout itself is disabled. Its children are merely faded to 0.3 alpha, or restored to
   * 1.0, to show the state.
   */
  private void setLayoutEnabled(LinearLayout layout, boolean enabled) {
    // The boolean is passed to the proxy as a byte, 1 or 0.
    if (PatchProxy.proxy(new Object[]{layout, enabled ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 9328)
        .isSupported) {
      return;
    }
    if (layout != null) {
      layout.setEnabled(enabled);
      int childCount = layout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View view = layout.getChildAt(i);
        if (view != null) {
          view.setAlpha(enabled ? 1.0f : 0.3f);
        }
      }
    }
  }

  /**
   * Remembers the question on the current page under "roomId:quizId:questionId" so that the
   * QuizBegin branch of updateStatus can return to it. It stores only when the quiz is active, not
   * in playback, neither unstarted nor ended.
   */
  public void saveCurrentAnswer() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9329).isSupported) {
      return;
    }
    if (quizInfo == null || quizInfo.getQuizId() == null) {
      return;
    }
    if (playbackMode) {
      return;
    }
    if (!isQuizActive()) {
      return;
    }
    if (isQuizNotStarted()) {
      return;
    }
    if (isQuizEnded()) {
      return;
    }
    String questionId = pagerAdapter.getQuestionId(viewPager.getCurrentItem());
    if (!questionId.isEmpty()) {
      ClassroomPreferences.INSTANCE.getPreferences(getContext()).edit()
          .putString(roomId + ":" + quizInfo.getQuizId() + ":questionId", questionId).apply();
    }
  }

  /**
   * scrollState caches the ViewPager scroll state. Value 1 is SCROLL_STATE_DRAGGING: while it
   * holds, visibility follows the position passed to onPageScrolled, and in other states it
   * follows the current item.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    public static ChangeQuickRedirect patchRedirect;
    private int scrollState;

    @Override
    public void onPageScrollStateChanged(int state) {
      if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 9358)
          .isSupported) {
        return;
      }
      scrollState = state;
      if (scrollState != 1) {
        updateOperationVisibility(viewPager.getCurrentItem());
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
      if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this,
          patchRedirect, false, 9356).isSupported) {
        return;
      }
      if (scrollState == 1) {
        updateOperationVisibility(position);
      }
    }

    // Every settled page change updates the buttons and tells the adapter which page is selected.
    @Override
    public void onPageSelected(int position) {
      if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 9357)
          .isSupported) {
        return;
      }
      refreshPage(position);
    }

  };

  /**
   * In the not-started and ended states the pager and bar give way to the result panel. In the
   * active state page 0 is the entry page with no bar, and with exactly two pages both arrows are
   * disabled. Otherwise previous is off on page 1 and next is off on the last page, e.g. with 4
   * pages, page 3 disables next.
   */
  public void updateButtons(int position) {
    if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 9330).isSupported) {
      return;
    }
    if (isQuizStartedOrEnded()) {
      viewPager.setVisibility(GONE);
      operationContainer.setVisibility(GONE);
      pdfOperationContainer.setVisibility(VISIBLE);
    } else {
      viewPager.setVisibility(VISIBLE);
      pdfOperationContainer.setVisibility(GONE);
      if (isQuizActive()) {
        if (position == 0) {
          operationContainer.setVisibility(GONE);
        } else {
          operationContainer.setVisibility(VISIBLE);
          sheetPreviousButton.setVisibility(GONE);
          submitButton.setVisibility(GONE);
          previousButton.setVisibility(VISIBLE);
          nextButton.setVisibility(VISIBLE);
          if (isPlaybackWithoutRecord()) {
            resultButton.setVisibility(GONE);
          } else {
            resultButton.setVisibility(VISIBLE);
          }
          if (pagerAdapter.getCount() == 2) {
            setLayoutEnabled(previousButton, false);
            setLayoutEnabled(nextButton, false);
          } else {
            setLayoutEnabled(previousButton, position != 1);
            setLayoutEnabled(nextButton, position != pagerAdapter.getCount() - 1);
          }
        }
      } else {
        // In the remaining state a single page hides the bar. Page 0 disables previous. The last
        // page swaps the arrows for sheet-previous and submit, e.g. page 2 of 3.
        if (pagerAdapter.getCount() == 1) {
          operationContainer.setVisibility(GONE);
        } else {
          operationContainer.setVisibility(VISIBLE);
          resultButton.setVisibility(GONE);
          if (position == 0) {
            sheetPreviousButton.setVisibility(GONE);
            submitButton.setVisibility(GONE);
            previousButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            setLayoutEnabled(previousButton, false);
            setLayoutEnabled(nextButton, true);
          } else if (position == pagerAdapter.getCount() - 1) {
            sheetPreviousButton.setVisibility(VISIBLE);
            submitButton.setVisibility(VISIBLE);
            previousButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
          } else {
            sheetPreviousButton.setVisibility(GONE);
            submitButton.setVisibility(GONE);
            previousButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            setLayoutEnabled(previousButton, true);
            setLayoutEnabled(nextButton, true);
          }
        }
      }
    }
  }

  /**
   * Keeps the bar and the adapter's selected page in step. It is called from onPageSelected and
   * directly when no page event fires.
   */
  public void refreshPage(int position) {
    if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 9331).isSupported) {
      return;
    }
    updateButtons(position);
    pagerAdapter.selectPage(position);
  }

  /**
   * Rebuilds the answer list from every question that has a non-null record, in question-list
   * order, and creates the group on first use.
   */
  private void fillAnswers() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9332).isSupported) {
      return;
    }
    if (answers == null) {
      answers = new QuestionRecordGroup();
    }
    List<QuestionRecord> records = new ArrayList<>();
    for (QuizQuestionInfo item : quizInfo.getQuestionList()) {
      if (item.getQuestionRecord() != null) {
        records.add(item.getQuestionRecord());
      }
    }
    answers.setUserQuestionRecords(records);
    quizInfo.setQuestionRecordGroup(answers);
  }

  /**
   * Checks in this order: network available, no submit in flight, quiz present. The request is
   * built and sent only when a listener is set.
   */
  public void submit(boolean auto) {
    if (PatchProxy.proxy(new Object[]{auto ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 9333)
        .isSupported) {
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      showToast(R.string.quiz_submit_error_tip);
      return;
    }
    if (submitting) {
      return;
    }
    if (this.quizInfo == null) {
      return;
    }
    if (listener != null) {
      listener.onQuestionClicked(quizInfo.getQuizId());
    }
    fillAnswers();
    String quizId = quizInfo.getQuizId();
    if (listener != null) {
      // Keyed by question id, so a repeated id keeps only the last record's answers.
      Map<String, UserQuestionAnswer> userQuestionAnswerMap = new HashMap<>();
      for (QuestionRecord item : answers.getUserQuestionRecords()) {
        userQuestionAnswerMap.put(item.getQuestionId(), new UserQuestionAnswer.Builder()
            .question_id(item.getQuestionId()).user_answers(item.getUserAnswers()).build());
      }
      submitting = true;
      listener.submitQuiz(roomId, quizId, new UserQuizAnswer.Builder()
          .quiz_id(quizId)
          .user_question_answer_map(userQuestionAnswerMap)
          .build())
          .subscribe(new SingleObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object o) {
              onSubmitSucceeded((SubmitQuizResponse) o);
            }

            public void onSubmitSucceeded(SubmitQuizResponse response) {
              if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 9362)
                  .isSupported) {
                return;
              }
              submitting = false;
              if (listener != null) {
                listener.onSubmitSucceeded(response);
              }
              // quizId was captured at submit time, so a reply that arrives after another quiz is
              // shown does not refresh that quiz.
              if (quizInfo != null && quizId.equals(quizInfo.getQuizId())) {
                refreshQuestion();
              }
            }

            @Override
            public void onError(Throwable e) {
              if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 9363)
                  .isSupported) {
                return;
              }
              submitting = false;
              if (listener != null) {
                listener.onSubmitFailed(e);
              }
              if (quizInfo != null && quizId.equals(quizInfo.getQuizId())) {
                // Automatic submits fail silently. Only a manual failure sets submitFailed and
                // shows the error toast.
                if (!auto) {
                  submitFailed = true;
                  showToast(R.string.quiz_submit_error_tip);
                }
              }
            }

          });
    }
    // Logged whether or not a request was sent, including when the listener is null.
    reportEvent("submit", "");
  }

  /**
   * Ignored once the quiz is paused or ended. Otherwise the answers are rebuilt, and the answer
   * sheet is redrawn only if the adapter knows the question.
   */
  @Override
  public void onAnswerSubmitted(int index, String questionId, boolean approx) {
    if (PatchProxy.proxy(new Object[]{index, questionId, approx ? (byte) 1 : (byte) 0}, this,
        patchRedirect, false, 9335).isSupported) {
      return;
    }
    if (isSubmitted()) {
      QuizLogger.INSTANCE.logQuizOver("onClickOption", questionId);
      return;
    }
    fillAnswers();
    if (pagerAdapter.findQuestionById(questionId) != null) {
      pagerAdapter.refreshSheet();
    }
    reportEvent("onClickOption", questionId);
  }

  /**
   * Sends nothing when quizInfo or answers is null. If Gson serialization throws, the event is
   * still logged with an empty answers string.
   */
  private void reportEvent(String event, String questionId) {
    if (PatchProxy.proxy(new Object[]{event, questionId}, this, patchRedirect, false, 9336)
        .isSupported) {
      return;
    }
    if (quizInfo == null) {
      return;
    }
    if (answers != null) {
      String answersJson = "";
      try {
        answersJson = JsonHelper.getGson().toJson(answers);
      } catch (Exception e) {
        e.printStackTrace();
      }
      QuizLogger.INSTANCE.logQuestionEvent(event, quizInfo.getQuizId(), questionId, answersJson);
    }
  }

  private void reportQuizAction(String event) {
    if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 9337).isSupported) {
      return;
    }
    if (quizInfo == null) {
      return;
    }
    QuizLogger.INSTANCE.logSubmitError(event, quizInfo.getQuizId());
  }

  private void reportAction(String event, String questionId) {
    if (PatchProxy.proxy(new Object[]{event, questionId}, this, patchRedirect, false, 9338)
        .isSupported) {
      return;
    }
    if (quizInfo == null) {
      return;
    }
    QuizLogger.INSTANCE.logGoQuestion(event, quizInfo.getQuizId(), questionId);
  }

  /**
   * Errors from the question pages are passed to the host listener, if one is set.
   */
  @Override
  public void onError(Throwable error) {
    if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 9339).isSupported) {
      return;
    }
    if (listener != null) {
      listener.onErrorReported(error);
    }
  }

  @Override
  public void onPlayStateChanged(@AudioPlayState int state) {
  }

  /**
   * The detector only observes touches. Returning false lets the ViewPager and its pages still
   * receive every event.
   */
  @SuppressLint("ClickableViewAccessibility")
  public void setGestureListener(GestureDetector.OnGestureListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 9340).isSupported) {
      return;
    }
    GestureDetector gestureDetector = new GestureDetector(getContext(), listener);
    viewPager.setOnTouchListener((v, event) -> {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{gestureDetector, v, event}, null,
          patchRedirect, true, 9343);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      gestureDetector.onTouchEvent(event);

      return false;
    });
  }

  /**
   * The host's view goes away: stop following the pager and stop the shown question pages.
   */
  public void release() {
    // Detaching the listener stops refreshPage from running on page changes after release.
    viewPager.clearOnPageChangeListeners();
    pagerAdapter.releasePages();
  }

  /**
   * showQuiz reads playbackMode when it decides visibility, so this has to be called before
   * showQuiz for that decision to reflect it.
   */
  public void setPlaybackMode(boolean playbackMode) {
    if (PatchProxy.proxy(new Object[]{playbackMode ? (byte) 1 : (byte) 0}, this, patchRedirect,
        false, 9341).isSupported) {
      return;
    }
    this.playbackMode = playbackMode;
    pagerAdapter.setPlaybackMode(playbackMode);
  }

  public void setQuizViewListener(QuizViewListener listener) {
    this.listener = listener;
  }

  /**
   * Toasts are suppressed in playback mode.
   */
  private void showToast(int resId) {
    if (PatchProxy.proxy(new Object[]{resId}, this, patchRedirect, false, 9342).isSupported) {
      return;
    }
    if (!playbackMode) {
      UiConfig.requireInstance().getToast().showToastResId(getContext(), resId);
    }
  }

  /**
   * During submit the view calls onQuestionClicked, then submitQuiz, then onSubmitSucceeded or
   * onSubmitFailed once the Single completes. onSubmitRequested comes only from the submit button.
   */
  public interface QuizViewListener {

    void onQuizEnded();

    void onErrorReported(Throwable error);

    Single<SubmitQuizResponse> submitQuiz(String roomId, String quizId,
        UserQuizAnswer answer);

    void onSubmitSucceeded(SubmitQuizResponse response);

    void onSubmitFailed(Throwable error);

    void onSubmitRequested();

    void onQuestionClicked(String quizId);
  }

  public @interface QuizRenderMode {
  }
}
