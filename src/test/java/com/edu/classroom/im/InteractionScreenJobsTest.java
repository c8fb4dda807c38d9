/*
 * Drives the live classroom screen under Robolectric as a signed-in student and checks chat, quiz,
 * vote, buzzer, sign-in and hand-up end to end. Each test enters its own room through enter, plays
 * the teacher's part by changing the server state through InteractionRoutes, then polls the screen
 * with waitFor until the expected views or server records appear. The fragment and view helpers
 * walk the trees to find what to tap and to judge whether a view is really visible. why, shownWhy,
 * chatState and quizState build failure messages from what the screen and server held when a wait
 * ran out.
 */
package com.edu.classroom.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.im.ui.view.ChatInputDialogFragment;
import com.edu.classroom.quiz.ui.widget.LatexOptionView;
import com.edu.classroom.vote.ui.buzzer.BuzzerAnswerButton;
import com.edu.classroom.vote.ui.clicker.ClickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import standin.InteractionRoutes;
import standin.StandInState;

/** The classroom interactions on the live screen, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InteractionScreenJobsTest {
    /**
     * JUnit applies this AppStart rule around every test method; every helper below goes through
     * AppStart.server().
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Read from the server on every call rather than cached, so each helper works on whatever
     * state object the server holds now.
     */
    private static StandInState state() {
        return AppStart.server().state();
    }

    /**
     * The signed-in student's id, the key under which the server records quiz answers, vote
     * choices, hands and the buzzer winner.
     */
    private static String me() {
        return state().student.userId;
    }

    /**
     * The interaction records the server keeps for one room, looked up anew on each call so a wait
     * condition sees fresh data.
     */
    private static InteractionRoutes.Room room(String roomId) {
        return InteractionRoutes.room(state(), roomId);
    }

    /** The fragment with this tag in the screen or in one of its fragments. */
    private static Fragment fragment(Activity activity, String tag) {
        // Searches the activity's whole fragment tree, so the caller needn't know which fragment
        // hosts the one wanted.
        return find(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    /**
     * Depth-first: a fragment's own tag is checked before its children, and earlier fragments in
     * getFragments order win. Returns null when no fragment in the tree carries the tag.
     */
    private static Fragment find(FragmentManager manager, String tag) {
        for (Fragment f : manager.getFragments()) {
            // Calling equals on the wanted tag means fragments without a tag simply don't match.
            if (tag.equals(f.getTag())) return f;
            Fragment child = find(f.getChildFragmentManager(), tag);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * True only when the view and every ancestor View are VISIBLE; the walk stops at the first
     * parent that isn't a View. Attachment and alpha aren't checked.
     */
    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        // For a null view the loop doesn't run, and this check makes the result false.
        return view != null;
    }

    /**
     * Walks the same chain as shown and lists, from the view upward, each class name, its hex id
     * when it has one, and its visibility code, so a failed shown() can be traced to the ancestor
     * that hides it.
     */
    private static String shownWhy(View view) {
        StringBuilder b = new StringBuilder();
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            b.append(v.getClass().getSimpleName()).append(v.getId() == View.NO_ID ? "" : ":" + Integer.toHexString(v.getId())).append("=").append(v.getVisibility()).append(" ");
        }
        return b.toString();
    }

    /**
     * Pre-order depth-first collection that includes root itself. options relies on this order, so
     * list index 0 is the first option laid out.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /**
     * Substring match against every text LiveClass reports, so the wanted text may be part of a
     * longer line.
     */
    private static boolean showsText(Activity screen, String text) {
        return LiveClass.texts(screen).stream().anyMatch(t -> t.contains(text));
    }

    /**
     * The failure message: the screen's texts, the server calls it handled, and the calls it could
     * not match.
     */
    private static String why(Activity activity) {
        List<String> calls = new ArrayList<>();
        for (String call : AppStart.server().handled()) {
            // The recurring poll and courseware calls are left out so that they don't swamp the
            // calls that explain a failure.
            if (!call.contains("short_poll") && !call.contains("get_room_courseware")) calls.add(call);
        }
        return LiveClass.texts(activity) + " " + calls + " unmatched " + AppStart.server().unmatched();
    }

    /** The class as a signed-in student, once the room has been entered (its name shows). */
    private static Activity enter(String roomId, String phone) {
        Activity screen = LiveClass.enterSignedIn(roomId, phone);
        // Waits up to 8 s for the room title built from the room id, then runs the screen a
        // further 500 ms before the test starts acting.
        waitFor(() -> "the room is entered: " + why(screen), 8000, () -> showsText(screen, "课堂 " + roomId));
        AppStart.idle(500);
        return screen;
    }

    /** Runs the screen until cond holds (for at most ms); fails with what() as the screen shows it then. */
    private static void waitFor(java.util.function.Supplier<String> what, long ms, java.util.concurrent.Callable<Boolean> cond) {
        // what is a Supplier so the message is built only on failure, after the wait, and reflects
        // the screen at time-out.
        if (!LiveClass.await(ms, cond)) throw new AssertionError(what.get());
    }

    // ------------------------------------------------------------------------------ (d) chat

    @Test
    public void chatPostsShowsTheTeachersMessageAndABannedStudentCannotPost() {
        String roomId = "1301001";
        Activity screen = enter(roomId, "13800130001");
        // Tapping the chat entrance opens the input dialog, which is looked up by the tag the
        // dialog class itself exposes.
        screen.findViewById(R.id.iv_chat_entrance).performClick();
        // The 200 ms run lets the dialog's fragment transaction complete before it is looked up.
        AppStart.idle(200);
        ChatInputDialogFragment input = (ChatInputDialogFragment) fragment(screen, ChatInputDialogFragment.Companion.getTag());
        assertTrue("the chat button opens the input: " + why(screen), input != null);
        ((EditText) input.requireView().findViewById(R.id.et_send_msg)).setText("老师好");
        input.requireView().findViewById(R.id.tv_send).performClick();
        // The posted text must come back onto the screen; chatState adds the view model's state
        // and item count to the failure message.
        waitFor(() -> "the posted message shows: " + chatState(screen) + why(screen), 8000, () ->
                showsText(screen, "老师好"));

        InteractionRoutes.teacherMessage(state(), roomId, "请打开课本");
        // The teacher's name comes from the room the server holds, so the expected line matches
        // whatever name this room was given.
        String teacher = standin.ClassroomScreenRoutes.room(state(), roomId).teacherName;
        waitFor(() -> "the teacher's message arrives under the room's teacher: " + why(screen), 8000, () ->
                showsText(screen, teacher + "(老师)：请打开课本"));

        // Banning the student on the server must first show the ban icon. After that, a second tap
        // on the entrance must show the ban tip string rather than open the input.
        InteractionRoutes.banUser(state(), roomId, me(), true);
        waitFor(() -> "the ban shows: " + why(screen), 8000, () -> shown(screen.findViewById(R.id.iv_ban_status)));
        screen.findViewById(R.id.iv_chat_entrance).performClick();
        AppStart.idle(200);
        assertTrue("a banned student gets the tip, not the input: " + why(screen),
                showsText(screen, screen.getString(R.string.im_ban_myself)));
    }

    /**
     * Calls the chat fragment's getViewModel by reflection. getDeclaredMethod only looks on the
     * fragment's own runtime class.
     */
    private static String chatState(Activity screen) {
        try {
            Fragment chat = fragment(screen, "fragment_student_chat");
            java.lang.reflect.Method m = chat.getClass().getDeclaredMethod("getViewModel");
            m.setAccessible(true);
            com.edu.classroom.im.ui.chat.StudentChatViewModel vm = (com.edu.classroom.im.ui.chat.StudentChatViewModel) m.invoke(chat);
            return "state=" + vm.getOperators().getValue() + " sent=" + vm.getSendResult().getValue()
                    + " items=" + ((androidx.recyclerview.widget.RecyclerView) chat.requireView().findViewById(R.id.rv_chat)).getAdapter().getItemCount() + " ";
        } catch (Exception e) {
            // Any failure, such as no fragment with the tag or no such method, comes back as text,
            // so the failure message is still built.
            return e.toString();
        }
    }

    // ------------------------------------------------------------------------------ (e) quiz

    private static String quizState(Activity screen) {
        try {
            com.edu.classroom.teach.BaseStudentFragment live = null;
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.edu.classroom.teach.BaseStudentFragment) live = (com.edu.classroom.teach.BaseStudentFragment) f;
            }
            com.edu.classroom.quiz.api.QuizViewModel q = live.quizManager;
            return "status=" + q.getStatus().getValue() + " info=" + (q.getQuizInfo().getValue() == null ? null
                    : q.getQuizInfo().getValue().getQuizStatus() + "/" + q.getQuizInfo().getValue().isPaused()) + " ";
        } catch (Throwable e) {
            // Throwable is caught so that a missing student fragment, and the null dereference
            // that follows, still yields a message.
            return e.toString();
        }
    }

    /** The options of a question of the quiz, in order. */
    private static List<LatexOptionView> options(View quiz, String questionId) {
        for (com.edu.classroom.quiz.ui.widget.LatexQuizQuestionView question : views(quiz, com.edu.classroom.quiz.ui.widget.LatexQuizQuestionView.class)) {
            if (questionId.equals(question.getQuestionId())) return views(question, LatexOptionView.class);
        }
        return Collections.emptyList();
    }

    /** A landscape phone: the quiz lays its options out from the screen width. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-mdpi")
    public void aQuizShowsItsAnswersSubmitAndTheResultShowsTheMarks() {
        String roomId = "1301002";
        Activity screen = enter(roomId, "13800130002");
        // LinkedHashMap keeps A before B, so option index 0 is A and index 1 is B in both
        // questions.
        Map<String, String> options = new LinkedHashMap<>();
        options.put("A", "甲");
        options.put("B", "乙");
        // The teacher turns to a quiz page and starts the quiz.
        state().updateFsm(roomId, "page", "Unknown", standin.Wire.encode(standin.Wire.message("edu.drariza.page.PageData")
                .set("room_id", roomId).set("page_type", standin.Wire.enumOf("edu.drariza.page.PageType", "PageTypeQuiz")).build()));
        // Two single-choice questions whose only right answer is B.
        InteractionRoutes.startQuiz(state(), roomId, "quiz-e1", Arrays.asList(
                new InteractionRoutes.Question("q1", "QuestionTypeSingle", "1 + 1 = ?", options, Collections.singleton("B")),
                new InteractionRoutes.Question("q2", "QuestionTypeSingle", "2 + 2 = ?", options, Collections.singleton("B"))));
        View quiz = screen.findViewById(R.id.class_quiz_view);
        // The failure message lists every text view in the quiz with its visibility, to show how
        // far the quiz got in laying out.
        waitFor(() -> "the quiz shows: " + quizState(screen) + shownWhy(quiz) + views(quiz, TextView.class).stream()
                        .map(t -> t.getText() + "/" + shown(t)).collect(java.util.stream.Collectors.toList()) + why(screen),
                8000, () -> shown(quiz) && options(quiz, "q1").size() == 2);

        // Index 1 is B, the right answer for q1; the later asserts expect q1 marked right.
        options(quiz, "q1").get(1).performClick();
        quiz.findViewById(R.id.quiz_btn_next).performClick();
        // Next after q1 must bring up the second question's label and its two options before
        // anything is tapped.
        waitFor(() -> "the next question shows: " + why(screen), 5000, () -> showsText(screen, "第 2 题") && options(quiz, "q2").size() == 2);
        // Index 0 is A, a wrong answer for q2, which is expected to be marked wrong.
        options(quiz, "q2").get(0).performClick();
        // Next after the last question leads to the answer sheet, whose submit button is awaited.
        quiz.findViewById(R.id.quiz_btn_next).performClick();
        waitFor(() -> "the answer sheet offers the submit: " + why(screen), 5000, () -> shown(quiz.findViewById(R.id.tv_submit)));
        quiz.findViewById(R.id.tv_submit).performClick();
        AppStart.idle(300);
        // The confirm dialog is found by its tag after the 300 ms run; its right-hand button
        // confirms the hand-in.
        Fragment confirm = fragment(screen, "classroom_quiz_submit");
        assertTrue("the submit asks to confirm: " + why(screen), confirm != null);
        confirm.requireView().findViewById(R.id.right_btn_textview).performClick();
        InteractionRoutes.Quiz marked = room(roomId).quizzes.get("quiz-e1");
        // The wait polls the records map of the Quiz object fetched above until it holds this
        // student's answers.
        waitFor(() -> "the answers are handed in: " + why(screen), 8000, () -> marked.records.containsKey(me()));

        // Ending the quiz must show the result flag with a drawable set.
        InteractionRoutes.endQuiz(state(), roomId);
        android.widget.ImageView flag = quiz.findViewById(R.id.quiz_result_flag_pdf);
        waitFor(() -> "the result shows: " + why(screen), 8000, () -> shown(flag) && flag.getDrawable() != null);
        edu.drariza.quiz.UserQuizRecord record = (edu.drariza.quiz.UserQuizRecord) marked.records.get(me());
        assertEquals(edu.drariza.quiz.AnswerState.AnswerStateRight, record.user_question_record_map.get("q1").answer_state);
        assertEquals(edu.drariza.quiz.AnswerState.AnswerStateWrong, record.user_question_record_map.get("q2").answer_state);
        // Robolectric records which drawable resource the flag was built from. Either of the two
        // mark resources passes.
        int shownMark = org.robolectric.Shadows.shadowOf(flag.getDrawable()).getCreatedFromResId();
        assertTrue("the mark shows right or wrong", shownMark == R.drawable.courseware_quiz_result_right_oval
                || shownMark == R.drawable.courseware_quiz_result_error_oval);
    }

    // ------------------------------------------------------------------------------ (f) vote

    @Test
    public void aVoteShowsItsChoiceSubmitsOnce() {
        String roomId = "1301003";
        Activity screen = enter(roomId, "13800130003");
        // Counts earlier submit_vote calls so the later check measures only the submits made in
        // this test.
        long submitsBefore = AppStart.server().handled().stream().filter(c -> c.contains("submit_vote")).count();
        // The selection list names option index 1, the option the student picks below and which
        // later shows the right mark.
        InteractionRoutes.startVote(state(), roomId, "vote-f1", true, 4, Collections.singletonList(1));
        ClickerView clicker = screen.findViewById(R.id.clicker_view);
        waitFor(() -> "the vote shows: " + why(screen), 8000, () -> shown(clicker));

        View chosen = ((ViewGroup) clicker.findViewById(R.id.option_container)).getChildAt(1);
        // A finger on the option shrinks it evenly, in height as in width, frame by frame (frames
        // paused, so that one does not run the clock on to the animation's end).
        ShadowChoreographer.setPaused(true);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (10, 10) in the option's own coordinates starts the press animation.
        chosen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Five 20 ms runs move the press animation on by a few frames.
        for (int frame = 0; frame < 5; frame++) {
            AppStart.idle(20);
        }
        assertTrue("the pressed option shrinks evenly: " + chosen.getScaleX() + " x " + chosen.getScaleY(),
                chosen.getScaleX() < 1f && chosen.getScaleY() == chosen.getScaleX());
        // A cancel rather than an up ends the touch, so the gesture itself doesn't select the
        // option; the click below does.
        chosen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowChoreographer.setPaused(false);
        chosen.performClick();
        // A person's submit comes after the choice's 250 ms fade has settled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The submit button is clicked once; the asserts below check that exactly one submit
        // reached the server.
        View submit = clicker.findViewById(R.id.clicker_submit_btn);
        submit.performClick();
        InteractionRoutes.Vote vote = room(roomId).votes.get("vote-f1");
        // Both must hold: the server counts one choice, and the clicker reports a result.
        // Boolean.TRUE.equals makes a null result count as none.
        waitFor(() -> "the choice is counted: " + why(screen), 8000, () -> vote.choices.size() == 1
                && Boolean.TRUE.equals(clicker.hasResult()));
        assertEquals(Collections.singletonList(1), vote.choices.get(me()));
        assertEquals("submitted once", 1, AppStart.server().handled().stream().filter(c -> c.contains("submit_vote")).count() - submitsBefore);
        // After the one submit the button must be disabled, which is what prevents a second one.
        assertTrue("no second submit", !submit.isEnabled());
        // The option colours are hidden strings: the marks show by their placeholder art.
        assertEquals("the chosen right option is marked right", R.drawable.vote_option_right, optionArt(clicker, 1));
        assertEquals("the others stay unmarked", R.drawable.vote_option_default, optionArt(clicker, 0));

        // The teacher closes the vote and starts the next at once, both in one poll: the next one shows.
        synchronized (state()) {
            InteractionRoutes.setVoteStatus(state(), roomId, "VoteClose");
            InteractionRoutes.startVote(state(), roomId, "vote-f2", true, 4, Collections.singletonList(2));
        }
        // The condition is never true, so this just runs the screen for 2 s before the check.
        LiveClass.await(2000, () -> false);
        // The clicker must be showing the new vote, which has no result yet.
        assertTrue("the next vote shows: " + why(screen), shown(clicker) && !Boolean.TRUE.equals(clicker.hasResult()));
    }

    /**
     * Returns the drawable resource id that the option's tv_normal_item background was created
     * from, as Robolectric records it.
     */
    private static int optionArt(ClickerView clicker, int index) {
        View option = ((ViewGroup) clicker.findViewById(R.id.option_container)).getChildAt(index);
        return org.robolectric.Shadows.shadowOf(option.findViewById(R.id.tv_normal_item).getBackground()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------------------ (g) buzzer

    private static void press(View button) {
        // The touch goes to the button's first child rather than to the button itself.
        View target = ((ViewGroup) button).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // ACTION_UP 50 ms after ACTION_DOWN, then 50 ms of running so the press is handled before
        // the caller looks again.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.idle(50);
    }

    @Test
    public void theFirstToPressWinsTheBuzzerAndALaterPressShowsTheFailedView() {
        String roomId = "1301004";
        Activity screen = enter(roomId, "13800130004");
        View buzzerView = screen.findViewById(R.id.buzzer_view);
        InteractionRoutes.startBuzzer(state(), roomId, "bz-g1");
        // The first BuzzerAnswerButton in pre-order is taken as the round's button.
        BuzzerAnswerButton button = views(buzzerView, BuzzerAnswerButton.class).get(0);
        // The student presses as soon as the button answers (it is there once the countdown is over).
        waitFor(() -> "the student wins: " + why(screen), 15000, () -> {
            if (shown(button)) press(button);
            return me().equals(room(roomId).buzzer.winnerId) && shown(buzzerView.findViewById(R.id.iv_avatar));
        });

        InteractionRoutes.startBuzzer(state(), roomId, "bz-g2");
        waitFor(() -> "the next round's button shows: " + why(screen), 15000, () -> shown(button));
        // Another student presses first on the server, so this student's press must lose.
        InteractionRoutes.press(state(), roomId, "bz-g2", "s2", "小红", "");
        TextView failed = buzzerView.findViewById(R.id.buzzer_result_failed_tips);
        waitFor(() -> "a later press shows the failed view: " + why(screen), 15000, () -> {
            if (shown(button)) press(button);
            return shown(failed);
        });
        // The failed tip names the student who won the round.
        assertEquals("小红抢到第一名了", failed.getText().toString());

        // A round the teacher stops during its countdown offers no button and sends no press.
        InteractionRoutes.startBuzzer(state(), roomId, "bz-g3");
        // The buzzer view's second child is watched as the countdown; children appearing in it
        // mean the countdown has started.
        ViewGroup countdown = (ViewGroup) ((ViewGroup) buzzerView).getChildAt(1);
        waitFor(() -> "the next round's countdown runs: " + why(screen), 8000, () -> countdown.getChildCount() > 0);
        InteractionRoutes.stopBuzzer(state(), roomId);
        // Runs 6 s and presses whenever the button appears, so that a button shown at any point
        // would leave a press on record; the condition never ends the wait early.
        LiveClass.await(6000, () -> {
            if (shown(button)) press(button);
            return false;
        });
        assertTrue("a stopped round offers no button: " + why(screen), !shown(button));
        // The buzzer record's presses must be empty.
        assertTrue("and sends no press", room(roomId).buzzer.presses.isEmpty());
    }

    // ------------------------------------------------------------------------------ (h) sign-in

    @Test
    public void aSignInShowsSigningInRecordsItAndALateOneShowsTimeUp() {
        String roomId = "1301005";
        Activity screen = enter(roomId, "13800130005");
        TextView button = screen.findViewById(R.id.sign_btn);
        // The screen must ask for the sign record on entry; the 500 ms that follows lets the reply
        // take effect before the button is checked.
        waitFor(() -> "the sign record is asked at entry: " + why(screen), 8000, () ->
                AppStart.server().handled().stream().anyMatch(c -> c.contains("user_sign_record")));
        AppStart.idle(500);
        assertTrue("no sign-in shows before the teacher starts one: " + why(screen), !shown(button));
        InteractionRoutes.setSignIn(state(), roomId, true);
        waitFor(() -> "the sign-in shows: " + why(screen), 8000, () -> shown(button) && button.isEnabled());
        // Recorded at each layout pass: the panel fades out soon after signing in, and a burst of
        // layouts can move the looper's clock past it between two looks.
        java.util.concurrent.atomic.AtomicBoolean counted = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.atomic.AtomicBoolean timeUp = new java.util.concurrent.atomic.AtomicBoolean();
        screen.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // compareAndSet(false, x) latches: once a layout pass sees the count at 1, later
            // passes that see false leave it true.
            counted.compareAndSet(false, shown(screen.findViewById(R.id.sign_count))
                    && "1".equals(((TextView) screen.findViewById(R.id.sign_count)).getText().toString()));
            timeUp.compareAndSet(false, shown(screen.findViewById(R.id.sign_counter_time_up)));
        });
        button.performClick();
        // Done when the server has one signer and some layout pass has shown the count as 1.
        waitFor(() -> "signing in is recorded: " + why(screen), 8000, () -> room(roomId).signers.size() == 1 && counted.get());
        assertTrue("the class began: the countdown shows time up", timeUp.get());
    }

    @Test
    public void leavingRightAfterSigningInEndsTheScreenWithoutACrash() {
        String roomId = "1301007";
        Activity screen = enter(roomId, "13800130007");
        InteractionRoutes.setSignIn(state(), roomId, true);
        TextView button = screen.findViewById(R.id.sign_btn);
        waitFor(() -> "the sign-in shows: " + why(screen), 8000, () -> shown(button) && button.isEnabled());
        button.performClick();
        // Waits until the server has the signer and the sign button's container is GONE.
        waitFor(() -> "signing in is answered: " + why(screen), 8000, () -> room(roomId).signers.size() == 1
                && screen.findViewById(R.id.sign_btn_container).getVisibility() == View.GONE);
        // Left before the signed panel's 2.6 s fade is due: the fade must not run on the gone view.
        LiveClass.leave(screen);
        // 3000 ms is past the 2.6 s fade, so the fade falls due after the screen has been left.
        AppStart.idle(3000);
        assertTrue(screen.isDestroyed());
    }

    // ------------------------------------------------------------------------------ (i) hand-up

    @Test
    public void aRaisedHandGoesToTheServerAndClearHandupPutsItDown() {
        String roomId = "1301006";
        Activity screen = enter(roomId, "13800130006");
        // The hand-up fragment is found by its tag and its view is used for both clicks and
        // checks.
        View hands = fragment(screen, "handup").requireView();
        hands.findViewById(R.id.rlTvHandUpContainer).performClick();
        // Both must hold: the server marks this student's hand up, and the hand icon shows.
        waitFor(() -> "the raised hand goes to the server and shows: " + shownWhy(hands.findViewById(R.id.ivHandUp)) + why(screen), 8000, () ->
                room(roomId).hand(me()).up && shown(hands.findViewById(R.id.ivHandUp)));
        // The server clears every raised hand with a message; the wait expects the server flag and
        // the icon both down.
        InteractionRoutes.clearHandUp(state(), roomId, "老师已放下所有举手");
        waitFor(() -> "clear_handup puts it down: " + shownWhy(hands.findViewById(R.id.ivHandUp)) + why(screen), 8000, () ->
                !room(roomId).hand(me()).up && !shown(hands.findViewById(R.id.ivHandUp)));
    }
}
