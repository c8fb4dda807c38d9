package com.edu.classroom.interacttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.clivia.DiffItemAdapter;
import com.android.clivia.ViewHolderFactory;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.buzzer.control.BuzzerHandler;
import com.edu.classroom.buzzer.control.BuzzerHandlerFactory;
import com.edu.classroom.buzzer.repository.BuzzerRepoFactory;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder;
import com.edu.classroom.im.ImManager;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.ImManagerMembersInjector;
import com.edu.classroom.im.ChatItemListFilterFactory;
import com.edu.classroom.im.ui.chat.ChatPresenterFactory;
import com.edu.classroom.im.ui.chat.StudentChatViewModel;
import com.edu.classroom.im.ui.view.ChatInputDialogFragment;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.im.ui.view.StudentChatFragmentMembersInjector;
import com.edu.classroom.im.ui.view.adapter.ChatViewHolderFactory;
import com.edu.classroom.quiz.BaseQuizManager;
import com.edu.classroom.quiz.QuizFactory;
import com.edu.classroom.quiz.api.QuizStatus;
import com.edu.classroom.quiz.api.model.QuizInfo;
import com.edu.classroom.quiz.factory.LiveQuizRepository;
import com.edu.classroom.quiz.ui.QuizFragment;
import com.edu.classroom.quiz.ui.QuizFragmentInjector;
import com.edu.classroom.quiz.ui.QuizPresenterFactory;
import com.edu.classroom.quiz.ui.QuizViewModel;
import com.edu.classroom.quiz.ui.widget.AbsQuizView;
import com.edu.classroom.quiz.ui.widget.LatexQuizQuestionView;
import com.edu.classroom.quiz.ui.widget.LatexQuizView;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.signin.SignInPresenter;
import com.edu.classroom.signin.SignInPresenterFactory;
import com.edu.classroom.signin.holder.CounterViewHolderFactory;
import com.edu.classroom.signin.remote.StoreProvider;
import com.edu.classroom.signin.ui.SignInFragmentInjector;
import com.edu.classroom.signin.ui.StudentLiveSignInFragment;
import com.edu.classroom.signin.viewmodel.SignInViewModel;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotRepositoryFactory;
import com.edu.classroom.tools.dark.state.DarkStatusManager;
import com.edu.classroom.tools.dark.state.DarkStatusManagerFactory;
import com.edu.classroom.tools.handup.api.IHandUpApi;
import com.edu.classroom.tools.handup.controller.HandUpControllerImpl;
import com.edu.classroom.tools.handup.controller.PrimaryHandUpController;
import com.edu.classroom.tools.handup.model.HandUpRepositoryImpl;
import com.edu.classroom.tools.handup.repository.RepositoryFactory;
import com.edu.classroom.tools.handup.ui.HandUpViewModel;
import com.edu.classroom.tools.handup.ui.HandsUpFragment;
import com.edu.classroom.tools.handup.ui.HandsUpFragmentInjector;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.vote.presenter.VoteViewModel;
import com.edu.classroom.vote.presenter.VoteViewModelFactory;
import com.edu.classroom.vote.service.VoteServiceFactory;
import com.edu.classroom.vote.ui.BaseVoteFragmentInjector;
import com.edu.classroom.vote.ui.LiveVoteFragment;
import com.edu.classroom.vote.ui.LiveVoteFragmentInjector;
import com.edu.classroom.vote.ui.buzzer.BuzzerAnswerButton;
import com.edu.classroom.vote.ui.buzzer.BuzzerView;
import com.edu.classroom.vote.ui.clicker.ClickerView;
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModel;
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModelFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import edu.drariza.ballot.BallotStatistic;
import edu.drariza.ballot.SubmitBallotRequest;
import edu.drariza.handup.PutDownRequest;
import edu.drariza.room.RoomInfo;
import edu.drariza.signin.SignStatistic;
import standin.InteractionRoutes;

/**
 * The classroom interactions (J24 d–i) as the live classroom screen runs them: each fragment is
 * shown in a host that injects it the way the screen's components do, its room services are built
 * by their factories, and the teacher's side is the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class InteractionJobsTest {

    private InteractionRoom room;
    private ActivityController<InteractionHost> controller;
    private InteractionHost host;

    @Before
    public void setUp() {
        room = new InteractionRoom();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        room.close();
    }

    private void startHost(InteractionHost.Injector injector) {
        InteractionHost.injector = injector;
        controller = Robolectric.buildActivity(InteractionHost.class).setup();
        host = controller.get();
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
        }
        return found;
    }

    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------------------ (d) chat

    @Test
    public void chatPostsShowsTheRoomsMessagesAndHonoursTheBan() throws Exception {
        ImManager imManager = ImManagerFactory.newInstance(InteractionRoom.ROOM, ChatItemListFilterFactory.newInstance());
        ImManagerMembersInjector.injectMessageDispatcher(imManager, room.bus);
        ImManagerMembersInjector.injectContext(imManager, room.app);
        ImManagerMembersInjector.injectRetrofit(imManager, room.retrofit);
        ImManagerMembersInjector.injectPlayStatusHandler(imManager, room.noPlayer);
        StudentChatViewModel viewModel = ChatPresenterFactory.newChatPresenter(imManager, room.eventSink);
        Map<Integer, ViewHolderFactory> factories = new HashMap<>();
        factories.put(R.layout.im_text_chat_item, new ChatViewHolderFactory(imManager));
        DiffItemAdapter adapter = new DiffItemAdapter(factories);
        startHost(fragment -> {
            StudentChatFragment chat = (StudentChatFragment) fragment;
            StudentChatFragmentMembersInjector.injectAdapter(chat, adapter);
            StudentChatFragmentMembersInjector.injectViewModelFactory(chat, new ViewModelFactory<>(() -> viewModel));
            StudentChatFragmentMembersInjector.injectUiHelper(chat, room.toast);
            StudentChatFragmentMembersInjector.injectLogger(chat, room.eventSink);
        });
        StudentChatFragment fragment = new StudentChatFragment();
        host.show(fragment, "chat");
        assertTrue("the ban status is asked", room.await(5000, () ->
                room.server.handled().contains("POST /classroom/chat/v1/get_user_ban_status/")));

        // The student opens the input, writes and sends.
        fragment.toggleInputPanel();
        InteractionRoom.idle(100);
        ChatInputDialogFragment input = (ChatInputDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ChatInputDialogFragment.Companion.getTag());
        assertNotNull("the input dialog is shown", input);
        View inputView = input.getView();
        ((EditText) inputView.findViewById(R.id.et_send_msg)).setText("老师好");
        inputView.findViewById(R.id.tv_send).performClick();

        RecyclerView list = fragment.requireView().findViewById(R.id.rv_chat);
        assertTrue("the posted message comes back by the channel and shows", room.await(8000, () ->
                adapter.getItemCount() == 1 && listText(list).contains("老师好")));
        assertTrue(room.server.handled().contains("POST /classroom/chat/v1/post_message/"));

        // The teacher writes; the message arrives by the channel.
        InteractionRoutes.teacherMessage(room.state(), InteractionRoom.ROOM, "请打开课本");
        assertTrue(room.await(8000, () -> adapter.getItemCount() == 2 && listText(list).contains("请打开课本")));
        assertTrue("the teacher's name is marked", listText(list).contains("(老师)"));

        // The teacher bans the student: the input no longer opens, the tip says why.
        InteractionRoutes.banUser(room.state(), InteractionRoom.ROOM, InteractionRoom.USER_ID, true);
        assertTrue(room.await(8000, () -> {
            Integer status = viewModel.getBanStatus().getValue();
            return status != null && (status & 1) != 0;
        }));
        fragment.dismissInputDialog();
        InteractionRoom.idle(100);
        fragment.toggleInputPanel();
        InteractionRoom.idle(100);
        TextView tip = fragment.requireView().findViewById(R.id.tv_bottom_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(host.getString(R.string.im_ban_myself), tip.getText().toString());
        assertNull("no input while banned", host.getSupportFragmentManager()
                .findFragmentByTag(ChatInputDialogFragment.Companion.getTag()));

        // A post that gets through anyway is refused by the server.
        int before = room.state().channelMessages.size();
        viewModel.sendMessage("还能说话吗");
        assertTrue(room.await(5000, () -> Integer.valueOf(2004).equals(viewModel.getSendResult().getValue())));
        assertEquals(before, room.state().channelMessages.size());
    }

    private static String listText(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (TextView view : find(list, TextView.class)) text.append(view.getText()).append('\n');
        return text.toString();
    }

    // ------------------------------------------------------------------------------ (e) quiz

    @Test
    public void aQuizTheTeacherStartsShowsSubmitsAndShowsTheMarks() throws Exception {
        BaseQuizManager manager = QuizFactory.create(() -> InteractionRoom.ROOM, () -> room.bus,
                () -> new LiveQuizRepository(room.retrofit), QuizDataDecoder::new, () -> null).get();
        QuizViewModel viewModel = QuizPresenterFactory.provideQuizPresenter(manager);
        StimulateChannel stimulate = InteractionRoom.nothing(StimulateChannel.class);
        startHost(fragment -> {
            QuizFragment quiz = (QuizFragment) fragment;
            QuizFragmentInjector.injectViewModelFactory(quiz, new ViewModelFactory<>(() -> viewModel));
            QuizFragmentInjector.injectQuizId(quiz, InteractionRoom.ROOM);
            QuizFragmentInjector.injectBaseDependency(quiz, room.eventSink);
            QuizFragmentInjector.injectBaseViewModel(quiz, room.toast);
            QuizFragmentInjector.injectCoreDependency(quiz, ClassroomType.Live);
            QuizFragmentInjector.injectStimulateChannel(quiz, stimulate);
        });
        manager.init();
        QuizFragment fragment = QuizFragment.Factory.create();
        host.show(fragment, "quiz");
        LatexQuizView quizView = fragment.requireView().findViewById(R.id.class_quiz_view);

        Map<String, String> abcd = new LinkedHashMap<>();
        abcd.put("A", "1");
        abcd.put("B", "2");
        abcd.put("C", "3");
        abcd.put("D", "4");
        InteractionRoutes.startQuiz(room.state(), InteractionRoom.ROOM, "quiz-1", Arrays.asList(
                new InteractionRoutes.Question("q1", "QuestionTypeSingle", "1 + 1 = ?", abcd, new TreeSet<>(Collections.singleton("B"))),
                new InteractionRoutes.Question("q2", "QuestionTypeMultiple", "奇数是？", abcd, new TreeSet<>(Arrays.asList("A", "C")))));

        assertTrue("the quiz shows", room.await(8000, () -> shown(quizView)
                && manager.getStatus().getValue() == QuizStatus.QuizBegin));
        assertTrue("and the screen tells it began", room.messages.contains(R.string.quiz_begin_tip));
        QuizInfo info = manager.getQuizInfo().getValue();
        assertEquals(2, info.getQuestionList().size());
        assertEquals("1", info.getQuestionList().get(0).getQuestionType());

        // The student answers the first question right, the second one partly.
        assertTrue(room.await(5000, () -> question(quizView, "q1") != null));
        question(quizView, "q1").onOptionClick(2, "B");
        quizView.selectQuestion("q2");
        assertTrue(room.await(5000, () -> question(quizView, "q2") != null));
        question(quizView, "q2").onOptionClick(1, "A");
        quizView.submit(false);

        assertTrue("the answers are handed in and marked", room.await(8000, () ->
                manager.getQuizInfo().getValue().getUserQuizRecord() != null));
        assertTrue(room.server.handled().contains("POST /classroom/courseware/quiz/v1/submit_quiz/"));
        edu.drariza.quiz.UserQuizRecord record = manager.getQuizInfo().getValue().getUserQuizRecord();
        assertEquals(Integer.valueOf(1), record.right_cnt);
        assertEquals("50", record.right_percent);
        assertEquals(edu.drariza.quiz.AnswerState.AnswerStateRight, record.user_question_record_map.get("q1").answer_state);
        assertEquals(edu.drariza.quiz.AnswerState.AnswerStatePartRight, record.user_question_record_map.get("q2").answer_state);
        assertTrue(manager.getQuizInfo().getValue().getQuestionList().get(0).getQuestionRecord() != null);

        InteractionRoutes.endQuiz(room.state(), InteractionRoom.ROOM);
        assertTrue(room.await(5000, () -> manager.getStatus().getValue() == QuizStatus.QuizEnded));
        InteractionRoom.idle(1500);

        // The ended quiz shows each question's right answer, the student's and the mark.
        TextView right = quizView.findViewById(R.id.quiz_result_true_pdf);
        TextView mine = quizView.findViewById(R.id.quiz_result_user_pdf);
        android.widget.ImageView mark = quizView.findViewById(R.id.quiz_result_flag_pdf);
        quizView.selectQuestion("q2");
        assertTrue(right.getText().toString(), right.getText().toString().contains("AC"));
        assertTrue(mine.getText().toString(), mine.getText().toString().contains("A"));
        assertEquals("partly right is marked wrong", R.drawable.courseware_quiz_result_error_oval,
                org.robolectric.Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
        quizView.selectQuestion("q1");
        assertTrue(mine.getText().toString(), mine.getText().toString().contains("B"));
        assertEquals(R.drawable.courseware_quiz_result_right_oval,
                org.robolectric.Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    private static LatexQuizQuestionView question(AbsQuizView quizView, String questionId) {
        for (LatexQuizQuestionView view : find(quizView, LatexQuizQuestionView.class)) {
            if (questionId.equals(view.getQuestionId())) return view;
        }
        return null;
    }

    // ------------------------------------------------------------------------------ (f) vote, ballot and (g) buzzer

    private VoteViewModel votePresenter;
    private BuzzerHandler buzzer;

    private LiveVoteFragment showVote() {
        votePresenter = VoteViewModelFactory.newInstance(InteractionRoom.ROOM, VoteServiceFactory.newInstance(), room.bus);
        votePresenter.enterRoom(room.roomInfoProvider).blockingAwait();
        buzzer = BuzzerHandlerFactory.newInstance(BuzzerRepoFactory.newInstance(), room.bus);
        buzzer.enterRoom(room.roomInfoProvider).blockingAwait();
        DarkStatusManager dark = DarkStatusManagerFactory.newInstance(room.bus, InteractionRoom.ROOM);
        VoteSyncViewModel viewModel = VoteSyncViewModelFactory.newInstance(votePresenter, buzzer);
        UserStateController users = InteractionRoom.nothing(UserStateController.class);
        startHost(fragment -> {
            LiveVoteFragment vote = (LiveVoteFragment) fragment;
            LiveVoteFragmentInjector.injectUserApi(vote, users);
            LiveVoteFragmentInjector.injectBuzzerApi(vote, buzzer);
            LiveVoteFragmentInjector.injectDarkToolApi(vote, dark);
            LiveVoteFragmentInjector.injectEventSink(vote, room.eventSink);
            LiveVoteFragmentInjector.injectToast(vote, room.toast);
            BaseVoteFragmentInjector.injectViewModelFactory(vote, new ViewModelFactory<>(() -> viewModel));
        });
        LiveVoteFragment fragment = LiveVoteFragment.Companion.newInstance();
        fragment.setArguments(InteractionRoom.roomArguments("roomId"));
        host.show(fragment, "vote");
        return fragment;
    }

    @Test
    public void aVoteShowsItsChoiceSubmitsOnceAndTheBallotStatisticCounts() throws Exception {
        LiveVoteFragment fragment = showVote();
        ClickerView clicker = fragment.requireView().findViewById(R.id.clicker_view);

        InteractionRoutes.startVote(room.state(), InteractionRoom.ROOM, "vote-1", true, 4, Collections.singletonList(1));
        assertTrue("the vote shows", room.await(8000, () -> clicker.getVisibility() == View.VISIBLE));
        assertTrue(room.server.handled().contains("POST /classroom/tools/vote/v1/user_vote_record"));

        // The student chooses B and submits.
        ViewGroup options = clicker.findViewById(R.id.option_container);
        assertEquals(4, options.getChildCount());
        options.getChildAt(1).performClick();
        View submit = clicker.findViewById(R.id.clicker_submit_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        InteractionRoutes.Vote vote = InteractionRoutes.room(room.state(), InteractionRoom.ROOM).votes.get("vote-1");
        assertTrue("the choice is counted", room.await(8000, () -> vote.choices.size() == 1
                && Boolean.TRUE.equals(clicker.hasResult())));
        assertEquals(Collections.singletonList(1), vote.choices.get(InteractionRoom.USER_ID));
        assertTrue("and the right answer is shown", clicker.submitAnswers());

        // A second submit of the same vote is refused; the count stays.
        List<Throwable> refused = new ArrayList<>();
        votePresenter.submitVote(InteractionRoom.ROOM, "vote-1", Collections.singletonList(2),
                edu.drariza.common.InteractiveScene.InteractiveSceneLive, null, e -> {
                    refused.add(e);
                    return kotlin.Unit.INSTANCE;
                }, false);
        assertTrue(room.await(5000, () -> !refused.isEmpty()));
        assertEquals(1, vote.choices.size());

        InteractionRoutes.setVoteStatus(room.state(), InteractionRoom.ROOM, "VoteClose");
        assertTrue("closing the vote hides it", room.await(8000, () -> clicker.getVisibility() != View.VISIBLE));

        // A ballot: the student's and a classmate's choices come back as the statistic.
        BallotManager ballots = BallotManagerFactory.newInstance(BallotRepositoryFactory.newInstance(), room.bus, InteractionRoom.ROOM);
        ballots.enterRoom(room.roomInfoProvider).blockingAwait();
        List<BallotStatistic> statistics = new ArrayList<>();
        ballots.getBallotResult().subscribe(statistics::add);
        List<Object> shown = new ArrayList<>();
        ballots.getBallotInfo().subscribe(shown::add);
        InteractionRoutes.startBallot(room.state(), InteractionRoom.ROOM, "ballot-1", "你喜欢哪个？", Arrays.asList("甲", "乙", "丙"));
        assertTrue(room.await(5000, () -> !shown.isEmpty()));
        room.retrofit.create(com.edu.classroom.tools.ballot.BallotApi.class).submitBallot(new SubmitBallotRequest.Builder()
                .room_id(InteractionRoom.ROOM).ballot_id("ballot-1").select_options(Collections.singletonList(2)).build()).blockingGet();
        InteractionRoutes.ballotChoice(room.state(), InteractionRoom.ROOM, "s2", Collections.singletonList(2));
        assertTrue("the statistic shows the counts", room.await(5000, () -> !statistics.isEmpty()
                && statistics.get(statistics.size() - 1).total_count == 2));
        assertEquals(Arrays.asList(0, 0, 2), statistics.get(statistics.size() - 1).option_count_list);
        ballots.exitRoom().blockingAwait();
    }

    @Test
    public void theFirstToPressWinsTheBuzzerAndALaterPressShowsTheFailedView() throws Exception {
        LiveVoteFragment fragment = showVote();
        BuzzerView buzzerView = fragment.requireView().findViewById(R.id.buzzer_view);
        List<String> infos = new ArrayList<>();
        buzzer.observeBuzzerInfo().subscribe(i -> infos.add(i.getBuzzerSwitch() + "/" + i.getBuzzerStatus()));
        // The room's state machine arrives first without a buzzer round (as on entering the room).
        InteractionRoutes.setRoomChat(room.state(), InteractionRoom.ROOM, true);
        room.deliver();

        InteractionRoutes.startBuzzer(room.state(), InteractionRoom.ROOM, "bz-1");
        room.deliver();
        // The boards count down; then the button shows and the student presses it.
        BuzzerAnswerButton button = find(buzzerView, BuzzerAnswerButton.class).get(0);
        for (int i = 0; i < 10; i++) {
            InteractionRoom.idle(500);
        }
        assertTrue("the answer button shows after the countdown", shown(button));
        press(button);
        assertTrue("the student wins: " + infos, room.await(8000, () ->
                InteractionRoom.USER_ID.equals(InteractionRoutes.room(room.state(), InteractionRoom.ROOM).buzzer.winnerId)
                        && shown(dialog(buzzerView, true))));
        assertFalse(shown(dialog(buzzerView, false)));

        // Second round: a classmate is first; the student's later press loses.
        InteractionRoutes.startBuzzer(room.state(), InteractionRoom.ROOM, "bz-2");
        room.deliver();
        InteractionRoutes.press(room.state(), InteractionRoom.ROOM, "bz-2", "s2", "小红", "");
        List<String> winners = new ArrayList<>();
        buzzer.answerBuzzer(InteractionRoom.ROOM, "bz-2", InteractionRoom.USER_ID, response -> {
            winners.add(response.student_id);
            return kotlin.Unit.INSTANCE;
        }, null);
        assertTrue("the later press shows the failed view", room.await(8000, () ->
                shown(dialog(buzzerView, false))));
        assertEquals(Collections.singletonList("s2"), winners);
        TextView tips = dialog(buzzerView, false).findViewById(R.id.buzzer_result_failed_tips);
        assertEquals("小红抢到第一名了", tips.getText().toString());
    }

    private static View dialog(BuzzerView view, boolean success) {
        int id = success ? R.id.iv_avatar : R.id.buzzer_result_failed_tips;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.findViewById(id) != null && child.findViewById(R.id.dialog_container) != null) return child;
        }
        throw new AssertionError("no buzzer dialog");
    }

    private static void press(BuzzerAnswerButton button) {
        View target = button.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        InteractionRoom.idle(50);
    }

    // ------------------------------------------------------------------------------ (h) sign-in

    @Test
    public void aSignInShowsSigningInRecordsItAndALateOneShowsTimeUp() throws Exception {
        SignInPresenter presenter = SignInPresenterFactory.newInstance(room.bus, StoreProvider.newInstance());
        // The class began a minute ago: the countdown to it is over.
        RoomInfo info = new RoomInfo.Builder().room_id(InteractionRoom.ROOM)
                .scheduled_begin_ts(System.currentTimeMillis() / 1000 - 60).build();
        RoomSession2 session = InteractionRoom.nothing(RoomSession2.class, InteractionRoom.liveRoomInfo(info));
        SignInViewModel viewModel = new SignInViewModel(session, presenter, InteractionRoom.ROOM);
        Map<Integer, ViewHolderFactory> factories = new HashMap<>();
        factories.put(R.layout.student_live_simple_avater_item, new com.edu.classroom.signin.holder.ViewHolderFactory());
        factories.put(R.layout.student_live_avater_item, new CounterViewHolderFactory());
        startHost(fragment -> {
            StudentLiveSignInFragment sign = (StudentLiveSignInFragment) fragment;
            SignInFragmentInjector.injectViewModel(sign, new ViewModelFactory<>(() -> viewModel));
            SignInFragmentInjector.injectService(sign, new DiffItemAdapter(factories));
            SignInFragmentInjector.injectRouter(sign, new DiffItemAdapter(factories));
            SignInFragmentInjector.injectNavigator(sign, room.toast);
        });
        StudentLiveSignInFragment fragment = StudentLiveSignInFragment.newInstance(InteractionRoom.ROOM);
        host.show(fragment, "sign");
        View root = fragment.requireView();

        InteractionRoutes.setSignIn(room.state(), InteractionRoom.ROOM, true);
        TextView button = root.findViewById(R.id.sign_btn);
        assertTrue("the sign-in shows", room.await(8000, () -> root.getVisibility() == View.VISIBLE && button.isEnabled()));
        assertTrue(room.server.handled().contains("POST /classroom/tools/sign/v1/user_sign_record/"));
        assertEquals("late: the countdown shows time up", View.VISIBLE,
                root.findViewById(R.id.sign_counter_time_up).getVisibility());

        button.performClick();
        assertTrue("signing in is recorded", room.await(8000, () ->
                InteractionRoutes.room(room.state(), InteractionRoom.ROOM).signers.size() == 1));
        TextView count = root.findViewById(R.id.sign_count);
        assertTrue("and counted", room.await(5000, () -> "1".equals(count.getText().toString())));
        assertFalse("the button is off once signed", button.isEnabled());

        InteractionRoutes.setSignIn(room.state(), InteractionRoom.ROOM, false);
        assertTrue("closing the sign-in hides it", room.await(5000, () -> root.getVisibility() == View.GONE));
    }

    // ------------------------------------------------------------------------------ (i) hand-up

    @Test
    public void raisingAndPuttingDownTheHandGoToTheServerAndClearHandupClearsIt() throws Exception {
        HandUpControllerImpl controllerImpl = new PrimaryHandUpController(room.bus,
                InteractionRoom.nothing(UserStateController.class), new HandUpRepositoryImpl());
        HandUpViewModel viewModel = new HandUpViewModel(InteractionRoom.ROOM, controllerImpl);
        startHost(fragment -> {
            HandsUpFragment hands = (HandsUpFragment) fragment;
            HandsUpFragmentInjector.injectViewModelFactory(hands, new ViewModelFactory<>(() -> viewModel));
            HandsUpFragmentInjector.injectApi(hands, RepositoryFactory.newRepository());
            HandsUpFragmentInjector.injectBus(hands, room.eventSink);
        });
        HandsUpFragment fragment = HandsUpFragment.Companion.newInstance();
        host.show(fragment, "hands");
        View root = fragment.requireView();
        InteractionRoutes.Room state = InteractionRoutes.room(room.state(), InteractionRoom.ROOM);
        // The hand's state is asked first (before the student can raise it).
        assertTrue(room.await(5000, () -> room.server.handled().contains("POST /classroom/tools/handup/v1/get_user_handup")));

        root.findViewById(R.id.rlTvHandUpContainer).performClick();
        assertTrue("the raised hand goes to the server", room.await(8000, () ->
                state.hands.containsKey(InteractionRoom.USER_ID) && state.hands.get(InteractionRoom.USER_ID).up));
        assertTrue("and shows", room.await(5000, () -> root.findViewById(R.id.ivHandUp).getVisibility() == View.VISIBLE));
        assertTrue(room.events.contains("sdkclass_raise_hand"));

        // Putting it down.
        room.retrofit.create(IHandUpApi.class).putDown(new PutDownRequest.Builder()
                .room_id(InteractionRoom.ROOM).user_id(InteractionRoom.USER_ID).build()).blockingGet();
        assertFalse(state.hands.get(InteractionRoom.USER_ID).up);
        assertTrue("the lowered hand reaches the screen", room.await(8000, () -> {
            InteractionRoom.idle(500);
            return root.findViewById(R.id.ivHandUp).getVisibility() == View.GONE;
        }));

        // Raised again, then the teacher clears every hand with a tip.
        root.findViewById(R.id.rlTvHandUpContainer).performClick();
        assertTrue(room.await(8000, () -> state.hands.get(InteractionRoom.USER_ID).up
                && root.findViewById(R.id.ivHandUp).getVisibility() == View.VISIBLE));
        assertTrue(room.await(5000, () -> controllerImpl.getHandUpAttrSubject().getValue() != null
                && Boolean.TRUE.equals(controllerImpl.getHandUpAttrSubject().getValue().is_hand_up)));
        List<String> tips = new ArrayList<>();
        controllerImpl.getTipsSubject().subscribe(tips::add);
        InteractionRoutes.clearHandUp(room.state(), InteractionRoom.ROOM, "老师已放下所有举手");
        assertTrue("clear_handup clears it", room.await(8000, () -> {
            InteractionRoom.idle(500);
            return root.findViewById(R.id.ivHandUp).getVisibility() == View.GONE;
        }));
        assertEquals(Collections.singletonList("老师已放下所有举手"), tips);
        assertFalse(state.hands.get(InteractionRoom.USER_ID).up);
    }
}
