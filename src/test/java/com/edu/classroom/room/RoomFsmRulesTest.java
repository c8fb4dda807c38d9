/*
 * Enters a room whose state machine already leaves it in Leaving. The test then queues three
 * messages that must not move the room: an older machine, a kick-out for another device, and a
 * status that is not ahead. After that it sets the Close status and a close_info machine with its
 * tips. The listener's record must show only Leaving and then Closed, and Closed must carry the
 * Fallback reason and the tips from the close data.
 */
package com.edu.classroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.classroom.room.model.CloseReason;
import com.edu.classroom.room.model.RoomState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import edu.drariza.common.Fsm;
import edu.drariza.room.FsmRoomCloseData;
import edu.drariza.room.KickOutInfo;
import standin.ClassroomScreenRoutes;
import standin.StandInState;

/**
 * How the room's state machine, as it comes over the channel, moves the room: a machine older than
 * the last one (by seq_id) is dropped, a room status not ahead of the current one is ignored, a
 * kick-out for another device is ignored, and a close carries its reason and tips.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFsmRulesTest {
    /**
     * AppStart.rule starts the app and its server for each test; AppStart.server() then reaches
     * the same state.
     */
    @Rule public final TestRule app = AppStart.rule();

    @Test
    public void onlyNewerMachinesWithAStatusAheadMoveTheRoomAndACloseCarriesItsReason() {
        StandInState state = AppStart.server().state();
        String roomId = "910010";
        // The machine is set before entry, so the room starts from it; the wait below holds until
        // the room has reached Leaving.
        state.updateFsm(roomId, "chat", "Unknown", null);
        RoomSession room = RoomJobsTest.room(LiveClass.enter(roomId));
        assertTrue(LiveClass.await(5000, () -> room.getStatus() == RoomState.Leaving.INSTANCE));
        List<RoomState> states = new CopyOnWriteArrayList<>();
        room.addListener(new RoomEventListener() {
            @Override public void onStateChanged(RoomState s) { states.add(s); }
            @Override public void onError(Object t) { }
            @Override public void onEvent(Object event) { }
        });

        Fsm current = (Fsm) state.fsm(roomId);
        // The stale machine is one seq_id behind the current one and asks for AfterTeaching. If it
        // were applied, the room would move.
        Fsm stale = current.newBuilder().seq_id(current.seq_id - 1).room_status(Fsm.RoomStatus.AfterTeaching).build();
        LiveClass.queue(roomId, "fsm", stale.encode());
        // The user id is the signed-in one, but the device id differs, so this kick-out must not
        // close the room.
        KickOutInfo otherDevice = new KickOutInfo.Builder()
                .user_id(com.edu.classroom.base.config.ClassroomConfig.obtain().getAccountInfo().getUserId().invoke())
                .device_id("another-device").tips("x").build();
        LiveClass.queue(roomId, "kick_out", otherDevice.encode());
        // BeforeTeaching is not ahead of the room's status, so it is ignored.
        ClassroomScreenRoutes.setRoomStatus(state, roomId, "BeforeTeaching");
        state.roomStatus.put(roomId, "Close");
        // The close data carries the tips that the Closed state is checked for below.
        state.updateFsm(roomId, "close_info", "CloseInfoFallback", new FsmRoomCloseData("老师已下课", "").encode());

        assertTrue(LiveClass.await(8000, () -> room.getStatus() instanceof RoomState.Closed));
        // Exactly two states means none of the three queued messages reached the listener as a
        // change.
        assertEquals(2, states.size());
        assertEquals(RoomState.Leaving.INSTANCE, states.get(0));
        RoomState.Closed closed = (RoomState.Closed) states.get(1);
        assertEquals(CloseReason.Fallback, closed.getReason());
        assertEquals("老师已下课", closed.getCloseInfo().getTips());
    }
}
