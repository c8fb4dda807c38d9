/*
 * Drives DoodleDataController through a recording bridge and checks what reaches the draw side.
 * Events given to publishDoodleEvents, and packet lists decoded by handleMessage, end in
 * sendDoodleData calls that Bridge keeps as Sent entries in arrival order, plus one sendBoardId
 * per event taken. For each board the controller keeps a map from operator to the packet ids it
 * has seen. The tests read that map through getPacketIdsByDoodle to check how replays, server ids,
 * own ids and board copies land in it. setUp builds a fresh controller before each test, so no
 * test sees another test's ids.
 */
package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.edu.classroom.doodle.DoodleCallback;
import com.edu.classroom.doodle.DoodleView;
import com.edu.classroom.doodle.bridge.DataBridge;
import com.edu.classroom.doodle.data.DoodleDataController;
import com.edu.classroom.doodle.data.DoodleSendManager;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.DoodleEvent;
import com.edu.classroom.doodle.model.actions.ClearAction;
import com.edu.classroom.doodle.model.actions.DoodleAction;
import com.edu.classroom.doodle.model.actions.LineAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import edu.drariza.board.Action;
import edu.drariza.board.ActionType;
import edu.drariza.board.Packet;
import edu.drariza.board.PacketList;
import edu.drariza.board.Point;
import edu.drariza.board.Stroke;
import okio.ByteString;

/**
 * Doodle event merging (doodle.data.DoodleDataController): the events of a board become one batch
 * of actions for the draw side; packets seen before from the same operator are dropped, other
 * boards' events are left out, and channel packets are drawn only when they are someone else's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoodleEventMergeTest {

    /**
     * Records every call the controller makes on the draw side; setUp makes a new one for each
     * test.
     */
    private Bridge bridge;
    private DoodleDataController controller;

    @Before
    public void setUp() {
        bridge = new Bridge();
        // "s1" is the local user's id: the channel test expects packets from operator s1 not to be
        // drawn, and the id test finds own ids filed under s1.
        controller = new DoodleDataController(bridge, "s1");
    }

    @Test
    public void eventsOfABoardMergeIntoOneBatchWithoutRepeats() {
        // Traced: the two t1 events and the t2 event are for b1, so orders 101, 102, 103 and 201
        // go out in one send; the b2 event is skipped and adds no board id, which leaves three.
        controller.publishDoodleEvents("b1", Arrays.asList(
                event("b1", "t1", 1, 101, 102),
                event("b1", "t1", 2, 103),
                event("b2", "t1", 3, 104),
                event("b1", "t2", 1, 201)), false, false, false);
        assertEquals(1, bridge.sent.size());
        assertEquals("b1", bridge.sent.get(0).doodleId);
        assertEquals("in the events' order, other boards left out",
                Arrays.asList(101L, 102L, 103L, 201L), orders(bridge.sent.get(0).actions));
        assertEquals("the board id goes out once per event taken", 3, bridge.boardIds.size());

        // The same packets again (a reconnect replays them) add nothing; new ones are added.
        controller.publishDoodleEvents("b1", Arrays.asList(
                event("b1", "t1", 2, 103),
                event("b1", "t1", 3, 105),
                event("b1", "t2", 1, 201)), false, false, false);
        // Of the replayed batch only t1's packet 3 is new, so the second send holds just order
        // 105, and t1's ids on b1 become 1, 2 and 3 with no second 2.
        assertEquals(2, bridge.sent.size());
        assertEquals(Collections.singletonList(105L), orders(bridge.sent.get(1).actions));
        assertEquals(Arrays.asList(1, 2, 3), controller.getPacketIdsByDoodle().get("b1").get("t1"));

        // An event with no actions is still remembered, so its replay is dropped too.
        controller.publishDoodleEvents("b1", Collections.singletonList(event("b1", "t1", 4)), false, false, false);
        // The publish above is send index 2, with an empty batch; index 3 is this replay of packet
        // 4, which still goes out but without order 106.
        controller.publishDoodleEvents("b1", Collections.singletonList(event("b1", "t1", 4, 106)), false, false, false);
        assertTrue(bridge.sent.get(3).actions.isEmpty());

        // Nothing to send is no send, unless forced (a board switch draws an empty board).
        int before = bridge.sent.size();
        // An unforced publish sends nothing for either an empty list or null.
        controller.publishDoodleEvents("b1", Collections.<DoodleEvent>emptyList(), false, false, false);
        controller.publishDoodleEvents("b1", null, false, false, false);
        assertEquals(before, bridge.sent.size());
        // With the last two flags set, a null event list still sends one empty batch for b3, with
        // force and fromLocal both true.
        controller.publishDoodleEvents("b3", null, false, true, true);
        assertEquals(before + 1, bridge.sent.size());
        Sent forced = bridge.sent.get(before);
        assertEquals("b3", forced.doodleId);
        assertTrue(forced.force && forced.fromLocal && forced.actions.isEmpty());
    }

    @Test
    public void channelPacketsAreDrawnOnlyWhenSomeoneElses() throws Exception {
        // Gives the shared config a board size before any stroke packet is decoded.
        DoodleConfig.getInstance().setSize(1000, 1000);
        // Three packets on b1 in one wire message; the middle one is the local user's own
        // (operator s1), so only orders 101 and 103 should be drawn.
        byte[] message = new PacketList.Builder().packet_list(Arrays.asList(
                packet("b1", "t1", 1, 101),
                packet("b1", "s1", 1, 102),
                packet("b1", "t1", 2, 103))).build().encode();
        // handleMessage finishes off the test thread, so the checks below poll the recording
        // bridge instead of reading it at once.
        controller.handleMessage("s1", message);
        // Each of the two other packets arrives as a send of its own, in message order.
        assertTrue(ClassroomTestSetup.await(5000, () -> bridge.sentCount() == 2));
        assertEquals(Collections.singletonList(101L), orders(bridge.sent(0).actions));
        assertEquals(Collections.singletonList(103L), orders(bridge.sent(1).actions));
        // The encoded stroke comes back as a LineAction that carries the packet's operator and
        // packet id.
        assertEquals(ActionType.ActionType_Stroke, bridge.sent(0).actions.get(0).getType());
        assertTrue(bridge.sent(0).actions.get(0) instanceof LineAction);
        assertEquals("t1", bridge.sent(0).actions.get(0).getOperator());
        assertEquals(1L, bridge.sent(0).actions.get(0).getPacketId());

        // Packets at or below the operator's known max on the board are not drawn again; a broken
        // message is dropped without harm.
        Map<String, Integer> known = new HashMap<>();
        known.put("b1", 3);
        // Marks t1's packets on b1 up to 3 as already seen, so packet 3 below is skipped and only
        // packet 4 (order 105) is drawn.
        controller.setOperatorMaxPacketIds("t1", known);
        controller.handleMessage("s1", new PacketList.Builder().packet_list(Arrays.asList(
                packet("b1", "t1", 3, 104), packet("b1", "t1", 4, 105))).build().encode());
        // Three bytes that do not decode as a PacketList must give no send and no failure.
        controller.handleMessage("s1", new byte[]{1, 2, 3});
        assertTrue(ClassroomTestSetup.await(5000, () -> bridge.sentCount() == 3));
        // Waits a further 300 ms on a condition that never holds, so a late extra send would show
        // in the count check that follows.
        ClassroomTestSetup.await(300, () -> false);
        assertEquals(3, bridge.sentCount());
        assertEquals(Collections.singletonList(105L), orders(bridge.sent(2).actions));
    }

    @Test
    public void ownPacketIdsCountOnAndCopyToANewBoard() {
        // Own ids count up from 1 per board; the ids handed out here for b1 are filed under s1, as
        // the list check below shows.
        assertEquals(1, controller.nextPacketId("b1", true));
        assertEquals(2, controller.nextPacketId("b1", true));
        assertEquals("another board counts on its own", 1, controller.nextPacketId("b2", false));
        // mergePacketId keeps the higher of the board's count and the given id and returns it, so
        // after 9 and then 4 the count is 9 and the next own id is 10.
        assertEquals("a higher id from the server moves the count on", 9, controller.mergePacketId("b1", 9));
        assertEquals("a lower one does not", 9, controller.mergePacketId("b1", 4));
        assertEquals(10, controller.nextPacketId("b1", true));
        // A null board gives 0.
        assertEquals(0, controller.mergePacketId(null, 3));
        // 9 came through mergePacketId and is not among the own ids, which hold only 1, 2 and 10.
        assertEquals(Arrays.asList(1, 2, 10), controller.getPacketIdsByDoodle().get("b1").get("s1"));

        // A copied board keeps each listed operator's packets up to the given id.
        controller.publishDoodleEvents("b1", Arrays.asList(event("b1", "t1", 2, 1), event("b1", "t1", 5, 2),
                event("b1", "t1", 9, 3), event("b1", "t2", 1, 4)), false, false, false);
        Map<String, Integer> range = new HashMap<>();
        range.put("t1", 5);
        range.put("s1", 2);
        // The range maps each operator to the highest id copied: t1 up to 5 keeps 2 and 5 but not
        // 9, s1 up to 2 keeps 1 and 2 but not 10, and t2 is not in the map.
        controller.transferPackets("b1", "b1copy", range);
        Map<String, ? extends List<Integer>> copied = controller.getPacketIdsByDoodle().get("b1copy");
        assertEquals(Arrays.asList(2, 5), copied.get("t1"));
        assertEquals(Arrays.asList(1, 2), copied.get("s1"));
        assertFalse("unlisted operators are not copied", copied.containsKey("t2"));

        // The copy's packets are known: sending them to the new board draws only the new one.
        controller.publishDoodleEvents("b1copy", Arrays.asList(event("b1copy", "t1", 5, 2),
                event("b1copy", "t1", 9, 3)), false, false, false);
        // The transfer made t1's packet 5 known on the copy, so only packet 9 (order 3) is in the
        // last send.
        assertEquals(Collections.singletonList(3L), orders(bridge.sent.get(bridge.sent.size() - 1).actions));

        // Removing the board drops its whole id map.
        controller.removeBoard("b1copy");
        assertFalse(controller.getPacketIdsByDoodle().containsKey("b1copy"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static DoodleEvent event(String board, String operator, int packetId, long... orders) {
        // Builds one event with a ClearAction per given order, each carrying the event's board,
        // operator and packet id; with no orders the event has no actions.
        DoodleEvent event = new DoodleEvent();
        event.setDoodleId(board);
        event.setOperator(operator);
        event.setPacketId(packetId);
        for (long order : orders) {
            ClearAction action = new ClearAction();
            action.setDoodleId(board);
            action.setOperator(operator);
            action.setPacketId(packetId);
            // The order is what the tests read back through orders() to tell the actions apart.
            action.setOrder(order);
            event.addAction(action);
        }
        return event;
    }

    private static Packet packet(String board, String operator, int packetId, long seq) {
        // One stroke action whose seq_id carries the given number, which the tests expect back as
        // the decoded action's order; ts is seq plus 1000.
        Action action = new Action.Builder()
                .action(ActionType.ActionType_Stroke.getValue())
                .seq_id(String.valueOf(seq))
                .ts(String.valueOf(1000 + seq))
                .stroke(new Stroke.Builder().color("FF0000").width(4)
                        .points(Arrays.asList(
                                new Point.Builder().x(1000).y(1000).position(1).build(),
                                new Point.Builder().x(2000).y(2000).position(2).build()))
                        .stroke_id("s" + seq).build())
                .build();
        // The action goes into the packet as encoded bytes, the form handleMessage decodes.
        return new Packet.Builder().board_id(board).packet_id(packetId).operator_id(operator)
                .operator_name(operator).version(1)
                .actions(Collections.singletonList(ByteString.of(Action.ADAPTER.encode(action)))).build();
    }

    /**
     * Reduces a batch to its orders, so a send can be compared with a plain list.
     */
    private static List<Long> orders(List<? extends DoodleAction> actions) {
        List<Long> orders = new ArrayList<>();
        for (DoodleAction action : actions) {
            orders.add(action.getOrder());
        }
        return orders;
    }

    /**
     * One recorded sendDoodleData call, with its flags as passed.
     */
    private static final class Sent {
        final String doodleId;
        final List<DoodleAction> actions;
        final boolean mine;
        final boolean fromLocal;
        final boolean force;

        Sent(String doodleId, List<? extends DoodleAction> actions, boolean mine, boolean fromLocal, boolean force) {
            this.doodleId = doodleId;
            // The batch is copied, so later changes to the list the caller passed do not alter
            // what was recorded.
            this.actions = new ArrayList<>(actions);
            this.mine = mine;
            this.fromLocal = fromLocal;
            this.force = force;
        }
    }

    /** The draw side as the controller sees it: what it is handed, in order. */
    private static final class Bridge extends DrawingGeometryTest.Host implements DataBridge {
        /**
         * Synchronized because sends from handleMessage arrive off the test thread while the test
         * polls sentCount; the class inherits Host's answers, user s1 and board b1.
         */
        final List<Sent> sent = Collections.synchronizedList(new ArrayList<>());
        /**
         * A plain list, since only the publish test reads it, and its sends happen on the test
         * thread.
         */
        final List<String> boardIds = new ArrayList<>();

        int sentCount() {
            return sent.size();
        }

        Sent sent(int i) {
            return sent.get(i);
        }

        @Override
        public void sendDoodleData(String doodleId, List<? extends DoodleAction> actions, boolean isMine,
                boolean fromLocal, boolean force) {
            sent.add(new Sent(doodleId, actions, isMine, fromLocal, force));
        }

        @Override
        public void sendBoardId(String id) {
            boardIds.add(id);
        }
    }
}
