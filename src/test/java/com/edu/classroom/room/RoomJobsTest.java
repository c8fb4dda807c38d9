/*
 * Opens the live and playback classroom screens through LiveClass, and reaches the RoomSession
 * held by the student fragment found by its tag. Each test drives the server's state (room status,
 * channel messages, recorded notes, uploads) and then polls with LiveClass.await until the room or
 * the server shows the result. The room ids are distinct numbers, so each test works on its own
 * room on the shared server. Several helpers here (room, state) are package-level, and
 * RoomFsmRulesTest uses them as well.
 */
package com.edu.classroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.message.MessageObserver;
import com.edu.classroom.message.PlaybackMessageManager;
import com.edu.classroom.room.model.CloseReason;
import com.edu.classroom.room.model.RoomState;
import com.edu.classroom.teach.BaseStudentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import edu.drariza.room.KickOutInfo;
import edu.drariza.room.RoomInfo;
import standin.BoardRoutes;
import standin.ClassroomRoutes;
import standin.ClassroomScreenRoutes;
import standin.StandInState;

/**
 * The classroom's jobs from the app's start (//class/room, //class/playback): the room manager the
 * classroom screen holds enters the room, hears the channel, leaves, reports statistics, and a
 * playback replays the recorded messages.
 * Room ids are numbers, as the server's are (the channel keeps only messages of the room it is in).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {
    /**
     * Starts the app and its server afresh for each test.
     */
    @Rule public final TestRule app = AppStart.rule();

    @Test
    public void enteringARoomReturnsItsInfoAndStartsTheChannel() {
        Activity screen = LiveClass.enter("910001");
        RoomSession room = room(screen);
        // The room info arrives once the entry request completes; everything after depends on it.
        assertTrue(LiveClass.await(5000, () -> room.getRoomInfo().getValue() != null));

        RoomInfo info = room.getRoomInfo().getValue();
        assertEquals("910001", info.room_id);
        assertEquals("课堂 910001", info.room_name);
        // One entry call on the server means the screen entered the room once.
        assertEquals(1, ClassroomScreenRoutes.room(state(), "910001").enterCount);
        // The teacher ends the lesson: the room's machine comes over the channel the entry started.
        ClassroomScreenRoutes.setRoomStatus(state(), "910001", "AfterTeaching");
        // AfterTeaching leads the room to Exited. This shows that the channel the entry started is
        // delivering the room's machine.
        assertTrue(LiveClass.await(5000, () -> room.getStatus() == RoomState.Exited.INSTANCE));
    }

    @Test
    public void aKickOutMessageReachesTheRoomsKickOutHandler() {
        Activity screen = LiveClass.enter("910002");
        RoomSession room = room(screen);
        assertTrue(LiveClass.await(5000, () -> room.getRoomInfo().getValue() != null));
        ClassroomConfig config = ClassroomConfig.obtain();
        // Both the user id and the device id match this app, so this kick-out applies to the room,
        // unlike one aimed at another device.
        KickOutInfo kick = new KickOutInfo.Builder()
                .user_id(config.getAccountInfo().getUserId().invoke())
                .device_id(config.getAppProperty().getDeviceId().invoke())
                .tips("已在其他设备进入")
                .build();

        LiveClass.queue("910002", "kick_out", kick.encode());

        assertTrue(LiveClass.await(5000, () -> room.getStatus() instanceof RoomState.Closed));
        assertEquals(CloseReason.KickOut, ((RoomState.Closed) room.getStatus()).getReason());
        // Once the room is kicked out, the live fragment is gone from the screen.
        assertNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live"));
    }

    @Test
    public void leavingTheRoomCallsExitRoom() {
        Activity screen = LiveClass.enter("910003");
        assertTrue(LiveClass.await(5000, () -> entered(screen)));
        ClassroomScreenRoutes.Room room = ClassroomScreenRoutes.room(state(), "910003");
        // The server lists the student as present after entry, and stops listing them once the
        // student leaves.
        assertTrue(room.present.contains(state().student.userId));

        LiveClass.leave(screen);
        assertTrue(screen.isFinishing());

        // Exactly one exit call must reach the server.
        assertTrue(LiveClass.await(5000, () -> room.exitCount == 1));
        assertFalse(room.present.contains(state().student.userId));
    }

    @Test
    public void enteringPlaybackReplaysTheRecordedMessagesInOrder() {
        String roomId = "910004";
        // Adds a section that already ended, so that the playback screen can open its room.
        StandInState.Section lesson = new StandInState.Section();
        lesson.teamId = "core-no-team";
        lesson.sectionId = "core-" + roomId;
        lesson.roomId = roomId;
        lesson.title = "回放课";
        // An hour ago: the playback's own requests add messages to the room now.
        lesson.beginTime = (int) (System.currentTimeMillis() / 1000) - 3600;
        lesson.endTime = lesson.beginTime + 3600;
        synchronized (state()) {
            state().sections.add(lesson);
        }
        // The lesson as it went: its machine at the start, then three messages, a little apart.
        ClassroomScreenRoutes.setRoomStatus(state(), roomId, "DuringTeaching");
        // Records three notes at 5001, 5002 and 5003 ms after the lesson start, with payloads 1, 2
        // and 3.
        for (byte i = 1; i <= 3; i++) {
            BoardRoutes.recordAt(state(), roomId, "core_note", new byte[]{i}, lesson.beginTime * 1000L + 5000 + i);
        }

        Activity screen = LiveClass.playback(roomId);
        // The playback screen keeps its fragment under "student_playback", not "student_live".
        RoomSession room = room(screen, "student_playback");
        assertTrue(LiveClass.await(5000, () -> room.getRoomInfo().getValue() != null));
        assertEquals(roomId, room.getRoomInfo().getValue().room_id);
        PlaybackMessageManager messages = null;
        // Takes the PlaybackMessageManager among the room's lifecycle listeners; if more than one
        // matches, the last one wins.
        for (RoomLifecycle lifecycle : room.getRoomLifecycleListener()) {
            if (lifecycle instanceof PlaybackMessageManager) messages = (PlaybackMessageManager) lifecycle;
        }
        List<Byte> heard = new CopyOnWriteArrayList<>();
        messages.getBus().subscribe("core_note", (MessageObserver<byte[]>) payload -> heard.add(payload[0]));

        // The video plays on (the player's calls): the messages come as its position passes them.
        PlaybackMessageManager player = messages;
        long videoStart = lesson.beginTime * 1000L;
        // Each poll sets the position to the time since the lesson start, about 3,600,000 ms. That
        // is well past the three notes, so the player should deliver all of them.
        assertTrue(LiveClass.await(8000, () -> {
            player.onPositionChanged((int) (System.currentTimeMillis() - videoStart));
            return heard.size() >= 3;
        }));
        // Only the first three are checked, because the notes must come in the order they were
        // recorded.
        assertEquals(Arrays.asList((byte) 1, (byte) 2, (byte) 3), heard.subList(0, 3));
    }

    @Test
    public void roomStatisticsReachTheServerOnEnteringAndLeaving() {
        Activity screen = LiveClass.enter("910005");
        assertTrue(LiveClass.await(5000, () -> entered(screen)));
        // The enter statistic is sent after the entry, so the test polls the server's uploads for
        // it.
        assertTrue(LiveClass.await(5000, () -> upload("910005", "RoomDataEventTypeEnterRoom") != null));
        ClassroomRoutes.Upload entered = upload("910005", "RoomDataEventTypeEnterRoom");
        assertEquals("RoomDataUploadTypeInClass", entered.uploadType);
        assertEquals("RoomDataRoleTypeStudent", entered.role);
        assertEquals(ClassroomConfig.obtain().getAccountInfo().getUserId().invoke(), entered.userId);

        LiveClass.leave(screen);

        assertTrue(LiveClass.await(5000, () -> upload("910005", "RoomDataEventTypeLeaveRoom") != null));
    }

    /** The room's first upload of this event type, or null. */
    private static ClassroomRoutes.Upload upload(String roomId, String eventType) {
        for (ClassroomRoutes.Upload upload : ClassroomRoutes.uploads(state(), roomId)) {
            if (upload.eventType.equals(eventType)) return upload;
        }
        return null;
    }

    /** The screen has entered its room (the entry has ended, with the room's info). */
    private static boolean entered(Activity screen) {
        BaseStudentFragment classroom = (BaseStudentFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("student_live");
        return classroom.getRoomSession().getRoomInfo().getValue() != null
                && Boolean.FALSE.equals(classroom.getViewModel().getLoading().getValue());
    }

    static RoomSession room(Activity screen) {
        return room(screen, "student_live");
    }

    /**
     * The cast to RoomSession lets the tests call its status and listener methods.
     */
    static RoomSession room(Activity screen, String tag) {
        BaseStudentFragment classroom = (BaseStudentFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(tag);
        return (RoomSession) classroom.getRoomSession();
    }

    static StandInState state() {
        return AppStart.server().state();
    }
}
