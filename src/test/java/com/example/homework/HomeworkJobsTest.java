/*
 * Runs each homework job from a freshly started app against the server held by AppStart, with the
 * screen size fixed by the qualifiers. Tests sign in through HomeworkFlows, open routes, and read
 * the outcome both from the screens and from the HomeworkRoutes store for HOMEWORK. handIn writes
 * a marked submission straight into that store, so the list, result and teacher screens can be
 * checked without doing the paper first. Requests the app made are checked by method and path
 * through server().handled(). The helpers at the end pick options on question pages, step through
 * a cloze's inner pager and read student names from the team list.
 */
package com.example.homework;

import static com.example.homework.HomeworkFlows.account;
import static com.example.homework.HomeworkFlows.findAll;
import static com.edu.android.daliketang.AppStart.fragment;
import static com.example.homework.HomeworkFlows.open;
import static com.example.homework.HomeworkFlows.server;
import static com.example.homework.HomeworkFlows.signIn;
import static com.example.homework.HomeworkFlows.signInOn;
import static com.example.homework.HomeworkFlows.startApp;
import static com.example.homework.HomeworkFlows.tap;
import static com.example.homework.HomeworkFlows.texts;
import static com.example.homework.HomeworkFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.edu.android.common.dialog.CommonDialog;
import com.edu.android.common.module.depend.IMediaDepend;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.R;
import com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity;
import com.example.homework.activity.ExamMainActivity;
import com.example.homework.activity.HomeworkPaperActivity;
import com.example.homework.activity.HomeworkResultActivity;
import com.example.homework.adapter.QuestionPagerAdapter;
import com.example.homework.adapter.SubQuestionPagerAdapter;
import com.example.homework.model.UserAnswer;
import com.example.homework.teacher.HomeworkAnalysisTeamActivity;
import com.example.homework.ui.AbsQuestionPageView;
import com.example.homework.ui.ExamChoiceItemView;
import com.example.homework.ui.HomeworkAnalysisAudioView;
import com.example.homework.ui.PaperAnswerSheetView;
import com.example.homework.ui.PaperViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.HomeworkRoutes;

/** One test per homework job, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeworkJobsTest {

    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Homework id used by every route extra and store lookup here.
     */
    private static final String HOMEWORK = "hw_1";

    /** A 1×1 PNG, the photo a student takes of a written answer. */
    private static final String PHOTO_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Looked up on each call rather than kept, so it always reads the store of the current server
     * state.
     */
    private static HomeworkRoutes.Homework homework() {
        return HomeworkRoutes.store(server().state()).homework(HOMEWORK);
    }

    /** The signed-in student's hand-in, marked by the stand-in as the submit path does. */
    private static HomeworkRoutes.Submission handIn(Map<Long, String> texts, Map<Long, List<String>> photos) {
        // Builds the submission with the hand-in time as now in seconds, with 300 passed
        // alongside. It then stores the submission under the user id, replacing any earlier one
        // from that user.
        String userId = server().state().student.userId;
        HomeworkRoutes.Submission s = HomeworkRoutes.submission(homework(), userId, server().state().student.userName,
                texts, photos, System.currentTimeMillis() / 1000, 300);
        homework().submissions.put(userId, s);
        return s;
    }

    /**
     * The list asks a logged-out student to log in, then shows each homework with its state;
     * tapping a row opens that paper.
     */
    @Test
    public void homeworkListShowsTheStudentsHomeworkByState() {
        // The app starts logged out, so the list route lands on the login screen first, and
        // signing in there finishes it.
        Activity main = startApp();
        Activity login = open(main, "//homework/main");
        assertTrue("logged out, the list opens the login first: " + login, login instanceof MsgOrPasswordLoginActivity);
        signInOn(login, "13800000021");

        // After signing in, the same route opens the list itself.
        Activity list = open(main, "//homework/main");
        assertTrue(String.valueOf(list), list instanceof ExamMainActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the homework rows", () -> rows.getChildCount() > 0);
        // The list request must have reached the server, and the rows must show the title along
        // with the 未完成 state.
        assertTrue(server().handled().contains("GET /ec/dl_homework/v1/list/user/"));
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("第1讲 课后练习"));
        assertTrue(shown.toString(), shown.contains("未完成"));

        // Tapping the row opens that paper.
        View row = null;
        // Of the laid-out rows, the last one whose texts include the title is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("第1讲 课后练习")) row = rows.getChildAt(i);
        }
        assertNotNull("no row of the homework", row);
        tap(row);
        // The paper started from the list carries the homework id in the homework_id extra.
        Activity paper = AppStart.next(list);
        assertTrue("the row opened " + paper, paper instanceof HomeworkPaperActivity);
        assertEquals(HOMEWORK, paper.getIntent().getStringExtra("homework_id"));

        // Once handed in (a photo answer still waits for the teacher) it shows as awaiting correction.
        handIn(Collections.singletonMap(2001L, "A"), Collections.singletonMap(2005L, Collections.singletonList("tos/1")));
        Activity again = open(main, "//homework/main");
        RecyclerView rows2 = again.findViewById(R.id.recyclerView);
        waitFor("the homework rows", () -> rows2.getChildCount() > 0);
        assertTrue(texts(rows2).toString(), texts(rows2).contains("待批改"));
    }

    /**
     * The paper loads; leaving unanswered asks first; choices, cloze and a photo (ImageX token
     * and upload) are answered; submitting hands the answers in and opens the result.
     */
    @Test
    public void doingThePaperHandsInTheAnswers() throws IOException {
        Activity main = startApp();
        signIn(main, "13800000022");
        // Five pages means four question pages plus the answer sheet, which the test finds at
        // index 4.
        Activity paper = open(main, "//homework/paper", "homework_id", HOMEWORK);
        assertTrue(String.valueOf(paper), paper instanceof HomeworkPaperActivity);
        Fragment fragment = fragment(paper, "ExamPaperFragment");
        PaperViewPager pager = paper.findViewById(R.id.viewPager);
        waitFor("the paper", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertTrue(server().handled().contains("GET /ec/dl_homework/v1/start/"));
        QuestionPagerAdapter adapter = (QuestionPagerAdapter) pager.getAdapter();

        // Leaving with questions unanswered asks first, and cancelling stays.
        paper.onBackPressed();
        AppStart.idle(300);
        CommonDialog leave = (CommonDialog) ((FragmentActivity) paper).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG);
        assertNotNull("no leave dialog", leave);
        assertTrue(texts(leave.requireView()).toString(), texts(leave.requireView()).contains("当前练习尚未完成，确定退出吗？"));
        leave.dismiss();
        AppStart.idle(300);
        assertFalse(paper.isFinishing());

        // Page 0 takes A, and page 1 takes both A and C, which the store later records as the text
        // AC.
        choose(adapter, pager, 0, "A");
        choose(adapter, pager, 1, "A");
        choose(adapter, pager, 1, "C");
        // The cloze: its two blanks are pages of the reading view's own pager.
        pager.setCurrentItem(2, false);
        AppStart.idle(500);
        View reading = adapter.getViewAt(2);
        PaperViewPagerless.sub(reading, 0);
        clickOption(PaperViewPagerless.current(reading), "B");
        PaperViewPagerless.sub(reading, 1);
        clickOption(PaperViewPagerless.current(reading), "A");

        // Submitting with the photo question open asks first.
        pager.setCurrentItem(4, false);
        AppStart.idle(500);
        PaperAnswerSheetView sheet = findAll(adapter.getViewAt(4), PaperAnswerSheetView.class).get(0);
        tap(sheet.findViewById(R.id.tv_exam_answer_sheet_submit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(texts(ask.getWindow().getDecorView()).toString(), texts(ask.getWindow().getDecorView()).contains("还有 1 题未完成,确认提交吗?"));
        ask.dismiss();
        AppStart.idle(200);

        // The photo answer: picked from the gallery, uploaded through the ImageX token path.
        pager.setCurrentItem(3, false);
        AppStart.idle(500);
        AbsQuestionPageView photoPage = (AbsQuestionPageView) adapter.getViewAt(3);
        UserAnswer photoAnswer = null;
        // The photo question's answer has id 2005; it is taken from the page's exam controller so
        // its state can be watched during the upload.
        for (UserAnswer answer : photoPage.getExamController().getUserAnswers()) {
            if (answer.getAnswerId() == 2005L) photoAnswer = answer;
        }
        assertNotNull(photoAnswer);
        // With a media service registered, the picker is opened by tapping the view; without one,
        // the fragment's PaperCallback.onItemCleared is called with the answer instead. Either way
        // the picked image is delivered by hand below.
        if (ServiceManager.getService(IMediaDepend.class) != null) {
            tap(photoPage.findViewById(R.id.ll_exam_subjective_open_pic));
        } else {
            ((com.example.homework.fragment.PaperCallback) fragment).onItemCleared(photoAnswer);
        }
        // The PNG is written to the cache dir, then handed to the fragment as an OK activity
        // result with request code 10001 and the file's Uri.
        File photo = new File(paper.getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(PHOTO_PNG, Base64.DEFAULT));
        }
        fragment.onActivityResult(10001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UserAnswer uploaded = photoAnswer;
        // The upload counts as done once the answer is marked done and holds at least one uploaded
        // uri; both the token and upload requests must have been served, and the store must hold
        // the image under that uri.
        waitFor("the photo upload", () -> uploaded.getHasDone() && !uploaded.getSubjectiveAnswerPicTosList().isEmpty());
        assertTrue(server().handled().contains("GET /ec/dl_arch/imagex/v1/token/"));
        assertTrue(server().handled().contains("POST /imagex/v1/upload/"));
        String photoUri = uploaded.getSubjectiveAnswerPicTosList().get(0);
        assertNotNull(HomeworkRoutes.store(server().state()).images.get(photoUri));

        pager.setCurrentItem(4, false);
        AppStart.idle(500);
        // All questions are answered now, so submit must reach the submit request and close the
        // paper.
        tap(sheet.findViewById(R.id.tv_exam_answer_sheet_submit));
        waitFor("the hand-in", () -> server().handled().contains("POST /ec/dl_homework/v1/submit/"));
        waitFor("the paper to close", paper::isFinishing);

        // Marks are read from the submission the store holds under the signed-in user's id.
        HomeworkRoutes.Submission s = homework().submissions.get(account().getUserId());
        assertNotNull("nothing handed in", s);
        assertEquals(HomeworkRoutes.STATUS_CORRECT_FIRST, s.marks.get(2001L).status);
        assertEquals(HomeworkRoutes.STATUS_CORRECT_FIRST, s.marks.get(2002L).status);
        assertEquals("AC", s.marks.get(2002L).text);
        assertEquals(HomeworkRoutes.STATUS_CORRECT_FIRST, s.marks.get(2003L).status);
        assertEquals(HomeworkRoutes.STATUS_WRONG, s.marks.get(2004L).status);
        assertFalse(s.marks.get(2005L).corrected);
        assertEquals(Collections.singletonList(photoUri), s.marks.get(2005L).uris);
        // The result screen is opened for the homework (the photo picker may have asked for permissions first).
        Intent next = shadowOf(paper).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(paper).getNextStartedActivity();
        assertNotNull("no result screen", next);
        assertEquals(HomeworkResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HOMEWORK, next.getStringExtra("homework_id"));
        assertTrue(next.getBooleanExtra("exam_from_paper", false));
        // AppStart.open starts the captured intent, which must yield the result screen.
        Activity result = AppStart.open(next);
        assertTrue(String.valueOf(result), result instanceof HomeworkResultActivity);
    }

    /**
     * Handing in opens the result, whose coin reward plays in steps; leaving it at once, before
     * the coins have flown, closes it cleanly.
     */
    @Test
    public void leavingTheResultWhileTheCoinsFlyClosesIt() {
        // Hands in with only page 0 answered, so submitting goes through the unanswered prompt.
        Activity main = startApp();
        signIn(main, "13800000025");
        Activity paper = open(main, "//homework/paper", "homework_id", HOMEWORK);
        PaperViewPager pager = paper.findViewById(R.id.viewPager);
        waitFor("the paper", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        QuestionPagerAdapter adapter = (QuestionPagerAdapter) pager.getAdapter();
        choose(adapter, pager, 0, "A");
        pager.setCurrentItem(4, false);
        AppStart.idle(500);
        tap(findAll(adapter.getViewAt(4), PaperAnswerSheetView.class).get(0).findViewById(R.id.tv_exam_answer_sheet_submit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // Every TextView in the prompt reading exactly 提交 is tapped to confirm.
        for (android.widget.TextView button : findAll(ask.getWindow().getDecorView(), android.widget.TextView.class)) {
            if ("提交".contentEquals(button.getText())) tap(button);
        }
        waitFor("the paper to close", paper::isFinishing);
        Intent next = shadowOf(paper).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(paper).getNextStartedActivity();
        assertNotNull("no result screen", next);

        // Builds the result through an ActivityController so its lifecycle can be driven to
        // destroy by hand after the back tap.
        ActivityController<HomeworkResultActivity> result = Robolectric.buildActivity(HomeworkResultActivity.class, next).setup();
        AppStart.idle(500);
        tap(result.get().findViewById(R.id.iv_exam_result_back));
        assertTrue(result.get().isFinishing());
        // Destroys the screen right after it finishes, then idles 3 s so pending work runs against
        // the closed screen; the test fails only if something throws.
        result.pause().stop().destroy();
        AppStart.idle(3000);
    }

    /**
     * The result shows the marks the stand-in computed; listening to the teacher's comment on a
     * photo answer (in the analysis) reports it through /check/.
     */
    @Test
    public void resultShowsTheMarksAndReportsTheTeachersComment() {
        Activity main = startApp();
        signIn(main, "13800000023");
        // Hands in four text answers and a photo, which markPhoto marks true and which gets a
        // comment audio at the server's /comment.mp3 lasting 3000.
        Map<Long, String> texts = new HashMap<>();
        texts.put(2001L, "A");
        texts.put(2002L, "AB");
        texts.put(2003L, "B");
        texts.put(2004L, "C");
        HomeworkRoutes.Submission s = handIn(texts, Collections.singletonMap(2005L, Collections.singletonList("tos/answer")));
        HomeworkRoutes.Mark photo = s.marks.get(2005L);
        HomeworkRoutes.markPhoto(photo, true);
        photo.audioUri = server().url() + "/comment.mp3";
        photo.audioDuration = 3000;

        Activity result = open(main, "//homework/result", "homework_id", HOMEWORK);
        assertTrue(String.valueOf(result), result instanceof HomeworkResultActivity);
        waitFor("the marks", () -> server().handled().contains("GET /ec/dl_homework/v1/analysis/user/")
                && text(result, R.id.tv_exam_correct_rate).length() > 0);
        // The shown rate must equal the store's correctRate for this submission, 80 here, with 4
        // in tv_exam_corrected_num out of 5 questions.
        assertEquals(HomeworkRoutes.correctRate(s), text(result, R.id.tv_exam_correct_rate));
        assertEquals("80", HomeworkRoutes.correctRate(s));
        assertEquals("4", text(result, R.id.tv_exam_corrected_num));
        assertEquals("/ 5 道", text(result, R.id.tv_exam_all_num));
        RecyclerView grid = result.findViewById(R.id.recyclerView);
        // The grid holds one item per answer id, 2001 to 2005, so the cloze's two blanks count as
        // two.
        waitFor("the marks grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);

        tap(result.findViewById(R.id.tv_exam_result_goto_analysis));
        Activity analysis = AppStart.next(result);
        assertTrue(String.valueOf(analysis), analysis instanceof HomeworkPaperActivity);
        PaperViewPager pager = analysis.findViewById(R.id.viewPager);
        // The analysis has four pages, one per question page, and no answer sheet; the photo
        // question stays at index 3.
        waitFor("the analysis", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3, false);
        AppStart.idle(800);
        View page = ((QuestionPagerAdapter) pager.getAdapter()).getViewAt(3);
        List<HomeworkAnalysisAudioView> players = findAll(page, HomeworkAnalysisAudioView.class);
        assertFalse("no teacher's comment", players.isEmpty());
        // Playing the comment must send the check request and set the mark's checked flag in the
        // store.
        tap(players.get(0).findViewById(R.id.fl_exam_audio_btn));
        waitFor("the comment to be reported", () -> server().handled().contains("GET /ec/dl_homework/v1/check/"));
        waitFor("the mark to be checked", () -> photo.checked);
    }

    /** The teacher's class analysis lists the students, sorted as the sort view says. */
    @Test
    public void teachersAnalysisListsTheClassSortedAsTheSortViewSays() {
        Activity main = startApp();
        signIn(main, "13800000024");
        Map<Long, String> texts = new HashMap<>();
        texts.put(2001L, "A");
        texts.put(2002L, "B");
        texts.put(2003L, "A");
        texts.put(2004L, "C");
        // Hands in four text answers and no photos for the signed-in student before the teacher's
        // view opens.
        handIn(texts, Collections.<Long, List<String>>emptyMap());
        String me = server().state().student.userName;

        // The teacher route takes the homework id and title as extras; the list is polled until
        // the team request has been served and three names are laid out.
        Activity team = open(main, "//homework/teacher", "analysis_teacher_homework_id", HOMEWORK,
                "analysis_teacher_homework_title", "第1讲 课后练习");
        assertTrue(String.valueOf(team), team instanceof HomeworkAnalysisTeamActivity);
        waitFor("the class", () -> server().handled().contains("GET /ec/dl_homework/v1/analysis/team/")
                && names(team).size() == 3);
        // By hand-in time, earliest first; who has not handed in comes last.
        assertEquals(java.util.Arrays.asList("小明", me, "小红"), names(team));

        // The rate sort view sorts by correct rate, lowest first.
        tap(team.findViewById(R.id.rate_sort_view));
        // Polls until the signed-in student leads, then checks the full order.
        waitFor("the rate order", () -> names(team).get(0).equals(me));
        assertEquals(java.util.Arrays.asList(me, "小明", "小红"), names(team));
    }

    // ---- helpers ----

    private static String text(Activity activity, int id) {
        // Reads the TextView with the id as a String; a missing view throws NullPointerException
        // and another view type throws ClassCastException.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Names of the laid-out rows of rv_user_list, top to bottom; before the list exists this
     * returns an empty list instead of throwing, so polling can start early.
     */
    private static List<String> names(Activity activity) {
        List<String> names = new java.util.ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_user_list);
        if (list == null) return names;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.stu_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Shows the question page and taps the option with the key. */
    private static void choose(QuestionPagerAdapter adapter, PaperViewPager pager, int page, String key) {
        // Switches without smooth scrolling; idling lets the adapter build the page before
        // getViewAt reads it.
        pager.setCurrentItem(page, false);
        AppStart.idle(500);
        clickOption(adapter.getViewAt(page), key);
    }

    /**
     * Clicks the first ExamChoiceItemView whose option key matches and requires it to be selected
     * afterwards; throws if the page has no such option.
     */
    private static void clickOption(View page, String key) {
        for (ExamChoiceItemView option : findAll(page, ExamChoiceItemView.class)) {
            if (key.equals(option.getOptionKey())) {
                option.performClick();
                AppStart.idle(200);
                assertTrue("option " + key + " not selected", option.isSelected());
                return;
            }
        }
        throw new AssertionError("no option " + key + " on " + page);
    }

    /** The sub-question pager of a reading (cloze) question. */
    private static final class PaperViewPagerless {
        /**
         * Moves the cloze's readingViewPager to the blank at the index, without animation, then
         * idles so the page is built.
         */
        static void sub(View reading, int index) {
            androidx.viewpager.widget.ViewPager sub = reading.findViewById(R.id.readingViewPager);
            sub.setCurrentItem(index, false);
            AppStart.idle(500);
        }

        static View current(View reading) {
            androidx.viewpager.widget.ViewPager sub = reading.findViewById(R.id.readingViewPager);
            // The inner adapter must be a SubQuestionPagerAdapter; its current view is the blank
            // on screen.
            View current = ((SubQuestionPagerAdapter) sub.getAdapter()).getCurrentView();
            assertNotNull("no sub-question page", current);
            return current;
        }
    }
}
