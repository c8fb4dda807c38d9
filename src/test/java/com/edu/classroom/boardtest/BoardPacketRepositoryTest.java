/*
 * Drives the board packet repository against an in-memory DAO and the StandInServer's board
 * routes, checking when it answers from the local store and when it calls the server. Each test
 * seeds server packets through BoardRoutes and local rows through store(). It then calls
 * fetchPackets or fetchPacketsWithFilter, waits for the Single with fetch(), and counts the
 * server's handled requests by path with count(). setUp must run first: it resets the server and
 * sets up the classroom configuration whose network service the repository is given. Every packet
 * from packet() carries one stroke action with seq id 1000 plus its packet id, so action orders
 * can be checked by number.
 */
package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.board.repo.BoardPacketRepository2;
import com.edu.classroom.board.repo.BoardPacketRepositoryFactory;
import com.edu.classroom.board.repo.entity.BoardEntity;
import com.edu.classroom.doodle.model.DoodleEvent;
import com.edu.classroom.doodle.model.actions.DoodleAction;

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
import edu.drariza.board.Point;
import edu.drariza.board.Stroke;
import io.reactivex.Single;
import okio.ByteString;
import standin.BoardRoutes;
import standin.StandInServer;

/**
 * Packet ordering and seq-id gaps in the board repository (board.repo.BoardPacketRepository2):
 * what the local store holds answers when it is complete; a gap sends the repository to the
 * board's history on the server (older packets behind a CDN link, the latest inline), read back
 * in packet order and cut at each operator's last id; missing ids are asked for by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardPacketRepositoryTest {

    /**
     * ROOM and BOARD are used both when seeding the server and when writing local rows, so a
     * stored row and a server packet with the same operator and id describe the same packet.
     */
    private static final String ROOM = "5001";
    private static final String BOARD = "b1";

    private StandInServer server;
    private MemoryBoardDao dao;
    private BoardPacketRepository2 repository;

    @Before
    public void setUp() {
        // start() resets the server state every time, so packets added by an earlier test are
        // gone, and it sets up ClassroomConfig before the network-service supplier below is read.
        server = ClassroomTestSetup.start();
        dao = new MemoryBoardDao();
        // The DAO supplier always hands back this test's dao, so rows written with store() are the
        // rows the repository reads.
        repository = BoardPacketRepositoryFactory.create(() -> dao,
                () -> ClassroomConfig.get().getNetworkService()).get();
    }

    @Test
    public void aGapInTheStoreIsFilledFromTheBoardHistoryInPacketOrder() throws Exception {
        // The server holds the teacher's packets 1..15 (1..5 behind the CDN link, 6..15 inline)
        // and an assistant's 1..3; the store has the teacher's 1, 2 and 4 only.
        for (int id = 1; id <= 15; id++) {
            BoardRoutes.of(server.state()).addPacket(ROOM, packet(BOARD, "t1", id));
        }
        for (int id = 1; id <= 3; id++) {
            BoardRoutes.of(server.state()).addPacket(ROOM, packet(BOARD, "t2", id));
        }
        // Ids 3 and 5 to 12 are missing from the store, so it cannot answer up to 12 and the
        // history has to be fetched.
        store(packet(BOARD, "t1", 1), packet(BOARD, "t1", 2), packet(BOARD, "t1", 4));

        // Only t1 is listed, so t2's packets 1 to 3 on the server must not show up in the result.
        Map<String, Integer> upTo = new HashMap<>();
        upTo.put("t1", 12);
        List<DoodleEvent> events = fetch(repository.fetchPackets(ROOM, BOARD, upTo, false));
        // One history request must cover the whole gap; count() matches any handled entry whose
        // text contains the path.
        assertEquals(1, count("get_board_packet"));
        assertTrue("the older part is read from the CDN", count("/standin/board/cdn") >= 1);
        List<Integer> ids = new ArrayList<>();
        List<DoodleAction> actions = new ArrayList<>();
        for (DoodleEvent event : events) {
            assertEquals("only the operators asked for", "t1", event.getOperator());
            assertEquals(BOARD, event.getDoodleId());
            ids.add(event.getPacketId());
            actions.addAll(event.getActions());
        }
        // The CDN part and the inline part arrive as they come; each packet once, cut at 12.
        Collections.sort(ids);
        // Ids 13 to 15 exist on the server but lie past the limit of 12, and the stored 1, 2 and 4
        // must not appear a second time.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), ids);
        // The draw side orders the actions by their time (DoodleDrawController sorts them).
        assertEquals(12, actions.size());
        // Sorting uses DoodleAction's own ordering; afterwards index i must carry order 1001 + i,
        // so index 0 is packet 1 (seq id 1001) and index 11 is packet 12 (seq id 1012).
        Collections.sort(actions);
        for (int i = 0; i < actions.size(); i++) {
            assertEquals(1001L + i, actions.get(i).getOrder());
            assertEquals(ActionType.ActionType_Stroke, actions.get(i).getType());
        }
    }

    @Test
    public void aCompleteStoreAnswersWithoutTheServer() throws Exception {
        // The store holds the last packet asked for (stored without a board id: the repository
        // names the board it was asked about).
        store(packet("", "t1", 1));
        // Asking for t1 up to 1 while the store holds t1's packet 1 leaves nothing missing.
        Map<String, Integer> upTo = new HashMap<>();
        upTo.put("t1", 1);
        List<DoodleEvent> events = fetch(repository.fetchPackets(ROOM, BOARD, upTo, false));
        assertEquals(1, events.size());
        assertEquals(BOARD, events.get(0).getDoodleId());
        assertEquals(1, events.get(0).getPacketId());
        assertEquals(0, count("get_board_packet"));

        // Nothing asked for: nothing read, nothing fetched.
        assertTrue(fetch(repository.fetchPackets(ROOM, BOARD, Collections.<String, Integer>emptyMap(), false)).isEmpty());
        // The count is still 0, so the empty request also never reached the history route.
        assertEquals(0, count("get_board_packet"));
    }

    @Test
    public void missingIdsAreAskedForById() throws Exception {
        for (int id = 1; id <= 5; id++) {
            BoardRoutes.of(server.state()).addPacket(ROOM, packet(BOARD, "t1", id));
        }
        // Only id 2 is stored; ids 1, 3, 4 and 5 exist only on the server.
        store(packet(BOARD, "t1", 2));

        // All there: read from the store.
        Map<String, List<Integer>> wanted = new HashMap<>();
        wanted.put("t1", Collections.singletonList(2));
        // t2 with an empty list asks for nothing, so it must not cause a server call on its own.
        wanted.put("t2", Collections.<Integer>emptyList());
        List<DoodleEvent> events = fetch(repository.fetchPacketsWithFilter(ROOM, BOARD, wanted, false));
        assertEquals(1, events.size());
        assertEquals(0, count("get_packet"));

        // Id 4 is missing: the ids go to get_packet, and the server's packets come back.
        wanted.put("t1", Arrays.asList(2, 4));
        // The same map is reused, with t1 now asking for 2 and 4.
        events = fetch(repository.fetchPacketsWithFilter(ROOM, BOARD, wanted, false));
        // The count covers the whole test, so 1 means only this second call went to get_packet.
        assertEquals(1, count("get_packet"));
        assertEquals(2, events.size());
        assertEquals(2, events.get(0).getPacketId());
        assertEquals(4, events.get(1).getPacketId());
        // 1004 is the seq id packet() gave packet 4, which shows the second event was decoded from
        // the server's copy.
        assertEquals(1004L, events.get(1).getActions().get(0).getOrder());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private List<DoodleEvent> fetch(Single<List<DoodleEvent>> request) throws Exception {
        // Subscribes on the calling thread and polls the flags through ClassroomTestSetup.await,
        // which also runs the main looper, so results posted there are delivered; one-element
        // arrays give the lambdas cells they can write.
        List<DoodleEvent> events = new ArrayList<>();
        Throwable[] failed = new Throwable[1];
        boolean[] done = new boolean[1];
        request.subscribe(list -> {
            events.addAll(list);
            done[0] = true;
        }, error -> {
            failed[0] = error;
            done[0] = true;
        });
        // Fails the test after 5 s if neither callback has run.
        assertTrue(ClassroomTestSetup.await(5000, () -> done[0]));
        if (failed[0] != null) {
            // The error is kept as the cause, so the repository's own failure shows up in the test
            // report.
            throw new AssertionError("fetch failed", failed[0]);
        }
        return events;
    }

    /**
     * Counts every handled entry that contains path, so a path that is part of a longer one is
     * counted as well.
     */
    private int count(String path) {
        int count = 0;
        for (String entry : server.handled()) {
            if (entry.contains(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each row is keyed by ROOM and BOARD, whatever board id the packet itself carries, and holds
     * the packet's wire encoding; this is how a packet with an empty board id still lands under
     * BOARD.
     */
    private void store(Packet... packets) {
        List<BoardEntity> rows = new ArrayList<>();
        for (Packet packet : packets) {
            rows.add(new BoardEntity(ROOM, BOARD, packet.packet_id, packet.operator_id, packet.encode()));
        }
        dao.insertEntities(rows);
    }

    /**
     * Builds a packet holding one encoded stroke action: seq id 1000 + packetId, ts 2000 +
     * packetId, and a two-point stroke with stroke id operator-packetId, so every packet's action
     * is distinct and its order can be predicted.
     */
    private static Packet packet(String board, String operator, int packetId) {
        Action action = new Action.Builder()
                .action(ActionType.ActionType_Stroke.getValue())
                .seq_id(String.valueOf(1000 + packetId))
                .ts(String.valueOf(2000 + packetId))
                .stroke(new Stroke.Builder().color("FF0000").width(4)
                        .points(Arrays.asList(
                                new Point.Builder().x(1000).y(1000).position(1).build(),
                                new Point.Builder().x(2000).y(2000).position(2).build()))
                        .stroke_id(operator + "-" + packetId).build())
                .build();
        return new Packet.Builder().board_id(board).packet_id(packetId).operator_id(operator)
                .operator_name(operator).version(1)
                .actions(Collections.singletonList(ByteString.of(Action.ADAPTER.encode(action)))).build();
    }
}
