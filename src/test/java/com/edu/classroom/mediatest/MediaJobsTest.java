package com.edu.classroom.mediatest;

import android.app.Application;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.clivia.Clivia;
import com.android.clivia.DiffItemAdapter;
import com.android.clivia.ViewHolderFactory;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.board.ViewExposureListener;
import com.edu.classroom.board.listener.ViewFactory;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.playback.PlayerListenerAdapter;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.request.IApertureRequest;
import com.edu.classroom.room.RoomEventListener;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.room.model.LiveRoomInfo;
import com.edu.classroom.room.model.RoomInfoProvider;
import com.edu.classroom.rtc.di.ClassroomRtcManager;
import com.edu.classroom.rtc.engine.EngineManager;
import com.edu.classroom.stage.StageDecoder;
import com.edu.classroom.student.StudentViewModel;
import com.edu.classroom.student.StudentsFragment;
import com.edu.classroom.student.di.StudentsFragmentCallback;
import com.edu.classroom.teacher.TeacherPresenter;
import com.edu.classroom.teacher.TeacherRtcFragment;
import com.edu.classroom.teacher.rtc.TeacherRtcListener;
import com.edu.classroom.teacher.widget.ECLiveCoverView;
import com.edu.classroom.user.UserFactory;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.user.api.UserStateStore;
import com.edu.equipment.EquipmentStatusRepository;
import com.edu.equipment.GroupAuthManager;
import com.edu.equipment.RtcStreamProvider;
import com.edu.equipment.StageRotateHandler;
import com.ss.video.rtc.engine.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import edu.drariza.authorize.GroupAuth;
import edu.drariza.common.ErrNo;
import edu.drariza.common.Fsm;
import edu.drariza.room.ChannelConfig;
import edu.drariza.room.ClientType;
import edu.drariza.room.RoomInfo;
import edu.drariza.room.RtcConfig;
import edu.drariza.stage.ApplyLinkMicResponse;
import edu.drariza.stage.ApplyLinkMicRequest;
import edu.drariza.stage.DownMicRequest;
import edu.drariza.stage.GetRankOfApplicantsRequest;
import edu.drariza.stage.GetRankOfApplicantsResponse;
import edu.drariza.stage.UserStageInfo;
import edu.drariza.stage.UserStageStatus;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;
import standin.MediaRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The classroom's media jobs through the classes as the classroom screen builds and calls them:
 * the room's RTC manager joining the room's rtc_conf over the Oner engine (the vendor answered by
 * the stand-in server, the vendor itself a stand-in), the teacher's window, the row of students on
 * stage, applying for the mic and the stage, and the teacher switching the student's camera and
 * microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class MediaJobsTest {

    private static final String ROOM = "2001";
    private static final String TEACHER = "teacher-" + ROOM;

    private MediaTestSetup setup;
    private MessageBusImpl bus;
    private UserStateController users;
    private ClassroomRtcManager rtc;
    private RtcStreamProvider streams;

    @Before
    public void setUp() {
        setup = MediaTestSetup.start();
        Clivia.initialize(new Clivia.Builder().build());
        bus = MediaTestSetup.newBus();
        MediaRoutes.room(setup.state(), ROOM);
        users = UserFactory.create(() -> ROOM, () -> bus, () -> new com.edu.classroom.user.repo.UserRepo() {
        }).get();
        rtc = new ClassroomRtcManager(ROOM, ClientType.ClientTypeStudentNormal, users);
        streams = new RtcStreamProvider(rtc, users);
    }

    @After
    public void tearDown() throws Exception {
        rtc.exitRoom().blockingAwait();
        // The engine is given back on EngineManager's thread; wait for it so the next test starts
        // with no engine.
        EngineManager.getExecutor().submit(() -> {
        }).get();
        MediaTestSetup.idle(200);
    }

    private static boolean fail(Object detail) {
        throw new AssertionError("the vendor engine did not join; server calls: " + detail);
    }

    private void joinRoom() throws Exception {
        RoomInfo roomInfo = new RoomInfo.Builder().room_id(ROOM).teacher_id(TEACHER).teacher_name("王老师").build();
        RtcConfig rtcConfig = new RtcConfig.Builder().rtc_app_id("standin-rtc").rtc_token("token-" + ROOM).build();
        LiveRoomInfo info = new LiveRoomInfo(roomInfo, new ChannelConfig.Builder().build(), rtcConfig,
                new Fsm.Builder().build(), null, null);
        rtc.enterRoom(info).blockingAwait();
        assertTrue("the vendor engine joins the room's channel with the teacher in it",
                MediaTestSetup.await(15000, () -> RtcEngine.getInstance() != null
                        && RtcEngine.getInstance().getRemoteUsers().contains(TEACHER)) || fail(setup.server().handled()));
    }

    // ---------------------------------------------------------------- the teacher's window

    public static class TeacherHost extends FragmentActivity implements TeacherRtcListener {
        static UserStateController users;
        static ViewModelFactory<TeacherPresenter> factory;

        @Override
        public void bindFragment(TeacherRtcFragment fragment) {
            fragment.userApi = users;
            fragment.viewModelFactory = factory;
        }
    }

    private static final class Room implements RoomSession2 {
        final MutableLiveData<RoomInfo> info = new MutableLiveData<>();

        @Override
        public Completable enterRoom() {
            return Completable.complete();
        }

        @Override
        public Completable exitRoom() {
            return Completable.complete();
        }

        @Override
        public void onEnterForeground() {
        }

        @Override
        public void onEnterBackground() {
        }

        @Override
        public void addListener(RoomEventListener listener) {
        }

        @Override
        public MutableLiveData<RoomInfo> getRoomInfo() {
            return info;
        }
    }

    @Test
    public void teacherVideoShowsOnceTheRoomsRtcIsJoined() throws Exception {
        Room room = new Room();
        room.info.setValue(new RoomInfo.Builder().room_id(ROOM).teacher_id(TEACHER).teacher_name("王老师").build());
        TeacherPresenter presenter = new TeacherPresenter(room, new EquipmentStatusRepository(bus));
        presenter.apertureProvider = streams;
        TeacherHost.users = users;
        TeacherHost.factory = new ViewModelFactory<>(() -> presenter);
        FragmentActivity activity = Robolectric.buildActivity(TeacherHost.class).setup().get();
        TeacherRtcFragment fragment = new TeacherRtcFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        setup.deliver(bus, ROOM);

        RelativeLayout container = fragment.requireView().findViewById(R.id.rlRtcTeacherContainer);
        ECLiveCoverView cover = fragment.requireView().findViewById(R.id.rtcLiveConverView);
        assertEquals("no video before the room's rtc is joined", 0, container.getChildCount());
        assertEquals(View.VISIBLE, cover.getVisibility());

        joinRoom();
        assertTrue("the teacher's video view shows in the window",
                MediaTestSetup.await(5000, () -> container.getChildCount() == 1 && container.getChildAt(0) instanceof TextureView));
        // The cover goes once the teacher's state and camera switch have also come in; they come
        // on their own LiveData, in no fixed order with the picture.
        assertTrue("the cover goes", MediaTestSetup.await(5000, () -> cover.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("王老师", ((TextView) fragment.requireView().findViewById(R.id.tvTeacherName)).getText().toString());
    }

    // ---------------------------------------------------------------- the row of students

    public static class StudentsHost extends FragmentActivity implements StudentsFragmentCallback {
        static UserStateController users;
        static ViewModelFactory<StudentViewModel> factory;
        static GroupAuthManager auth;

        @Override
        public void attachTo(StudentsFragment fragment) {
            Map<Integer, ViewHolderFactory> factories = new HashMap<>();
            factories.put(R.layout.viewholder_rtc_student, new com.edu.classroom.student.ViewHolderFactory(users));
            fragment.clientType = ClientType.ClientTypeStudentNormal;
            fragment.roomManager = new Room();
            fragment.adapter = new DiffItemAdapter(factories);
            fragment.config = auth;
            fragment.boardProvider = new BoardCallback() {
                @Override
                public void initObserver(ViewExposureListener viewObserver, ViewFactory viewFactory) {
                }

                @Override
                public void setColor(String color) {
                }

                @Override
                public Completable enterRoom(RoomInfoProvider roomInfo) {
                    return Completable.complete();
                }

                @Override
                public Completable exitRoom() {
                    return Completable.complete();
                }

                @Override
                public void onEnterForeground() {
                }

                @Override
                public void onEnterBackground() {
                }
            };
            fragment.userInfoManager = users;
            fragment.viewModelFactory = factory;
        }
    }

    /** A live room: no player, so the playback listeners are never called. */
    private static final class NoPlayer implements StimulateListener {
        @Override
        public void onStimulateStart(PlayerListenerAdapter listenerAdapter) {
        }

        @Override
        public void onStimulateEnd(PlayerListenerAdapter listenerAdapter) {
        }
    }

    private StudentsFragment showStudents() {
        StageRotateHandler stage = new StageRotateHandler(bus, new StageDecoder(), streams, users);
        stage.rtcManager = rtc;
        GroupAuthManager auth = new GroupAuthManager(() -> BehaviorSubject.<GroupAuth>create());
        StudentViewModel viewModel = new StudentViewModel(stage, new NoPlayer(), streams, auth);
        viewModel.userInfoManager = users;
        StudentsHost.users = users;
        StudentsHost.auth = auth;
        StudentsHost.factory = new ViewModelFactory<>(() -> viewModel);
        FragmentActivity activity = Robolectric.buildActivity(StudentsHost.class).setup().get();
        StudentsFragment fragment = new StudentsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> ids(StudentsFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (UserStageInfo user : fragment.shownUsers()) {
            ids.add(user.user_id);
        }
        return ids;
    }

    private static String shownStatus(StudentsFragment fragment, String userId) {
        for (UserStageInfo user : fragment.shownUsers()) {
            if (user.user_id.equals(userId)) {
                return user.status.name();
            }
        }
        return null;
    }

    @Test
    public void studentListShowsTheStandInsStudents() throws Exception {
        StudentsFragment fragment = showStudents();
        setup.deliver(bus, ROOM);
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_students);
        assertTrue(MediaTestSetup.await(5000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 180);
            return list.getChildCount() == 2;
        }));
        List<String> expected = new ArrayList<>();
        expected.add("s-101");
        expected.add("s-102");
        assertEquals(expected, ids(fragment));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvStudentName)).getText().toString());
        }
        List<String> expectedNames = new ArrayList<>();
        expectedNames.add("小红");
        expectedNames.add("小刚");
        assertEquals(expectedNames, names);
    }

    // ---------------------------------------------------------------- the mic and the stage

    @Test
    public void applyingForTheMicAndTheTeachersStageChangesTheStudentsStage() throws Exception {
        String self = MediaTestSetup.userId();
        StudentsFragment fragment = showStudents();
        setup.deliver(bus, ROOM);
        assertTrue(MediaTestSetup.await(5000, () -> ids(fragment).size() == 2));
        assertFalse(ids(fragment).contains(self));

        IApertureRequest api = IApertureRequest.Companion.getService();
        ApplyLinkMicResponse applied = api.requestMic(new ApplyLinkMicRequest(ROOM)).blockingFirst();
        assertEquals(ErrNo.SUCCESS, applied.err_no);
        String linkMicId = applied.link_mic_id;
        GetRankOfApplicantsResponse rank = api.requestMicOrder(new GetRankOfApplicantsRequest(ROOM, linkMicId)).blockingFirst();
        assertEquals(Integer.valueOf(1), rank.rank);

        // The teacher takes the student on to the stage: the server's stage message puts them in
        // the row, behind the two already there.
        MediaRoutes.putOnStage(setup.state(), ROOM, self, "UserStageStatusOnTopStage");
        setup.deliver(bus, ROOM);
        assertTrue(MediaTestSetup.await(5000, () -> ids(fragment).contains(self)));
        assertEquals(3, ids(fragment).size());
        assertEquals(self, ids(fragment).get(2));
        assertEquals(UserStageStatus.UserStageStatusOnTopStage.name(), shownStatus(fragment, self));

        // The teacher moves the student's window onto the board.
        MediaRoutes.putOnStage(setup.state(), ROOM, self, "UserStageStatusOnBottomPositionStage");
        setup.deliver(bus, ROOM);
        assertTrue(MediaTestSetup.await(5000, () ->
                UserStageStatus.UserStageStatusOnBottomPositionStage.name().equals(shownStatus(fragment, self))));

        // The student leaves the mic: off the stage, out of the row, and no longer in line.
        api.endMicLink(new DownMicRequest(ROOM, linkMicId)).blockingGet();
        setup.deliver(bus, ROOM);
        assertTrue(MediaTestSetup.await(5000, () -> !ids(fragment).contains(self)));
        assertEquals(2, ids(fragment).size());
        try {
            api.requestMicOrder(new GetRankOfApplicantsRequest(ROOM, linkMicId)).blockingFirst();
            throw new AssertionError("the student is still in line");
        } catch (RuntimeException notInLine) {
            assertTrue(String.valueOf(notInLine.getMessage()).contains("NOT_FOUND"));
        }
    }

    // ---------------------------------------------------------------- the teacher's switches

    @Test
    public void teacherTurningTheStudentsCameraAndMicrophoneOffTurnsThemOff() throws Exception {
        String self = MediaTestSetup.userId();
        joinRoom();

        MediaRoutes.setStudentEquipment(setup.state(), ROOM, self, true, true);
        setup.deliver(bus, ROOM);
        assertTrue("the open camera and microphone are published",
                MediaTestSetup.await(10000, () -> {
                    RtcEngine engine = RtcEngine.getInstance();
                    return engine != null && !engine.isLocalAudioMuted() && !engine.isLocalVideoMuted();
                }));
        UserStateStore state = users.getStateLiveData().getValue();
        assertNotNull(state);
        assertTrue(state.getMicrophoneState().microphone_open);

        MediaRoutes.setStudentEquipment(setup.state(), ROOM, self, false, false);
        setup.deliver(bus, ROOM);
        assertTrue("the teacher's switch turns both off",
                MediaTestSetup.await(10000, () -> {
                    RtcEngine engine = RtcEngine.getInstance();
                    return engine != null && engine.isLocalAudioMuted() && engine.isLocalVideoMuted();
                }));
        assertFalse(users.getStateLiveData().getValue().getMicrophoneState().microphone_open);
        assertFalse(users.getStateLiveData().getValue().getCameraState().camera_open);
    }
}
