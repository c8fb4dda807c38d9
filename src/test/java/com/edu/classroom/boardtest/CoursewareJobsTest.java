package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.edu.classroom.auth.api.GroupAuthSource;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.courseware.CoursewarePresenter;
import com.edu.classroom.courseware.CoursewarePresenterFactory;
import com.edu.classroom.courseware.api.events.EventType;
import com.edu.classroom.courseware.api.provider.entity.KeynotePage;
import com.edu.classroom.courseware.message.InteractiveEventDecoderFactory;
import com.edu.classroom.courseware.message.InteractiveStatusDecoderFactory;
import com.edu.classroom.courseware.message.UploadPageDecoderFactory;
import com.edu.classroom.courseware.page.CoursewareRepositoryFactory;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.user.api.UserState2;
import com.edu.classroom.user.api.UserStateController;
import com.edu.classroom.user.api.UserStateStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import edu.drariza.authorize.GroupAuth;
import edu.drariza.page.FileContent;
import edu.drariza.page.FileSource;
import edu.drariza.page.FileType;
import edu.drariza.page.InteractiveEvent;
import edu.drariza.page.InteractiveStatusInfo;
import edu.drariza.page.Page;
import edu.drariza.page.PageData;
import edu.drariza.page.UploadPage;
import edu.drariza.student.list.StudentListChannelData;
import edu.drariza.user.UserCameraState;
import edu.drariza.user.UserMicrophoneState;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import standin.BoardRoutes;
import standin.StandInServer;

/**
 * Courseware job (b): the live courseware presenter as the classroom builds it. The room's
 * courseware loads from the server and the page the page data names shows; a page an upload_page
 * message brings shows when the page data names it; an interactive page's state goes through the
 * interactive paths and its messages reach the page's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoursewareJobsTest {

    private static final String ROOM = "2001";
    private static final String COURSEWARE = "cw1";

    private StandInServer server;
    private MessageBusImpl bus;
    private final BehaviorSubject<PageData> pages = BehaviorSubject.create();
    private CoursewarePresenter presenter;

    @Before
    public void setUp() {
        server = ClassroomTestSetup.start();
        BoardRoutes.of(server.state()).addCourseware(ROOM, COURSEWARE, 3, 1, server.url());
        final RetrofitClient retrofit = ClassroomConfig.get().getNetworkService();

        Map<String, MessageDecoder<?>> decoders = new HashMap<>();
        decoders.put("upload_page", UploadPageDecoderFactory.create().get());
        decoders.put("interactive_status", InteractiveStatusDecoderFactory.create().get());
        decoders.put("interactive_event", InteractiveEventDecoderFactory.create().get());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());

        PageDataProvider pageProvider = new PageDataProvider() {
            @Override
            public boolean getPageReady() {
                return pages.hasValue();
            }

            @Override
            public Observable<PageData> getPageData() {
                return pages;
            }
        };
        GroupAuthSource authSource = () -> BehaviorSubject.<GroupAuth>create();

        presenter = CoursewarePresenterFactory.create(
                () -> ROOM,
                CoursewareRepositoryFactory.create(() -> retrofit),
                () -> pageProvider,
                () -> bus,
                () -> new Users(),
                () -> authSource).get();
        // The classroom sets the manager up through clear().
        presenter.clear();
    }

    @After
    public void tearDown() {
        presenter.stop();
        bus.close();
    }

    @Test
    public void roomCoursewareLoadsAndTheNamedPageShows() throws Exception {
        showPage("cw1_p2", FileSource.SourceUnknown);
        assertTrue(ClassroomTestSetup.await(5000, () -> shownPageId().equals("cw1_p2")));
        assertTrue(server.handled().contains("POST /classroom/courseware/page/v1/get_room_courseware/"));
        KeynotePage page = presenter.getKeynotePage().getValue();
        assertNotNull(page);
        assertEquals(COURSEWARE, page.getCoursewareId());
        assertEquals(FileType.FileTypeStatic, page.getFileType());
        assertTrue(page.getImageUrl().contains("/standin/courseware/page.png"));
        assertEquals(2, page.getPageNum());

        showPage("cw1_p3", FileSource.SourceUnknown);
        assertTrue(ClassroomTestSetup.await(5000, () -> shownPageId().equals("cw1_p3")));
    }

    @Test
    public void theUploadedPageShowsWhenThePageNamesIt() throws Exception {
        showPage("cw1_p1", FileSource.SourceUnknown);
        assertTrue(ClassroomTestSetup.await(5000, () -> shownPageId().equals("cw1_p1")));

        Page uploaded = (Page) BoardRoutes.of(server.state()).page(ROOM, COURSEWARE, "cw1_p2");
        Page photo = uploaded.newBuilder().page_id("upload_1").build();
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgType("upload_page");
        message.rawBytes = new UploadPage.Builder().courseware_id(COURSEWARE).page(photo).build().encode();
        bus.dispatch(message);
        ClassroomTestSetup.await(300, () -> false);

        showPage("upload_1", FileSource.SourceUpload);
        assertTrue(ClassroomTestSetup.await(5000, () -> shownPageId().equals("upload_1")));
    }

    @Test
    public void interactiveStateGoesThroughTheInteractivePaths() throws Exception {
        showPage("cw1_p4", FileSource.SourceUnknown);
        assertTrue(ClassroomTestSetup.await(5000, () -> shownPageId().equals("cw1_p4")));
        assertEquals(FileType.FileTypeInteractive, presenter.getKeynotePage().getValue().getFileType());

        // The page's state is stored on the server and read back.
        InteractiveStatusInfo status = new InteractiveStatusInfo.Builder()
                .page_id("cw1_p4").seq_id(5L).interactive_status("{\"step\":2}").build();
        final List<Object> done = new ArrayList<>();
        presenter.updateInteractiveStatus(COURSEWARE, status).subscribe(r -> done.add(r), Throwable::printStackTrace);
        assertTrue(ClassroomTestSetup.await(5000, () -> !done.isEmpty()));

        final InteractiveStatusInfo[] read = new InteractiveStatusInfo[1];
        presenter.fetchInteractiveStatus(COURSEWARE, "cw1_p4", 0L, (info, error) -> {
            read[0] = info;
            return Unit.INSTANCE;
        });
        assertTrue(ClassroomTestSetup.await(5000, () -> read[0] != null));
        assertEquals(Long.valueOf(5L), read[0].seq_id);
        assertEquals("{\"step\":2}", read[0].interactive_status);

        // An event goes to the server; the room's status messages reach the page's listeners.
        InteractiveEvent event = new InteractiveEvent.Builder()
                .page_id("cw1_p4").operator_id(ClassroomTestSetup.USER_ID).interactive_event("{\"tap\":1}").build();
        presenter.submitInteractiveEvent(COURSEWARE, event).subscribe(r -> done.add(r), Throwable::printStackTrace);
        assertTrue(ClassroomTestSetup.await(5000, () -> !BoardRoutes.of(server.state()).interactiveEvents.isEmpty()));

        final List<Object> heard = new ArrayList<>();
        presenter.addListener((type, msg) -> {
            if (type == EventType.STATUS) {
                heard.add(msg);
            }
        });
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgType("interactive_status");
        message.rawBytes = status.newBuilder().seq_id(6L).build().encode();
        bus.dispatch(message);
        assertTrue(ClassroomTestSetup.await(5000, () -> !heard.isEmpty()));
        assertEquals(Long.valueOf(6L), ((InteractiveStatusInfo) heard.get(0)).seq_id);
    }

    private String shownPageId() {
        KeynotePage page = presenter.getKeynotePage().getValue();
        return page == null ? "" : page.getPageId();
    }

    private void showPage(String pageId, FileSource source) {
        pages.onNext(new PageData.Builder()
                .room_id(ROOM)
                .courseware_id(COURSEWARE)
                .page_id(pageId)
                .file_data(new PageData.FileData.Builder()
                        .file_source(source)
                        .file_content(FileContent.ContentOrigin)
                        .file_type(FileType.FileTypeStatic)
                        .file_index(1)
                        .interactive_index(0)
                        .interactive_status_seq_id(0L)
                        .build())
                .version(1)
                .build());
    }

    /** The room's users: only the signed-in student matters here. */
    private static final class Users implements UserStateController {
        private final MutableLiveData<UserStateStore> store = new MutableLiveData<>();

        @Override
        public LiveData<UserStateStore> getStateLiveData() {
            return store;
        }

        @Override
        public UserState2 findUser(String userId) {
            return new UserState2(userId);
        }

        @Override
        public void muteAudio(boolean mute, Function1<? super Boolean, Unit> cb) {
        }

        @Override
        public void closeBeautyEffect(boolean close, Function1<? super Boolean, Unit> cb) {
        }

        @Override
        public void muteVideo(boolean mute, Function1<? super Boolean, Unit> cb) {
        }

        @Override
        public void updateAudioPermission(boolean audioPermission, Function1<? super Boolean, Unit> cb) {
        }

        @Override
        public void updateCameraPermission(boolean cameraPermission, Function1<? super Boolean, Unit> cb) {
        }

        @Override
        public void updateUserState(UserMicrophoneState microphoneState, UserCameraState cameraState) {
        }

        @Override
        public void updateStudentList(StudentListChannelData studentListChannelData) {
        }
    }
}
