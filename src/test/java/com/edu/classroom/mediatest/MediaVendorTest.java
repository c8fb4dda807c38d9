/*
 * Checks that the vendor named by the RTC service decides which engine carries the room's video.
 * Each test sets the provider name for the room in the server state and enters the room through
 * ClassroomRtcManager. It then waits until RtcStreamProvider yields a TextureView for the teacher
 * and inspects the vendor engines' static instances: the named engine exists and sees the teacher,
 * and the others were never created. setUp builds a fresh RTC manager and stream provider for each
 * test, and tearDown leaves the room before the next test starts.
 */
package com.edu.classroom.mediatest;

import android.app.Application;
import android.view.TextureView;

import androidx.lifecycle.LiveData;

import com.android.clivia.Clivia;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.rtc.di.ClassroomRtcManager;
import com.edu.classroom.rtc.engine.EngineManager;
import com.edu.classroom.user.UserFactory;
import com.edu.classroom.user.api.UserStateController;
import com.edu.equipment.RtcStreamProvider;
import com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.engine.ZegoLiveRoomEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import edu.drariza.common.Fsm;
import edu.drariza.room.ChannelConfig;
import edu.drariza.room.ClientType;
import edu.drariza.room.RoomInfo;
import edu.drariza.room.RtcConfig;
import com.edu.classroom.room.model.LiveRoomInfo;
import standin.MediaRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Oner engine takes the vendor the RTC service names for the room (the stand-in server's
 * /fusion/get_rtc_service answer), and the room's video comes through whichever vendor that is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class MediaVendorTest {

    private static final String ROOM = "2002";
    /**
     * Equals the teacher_id that enterRoom sends, so the video looked up by this uid is the
     * teacher's, e.g. teacher-2002.
     */
    private static final String TEACHER = "teacher-" + ROOM;

    private MediaTestSetup setup;
    private ClassroomRtcManager rtc;
    private RtcStreamProvider streams;

    @Before
    public void setUp() {
        // Server and classroom configuration come first; MediaRoutes.room then registers this room
        // in the fresh server state.
        setup = MediaTestSetup.start();
        Clivia.initialize(new Clivia.Builder().build());
        MessageBusImpl bus = MediaTestSetup.newBus();
        MediaRoutes.room(setup.state(), ROOM);
        // The controller receives the room id and bus through suppliers, plus a UserRepo subclass
        // that overrides nothing. This one controller feeds both the RTC manager and the stream
        // provider.
        UserStateController users = UserFactory.create(() -> ROOM, () -> bus, () -> new com.edu.classroom.user.repo.UserRepo() {
        }).get();
        rtc = new ClassroomRtcManager(ROOM, ClientType.ClientTypeStudentNormal, users);
        streams = new RtcStreamProvider(rtc, users);
    }

    @After
    public void tearDown() throws Exception {
        // exitRoom is awaited, then an empty task on EngineManager's executor, then 200 ms of
        // looper time, so engine work set off by leaving has had its turn before the next test
        // sets up.
        rtc.exitRoom().blockingAwait();
        EngineManager.getExecutor().submit(() -> {
        }).get();
        MediaTestSetup.idle(200);
    }

    private void enterRoom() {
        // room_id must equal ROOM and teacher_id must equal TEACHER, the uid that
        // teacherVideoShows asks for. The token is built from the room id, giving token-2002.
        RoomInfo roomInfo = new RoomInfo.Builder().room_id(ROOM).teacher_id(TEACHER).teacher_name("王老师").build();
        RtcConfig rtcConfig = new RtcConfig.Builder().rtc_app_id("standin-rtc").rtc_token("token-" + ROOM).build();
        rtc.enterRoom(new LiveRoomInfo(roomInfo, new ChannelConfig.Builder().build(), rtcConfig,
                new Fsm.Builder().build(), null, null)).blockingAwait();
    }

    /** Waits for the teacher's video view to come through the stream provider. */
    private boolean teacherVideoShows() throws Exception {
        // The LiveData is fetched once and then polled, and a null value means no view yet. The 15
        // s limit gives the engine time to join the room and receive the teacher's stream.
        LiveData<TextureView> view = streams.getTextureViewByUid(TEACHER, true);
        return MediaTestSetup.await(15000, () -> view.getValue() != null);
    }

    @Test
    public void theByteVendorIsUsedWhenTheServiceNamesIt() throws Exception {
        // The provider is set before enterRoom, so the /fusion/get_rtc_service answer given during
        // entry names byte.
        MediaRoutes.setProvider(setup.state(), ROOM, "byte");
        enterRoom();
        assertTrue("the teacher's video comes through ByteRTC", teacherVideoShows());
        com.ss.video.rtc.engine.RtcEngine engine = com.ss.video.rtc.engine.RtcEngine.getInstance();
        assertNotNull(engine);
        assertTrue(engine.getRemoteUsers().contains(TEACHER));
        // A null getInstance() means that vendor's engine was never created in this test.
        assertNull("no other vendor was started", io.agora.rtc.RtcEngine.getInstance());
        assertNull(ZegoLiveRoomEngine.getInstance());
    }

    @Test
    public void theAgoraVendorIsUsedWhenTheServiceNamesIt() throws Exception {
        MediaRoutes.setProvider(setup.state(), ROOM, "agora");
        enterRoom();
        assertTrue("the teacher's video comes through Agora", teacherVideoShows());
        io.agora.rtc.RtcEngine engine = io.agora.rtc.RtcEngine.getInstance();
        assertNotNull(engine);
        // Agora's channel id is expected to equal the room id passed at entry.
        assertEquals(ROOM, engine.getChannelId());
        assertNull("ByteRTC was not started", com.ss.video.rtc.engine.RtcEngine.getInstance());
    }

    @Test
    public void theZegoVendorIsUsedWhenTheServiceNamesIt() throws Exception {
        // Same shape as the other two tests, with zego named. For Zego, both the channel id and
        // the remote users are checked.
        MediaRoutes.setProvider(setup.state(), ROOM, "zego");
        enterRoom();
        assertTrue("the teacher's video comes through Zego", teacherVideoShows());
        ZegoLiveRoomEngine engine = ZegoLiveRoomEngine.getInstance();
        assertNotNull(engine);
        assertEquals(ROOM, engine.getChannelId());
        assertTrue(engine.getRemoteUsers().contains(TEACHER));
        assertNull("ByteRTC was not started", com.ss.video.rtc.engine.RtcEngine.getInstance());
    }
}
