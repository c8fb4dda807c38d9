/*
 * Checks interaction logic under Robolectric without the live screen: quiz answer parsing and
 * selection, the buzzer and clicker presenters' transitions, vote status after a record reports no
 * submit, the chat filters, deduplicator and ban bitmask, and the sign-in countdown. Before each
 * test, setUp prepares the classroom config and the UI, Clivia and Fresco libraries the views
 * need. The quiz tests build one three-question quiz from message builders, bind each question
 * into its own view and wait for the options to be laid out before tapping. The presenter tests
 * record listener calls by name and compare them with the exact expected order.
 */
package com.edu.classroom.interacttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.android.clivia.Clivia;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.ui.UiConfig;
import com.edu.classroom.im.ChatItemDeduplicator;
import com.edu.classroom.im.StudentSystemEventFilter;
import com.edu.classroom.im.SystemEventFilter;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.quiz.QuizFactory;
import com.edu.classroom.quiz.api.QuizStatus;
import com.edu.classroom.quiz.api.model.QuizInfo;
import com.edu.classroom.quiz.api.model.QuizQuestionInfo;
import com.edu.classroom.quiz.ui.widget.LatexQuizQuestionView;
import com.edu.classroom.signin.ui.SignCounterView;
import com.edu.classroom.vote.presenter.SubmitStatus;
import com.edu.classroom.vote.presenter.VotePresenter;
import com.edu.classroom.vote.service.VoteService;
import com.edu.classroom.vote.ui.buzzer.BuzzerListener;
import com.edu.classroom.vote.ui.buzzer.BuzzerPresenter;
import com.edu.classroom.vote.ui.buzzer.BuzzerEvent;
import com.edu.classroom.vote.ui.buzzer.BuzzerView;
import com.edu.classroom.vote.ui.clicker.ClickerListener;
import com.edu.classroom.vote.ui.clicker.ClickerPhase;
import com.edu.classroom.vote.ui.clicker.ClickerPresenter;
import com.edu.classroom.vote.ui.clicker.ClickerSelectionState;
import com.edu.classroom.vote.ui.clicker.ClickerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import edu.drariza.chat.ChatItem;
import edu.drariza.common.InteractiveScene;
import edu.drariza.quiz.QuestionMeta;
import edu.drariza.quiz.QuestionMode;
import edu.drariza.quiz.QuestionType;
import edu.drariza.quiz.Quiz;
import edu.drariza.quiz.QuizQuestion;
import edu.drariza.quiz.QuizRecord;
import edu.drariza.quiz.QuizState;
import edu.drariza.room.UserRoomRole;
import edu.drariza.vote.GetUserVoteRecordResponse;
import edu.drariza.vote.SubmitVoteResponse;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the interactions apart from their screens: how quiz answers are chosen and marked,
 * the vote and buzzer state machines, which chat items are shown, and the sign-in countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class InteractionRulesTest {

    /**
     * Room id used for the quiz factory, question binding and the vote presenter alike.
     */
    private static final String ROOM = "room-rules-1";
    /**
     * The chat test expects a lift-user event naming this id to be kept, and the same event naming
     * u9 to be dropped.
     */
    private static final String USER_ID = "s1";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        setUpClassroom(app);
    }

    /** The classroom set up as the app does at its start (the quiz views and the chat filter read it). */
    private static void setUpClassroom(Application app) {
        com.edu.classroom.boardtest.ClassroomTestSetup.configureClassroom(app);
        try {
            UiConfig.get();
        } catch (RuntimeException notYet) {
            UiConfig.init(new UiConfig.Builder().build());
        }
        try {
            Clivia.getInstance();
        } catch (RuntimeException notYet) {
            Clivia.initialize(new Clivia.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader is put in test mode before Fresco.initialize, which loads native code
            // through it.
            SoLoader.setInTestMode();
            Fresco.initialize(app);
        }
    }

    // ------------------------------------------------------------------------------ quiz answers

    private static QuizQuestion question(String id, QuestionType type, String options, String answers) {
        // options is a JSON object of key to text and answers a JSON list of keys or a plain key;
        // content and hint are filled in so that the question view has text to bind.
        return new QuizQuestion.Builder().question_id(id).question_meta(new QuestionMeta.Builder()
                .question_id(id).question_type(type).content("题目" + id).options(options).answers(answers)
                .hint_text("").build()).build();
    }

    private QuizInfo quiz() {
        // Single choice with answer B, multiple choice with answers A and C, and true-or-false
        // with answer "1" given as a plain key rather than a list.
        Quiz quiz = new Quiz.Builder().quiz_id("quiz-r").question_mode(QuestionMode.Static).question_list(Arrays.asList(
                question("single", QuestionType.QuestionTypeSingle, "{\"A\":\"1\",\"B\":\"2\",\"C\":\"3\"}", "[\"B\"]"),
                question("multi", QuestionType.QuestionTypeMultiple, "{\"A\":\"1\",\"B\":\"2\",\"C\":\"3\"}", "[\"A\",\"C\"]"),
                question("judge", QuestionType.QuestionTypeTrueOrFalse, "{\"1\":\"对\",\"0\":\"错\"}", "1"))).build();
        QuizRecord record = new QuizRecord.Builder().quiz_id("quiz-r").quiz_state(QuizState.QuizStateBegun).build();
        QuizInfo info = QuizFactory.createWithId(ROOM).buildQuizInfo(record, null, quiz, "", null);
        // The status is set to QuizBegin explicitly; the last block of the quiz test shows that a
        // view ignores taps while the status is QuizDefault.
        info.setQuizStatus(QuizStatus.QuizBegin);
        return info;
    }

    /**
     * Binds one question into a new view and waits for its options to join the grid.
     */
    private LatexQuizQuestionView shown(QuizInfo info, int index) throws InterruptedException {
        LatexQuizQuestionView view = new LatexQuizQuestionView(app);
        view.bind(info, ROOM, info.getQuestionList().get(index), false);
        // The options join the grid once their text is laid out (off the main thread).
        android.view.ViewGroup grid = view.findViewById(R.id.option_grid_layout);
        int options = info.getQuestionList().get(index).getOptionMap().size();
        // Up to 250 rounds of running the main looper and sleeping 20 ms, about 5 s at most. A
        // real sleep is needed because the text is laid out on another thread.
        for (int i = 0; i < 250 && grid.getChildCount() < options; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the options are shown", options, grid.getChildCount());
        return view;
    }

    @Test
    public void quizAnswersFollowTheQuestionType() throws Exception {
        QuizInfo info = quiz();
        QuizQuestionInfo single = info.getQuestionList().get(0);
        QuizQuestionInfo multi = info.getQuestionList().get(1);
        QuizQuestionInfo judge = info.getQuestionList().get(2);
        // The option map keeps the JSON order A, B, C.
        assertEquals(Arrays.asList("A", "B", "C"), new ArrayList<>(single.getOptionMap().keySet()));
        assertEquals(new TreeSet<>(Arrays.asList("A", "C")), multi.getAnswerSet());
        assertEquals("a plain key list is read too", Collections.singleton("1"), judge.getAnswerSet());

        // Single choice: the last option counts, a tap on it again clears it.
        LatexQuizQuestionView view = shown(info, 0);
        // The first argument counts options from 1 here: 1 is A, 2 is B, 3 is C.
        view.onOptionClick(1, "A");
        view.onOptionClick(2, "B");
        assertEquals(Collections.singleton("B"), single.getSelectedAnswers());
        assertTrue(single.matchesAnswerSet(single.getSelectedAnswers()));
        // A second tap on the selected B deselects it, leaving the selection empty.
        view.onOptionClick(2, "B");
        assertTrue(single.getSelectedAnswers().isEmpty());

        // Multiple choice: options toggle; right only with all the right ones.
        view = shown(info, 1);
        view.onOptionClick(1, "A");
        assertFalse(multi.matchesAnswerSet(multi.getSelectedAnswers()));
        view.onOptionClick(3, "C");
        assertTrue(multi.matchesAnswerSet(multi.getSelectedAnswers()));
        // Tapping A again removes it, leaving only C selected.
        view.onOptionClick(1, "A");
        assertEquals(Collections.singleton("C"), multi.getSelectedAnswers());

        // Judgement: one of true and false.
        view = shown(info, 2);
        view.onOptionClick(1, "1");
        // Picking false after true replaces the choice, and false isn't the right answer.
        view.onOptionClick(2, "0");
        assertEquals(Collections.singleton("0"), judge.getSelectedAnswers());
        assertFalse(judge.matchesAnswerSet(judge.getSelectedAnswers()));

        // Before the quiz begins no answer is taken.
        info.setQuizStatus(QuizStatus.QuizDefault);
        // A fresh view bound while the status is QuizDefault. The single question's selection was
        // already empty, so it staying empty shows that the tap was ignored.
        shown(info, 0).onOptionClick(1, "A");
        assertTrue(single.getSelectedAnswers().isEmpty());
    }

    // ------------------------------------------------------------------------------ state machines

    @Test
    public void theBuzzerShowsHidesAndShowsTheResultInTurn() {
        List<String> calls = new ArrayList<>();
        // reset is recorded as "result", so the call list reads as show, hide and result steps.
        BuzzerPresenter presenter = new BuzzerPresenter(new BuzzerView(app), new BuzzerListener() {
            @Override
            public void show() {
                calls.add("show");
            }

            @Override
            public void hide() {
                calls.add("hide");
            }

            @Override
            public void reset() {
                calls.add("result");
            }
        });
        // A rejected event returns false and makes no listener call.
        assertFalse("a round can't start before the buzzer is shown", presenter.process(BuzzerEvent.Answering.INSTANCE));
        assertTrue(presenter.process(BuzzerEvent.Idle.INSTANCE));
        assertTrue(presenter.process(BuzzerEvent.Answering.INSTANCE));
        assertTrue(presenter.process(BuzzerEvent.Answered.INSTANCE));
        assertFalse("a repeated result is ignored", presenter.process(BuzzerEvent.Answered.INSTANCE));
        assertTrue("a new round after a result", presenter.process(BuzzerEvent.Answering.INSTANCE));
        assertTrue(presenter.process(BuzzerEvent.Locked.INSTANCE));
        // Five accepted events yield six calls, so one transition makes two listener calls; the
        // list fixes the exact order.
        assertEquals(Arrays.asList("show", "hide", "result", "show", "hide", "show"), calls);
    }

    @Test
    public void theClickerFollowsTheVotesStates() {
        List<String> calls = new ArrayList<>();
        // The recorder's names map onPressed to hide, onReleased to show, onCancelled to restore
        // and onCleared to answer.
        ClickerPresenter presenter = new ClickerPresenter(new ClickerView(app), recorder(calls, "hide", "show", "restore", "answer"));
        assertEquals(ClickerPhase.Idle.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Cleared.INSTANCE);
        assertEquals(ClickerPhase.Ready.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Cleared.INSTANCE);
        assertEquals("Cleared is handled only when idle", ClickerPhase.Ready.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Disabled.INSTANCE);
        assertEquals(ClickerPhase.Running.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Locked.INSTANCE);
        assertEquals("a submitted vote is not locked again", ClickerPhase.Running.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Active.INSTANCE);
        assertEquals(ClickerPhase.Idle.INSTANCE, presenter.getState());
        presenter.dispatchEvent(ClickerSelectionState.Locked.INSTANCE);
        assertEquals(ClickerPhase.Finished.INSTANCE, presenter.getState());
        // Read through that mapping, the calls were onReleased, onCancelled, onPressed and
        // onCleared in that order; the two ignored events made none.
        assertEquals(Arrays.asList("show", "restore", "hide", "answer"), calls);
    }

    @Test
    public void theClickersListenerIsToldOfTheClearedEventToo() {
        List<String> calls = new ArrayList<>();
        // The presenter comes from the view's createHolder rather than from the constructor.
        ClickerPresenter presenter = new ClickerView(app).createHolder(recorder(calls, "pressed", "released", "cancelled", "cleared"));
        presenter.dispatchEvent(ClickerSelectionState.Locked.INSTANCE);
        assertEquals(Collections.singletonList("cleared"), calls);
    }

    /** A clicker listener that notes each event under the given name, in the order pressed, released, cancelled, cleared. */
    private static ClickerListener recorder(List<String> calls, String pressed, String released, String cancelled, String cleared) {
        return new ClickerListener() {
            @Override
            public void onPressed(ClickerPresenter option) {
                calls.add(pressed);
            }

            @Override
            public void onReleased(ClickerPresenter option) {
                calls.add(released);
            }

            @Override
            public void onCancelled(ClickerPresenter option) {
                calls.add(cancelled);
            }

            @Override
            public void onCleared(ClickerPresenter option) {
                calls.add(cleared);
            }
        };
    }

    @Test
    public void aVoteRecordWithoutTheStudentsRecordReadsAsNotSubmitted() {
        // A service whose submit does nothing and whose record call answers at once, on the
        // calling thread, with has_submitted false.
        VoteService notVoted = new VoteService() {
            @Override
            public Disposable submitVote(String roomId, String voteId, List<Integer> selection, InteractiveScene scene,
                    Function1<? super SubmitVoteResponse, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
                return Disposables.empty();
            }

            @Override
            public Disposable getVoteRecord(String roomId, String voteId,
                    Function1<? super GetUserVoteRecordResponse, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
                onSuccess.invoke(new GetUserVoteRecordResponse.Builder().has_submitted(false).build());
                return Disposables.empty();
            }
        };
        // The message bus is built from two empty maps.
        VotePresenter presenter = new VotePresenter(ROOM, notVoted, new MessageBusImpl(Collections.emptyMap(), Collections.emptyMap()));
        List<GetUserVoteRecordResponse> answers = new ArrayList<>();
        presenter.getUserVoteRecord(ROOM, "vote-r", r -> { answers.add(r); return Unit.INSTANCE; }, e -> Unit.INSTANCE, false);
        // The answer was delivered synchronously through the success callback exactly once, and
        // the presenter's status stays UnCommitted.
        assertEquals(1, answers.size());
        assertEquals(SubmitStatus.UnCommitted, presenter.getSubmitStatus());
    }

    // ------------------------------------------------------------------------------ chat filter

    private static ChatItem user(String id, String text) {
        // The user id is "u" followed by the message id, and the role is student.
        return new ChatItem.Builder().msg_id(id).chat_type(ChatItem.ChatType.ChatTypeUser).content(text)
                .user_info(new ChatItem.ChatUserInfo.Builder().user_id("u" + id).user_name("同学")
                        .user_role(UserRoomRole.UserRoomRoleStudent).build()).build();
    }

    private static ChatItem event(String id, ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType type, String... uids) {
        List<ChatItem.ChatUserInfo> users = new ArrayList<>();
        for (String uid : uids) users.add(new ChatItem.ChatUserInfo.Builder().user_id(uid).build());
        ChatItem.RichTextInfo.SystemEventMsg.Builder msg = new ChatItem.RichTextInfo.SystemEventMsg.Builder().uid_list(users);
        // With a null type no event type is set on the message.
        if (type != null) msg.event_type(type);
        return new ChatItem.Builder().msg_id(id).chat_type(ChatItem.ChatType.ChatTypeSystem)
                .rich_text_info(new ChatItem.RichTextInfo.Builder().event_msg(msg.build()).build()).build();
    }

    private static List<String> ids(List<ChatItem> items) {
        List<String> ids = new ArrayList<>();
        for (ChatItem item : items) ids.add(item.msg_id);
        return ids;
    }

    @Test
    public void theChatShowsMessagesAndOnlyTheEventsMeantForTheStudent() {
        // Seven items: a student message, a student joining, a teacher joining, a lift event
        // naming this student, a lift event naming u9, a system item with no event, and a room
        // ban.
        List<ChatItem> items = Arrays.asList(
                user("1", "你好"),
                event("2", ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentEnter, "u9"),
                event("3", ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeTeacherEnter, "t1"),
                event("4", ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser, USER_ID),
                event("5", ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser, "u9"),
                new ChatItem.Builder().msg_id("6").chat_type(ChatItem.ChatType.ChatTypeSystem).build(),
                event("7", ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanRoom));
        // The student filter drops the student joining (2), the lift event naming another user (5)
        // and the system item without an event (6).
        assertEquals(Arrays.asList("1", "3", "4", "7"), ids(new StudentSystemEventFilter().filterItems(items)));
        assertEquals("the other filter hides teachers coming and going too", Arrays.asList("1", "4", "7"),
                ids(new SystemEventFilter().filterItems(items)));
        // A null list comes back as null rather than as an empty list.
        assertNull(new StudentSystemEventFilter().filterItems(null));

        // The deduplicator keeps its memory across calls, so "2" passed again in the second batch
        // is dropped.
        ChatItemDeduplicator seen = new ChatItemDeduplicator();
        assertEquals(Arrays.asList("1", "2"), ids(seen.filterNew(Arrays.asList(user("1", "a"), user("2", "b")))));
        assertEquals("an item seen before is dropped", Collections.singletonList("3"),
                ids(seen.filterNew(Arrays.asList(user("2", "b"), user("3", "c")))));

        // The ban flags: 1 the student, 2 the room, 4 a quiz running.
        assertTrue(ImManager.BitMaskHelper.intersects(1 | 4, 4));
        assertFalse(ImManager.BitMaskHelper.intersects(2, 1));
        // 0x10 equals itself yet doesn't intersect, since it lies above the low four bits.
        assertFalse("only the low four bits count", ImManager.BitMaskHelper.intersects(0x10, 0x10));
    }

    // ------------------------------------------------------------------------------ sign-in countdown

    @Test
    public void theSignInCountdownShowsMinutesAndSecondsAndEnds() {
        SignCounterView counter = new SignCounterView(app, null);
        List<String> finished = new ArrayList<>();
        // 125000 ms is 2 min 5 s, hence 02:05 once the main looper has run.
        counter.start(125_000L, () -> finished.add("done"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05", digits(counter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 s about 65 s remain. Checking only the "01:0" prefix leaves room for the tick
        // landing a second off.
        assertTrue(digits(counter).startsWith("01:0"));
        assertTrue(finished.isEmpty());
        // Another 70 s, 130 s in all, goes past the 125 s, so the end callback has run exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(Collections.singletonList("done"), finished);
        assertEquals("00:00", digits(counter));

        // A class that has begun already: the countdown ends at once.
        counter.start(-1L, () -> finished.add("late"));
        assertEquals(Arrays.asList("done", "late"), finished);
        assertEquals("00:00", digits(counter));
    }

    /**
     * The four digit views joined as MM:SS.
     */
    private static String digits(SignCounterView counter) {
        return text(counter, R.id.countdown_digital_1) + text(counter, R.id.countdown_digital_2) + ":"
                + text(counter, R.id.countdown_digital_3) + text(counter, R.id.countdown_digital_4);
    }

    private static String text(SignCounterView counter, int id) {
        return ((TextView) counter.findViewById(id)).getText().toString();
    }
}
