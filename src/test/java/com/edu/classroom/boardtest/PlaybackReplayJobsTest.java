package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.board.BoardMessageHandler;
import com.edu.classroom.board.BoardMessageHandlerFactory;
import com.edu.classroom.board.repo.BoardPacketRepository2;
import com.edu.classroom.board.repo.BoardPacketRepositoryFactory;
import com.edu.classroom.doodle.model.DoodleEvent;
import com.edu.classroom.doodle.model.actions.DoodleAction;
import com.edu.classroom.playback.message.Message;
import com.edu.classroom.playback.message.MessageDispatcherImpl;
import com.edu.classroom.playback.message.MessageType;
import com.edu.classroom.playback.message.PlaybackMessageManagerImpl;
import com.edu.classroom.playback.model.Playback;
import com.edu.classroom.playback.repository.PlaybackRepository;
import com.edu.classroom.playback.repository.datasource.MessageDataSource;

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
import edu.drariza.channel.ChannelMessage;
import io.reactivex.Completable;
import io.reactivex.Single;
import okio.ByteString;

/**
 * Replay job (J25): a lesson's recorded messages replay in time order as the replay's position
 * moves (board and page messages alike, each to its observers), and the board packets of the
 * recording are stored as they arrive and read back, in packet order, when the replay shows a
 * board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackReplayJobsTest {

    private static final String ROOM = "4001";
    private static final long START = 1_000_000L;

    @Before
    public void setUp() {
        ClassroomTestSetup.start();
    }

    @Test
    public void recordedMessagesReplayInTimeOrder() {
        // Recorded out of order on purpose: the replay delivers them by send time.
        List<Message> recorded = new ArrayList<>();
        recorded.add(message(5, MessageType.BOARD, START + 9_000));
        recorded.add(message(2, MessageType.STATUS, START + 2_000));
        recorded.add(message(4, MessageType.BOARD, START + 4_000));
        recorded.add(message(3, MessageType.STATUS, START + 3_500));
        recorded.add(message(1, MessageType.BOARD, START + 500));
        Recording recording = new Recording(recorded);
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        List<Long> seen = new ArrayList<>();
        List<MessageType> types = new ArrayList<>();
        dispatcher.observe(MessageType.BOARD, m -> {
            seen.add(m.getSendTimestamp());
            types.add(m.getType());
            return kotlin.Unit.INSTANCE;
        });
        dispatcher.observe(MessageType.STATUS, m -> {
            seen.add(m.getSendTimestamp());
            types.add(m.getType());
            return kotlin.Unit.INSTANCE;
        });
        Playback playback = new Playback(ROOM, "x1", "k1", "lesson", "vid", "cw1", "key", "", "", START);
        List<Playback> saved = new ArrayList<>();
        PlaybackRepository repository = p -> Completable.fromAction(() -> saved.add(p));
        PlaybackMessageManagerImpl manager = new PlaybackMessageManagerImpl(playback, repository, recording, dispatcher);

        Message state = manager.prepareAsync().blockingGet();
        assertTrue("the recording is downloaded first", recording.downloaded);
        assertEquals("the state at the start", 1L, state.getId());

        // The replay plays: its position moves on in steps.
        for (long position = 0; position <= 10_000; position += 1_000) {
            manager.updatePosition(position);
        }
        assertEquals("each message once", 5, seen.size());
        List<Long> sorted = new ArrayList<>(seen);
        Collections.sort(sorted);
        assertEquals("delivered in time order", sorted, seen);
        assertEquals(Arrays.asList(MessageType.BOARD, MessageType.STATUS, MessageType.STATUS,
                MessageType.BOARD, MessageType.BOARD), types);

        // Seeking back replays from the new position.
        seen.clear();
        Message at = manager.seekTo(3_000).blockingGet();
        assertEquals(2L, at.getId());
        manager.updatePosition(3_000);
        manager.updatePosition(5_000);
        assertEquals(2, seen.size());
        assertEquals(Long.valueOf(START + 3_500), seen.get(0));
        assertEquals(Long.valueOf(START + 4_000), seen.get(1));

        manager.release();
        assertFalse("leaving the replay keeps its record", saved.isEmpty());
    }

    @Test
    public void recordedBoardPacketsAreStoredAndReadBackInOrder() throws Exception {
        MemoryBoardDao dao = new MemoryBoardDao();
        BoardMessageHandler handler = BoardMessageHandlerFactory.create(() -> ROOM, () -> dao).get();
        // The recording's board messages, the teacher's packets 1..25 in three messages.
        int id = 1;
        for (int[] batch : new int[][]{{10}, {10}, {5}}) {
            List<Packet> packets = new ArrayList<>();
            for (int i = 0; i < batch[0]; i++, id++) {
                packets.add(packet("t1", id));
            }
            handler.onMessage(new ChannelMessage.Builder()
                    .msg_type("board")
                    .payload(ByteString.of(new PacketList.Builder().packet_list(packets).build().encode()))
                    .build());
        }
        // They are stored in batches of 20; the rest when the replay's channel closes.
        assertTrue("the packets are stored", ClassroomTestSetup.await(5000, () -> dao.size() == 20));
        handler.onReset();
        assertTrue(ClassroomTestSetup.await(5000, () -> dao.size() == 25));

        BoardPacketRepository2 repository = BoardPacketRepositoryFactory.create(() -> dao,
                () -> ClassroomConfig.get().getNetworkService()).get();
        // The replay shows the board: its packets are read back from the store.
        Map<String, List<Integer>> ids = new HashMap<>();
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            all.add(i);
        }
        ids.put("t1", all);
        List<DoodleEvent> events = new ArrayList<>();
        repository.fetchPacketsWithFilter(ROOM, "b1", ids, false).subscribe(list -> events.addAll(list), Throwable::printStackTrace);
        assertTrue(ClassroomTestSetup.await(5000, () -> events.size() == 25));
        for (int i = 0; i < 25; i++) {
            assertEquals(i + 1, events.get(i).getPacketId());
            assertEquals("b1", events.get(i).getDoodleId());
            DoodleAction action = events.get(i).getActions().get(0);
            assertEquals(ActionType.ActionType_Stroke, action.getType());
            assertEquals(100 + i + 1, action.getOrder());
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Message message(long id, MessageType type, long sendTimestamp) {
        return new Message(id, type, sendTimestamp, Long.parseLong(ROOM), id, "", "", 0, "", 0);
    }

    private static Packet packet(String operator, int packetId) {
        Action action = new Action.Builder()
                .action(ActionType.ActionType_Stroke.getValue())
                .seq_id(String.valueOf(100 + packetId))
                .ts(String.valueOf(START + packetId))
                .stroke(new Stroke.Builder().color("FF0000").width(4)
                        .points(java.util.Arrays.asList(
                                new Point.Builder().x(1000).y(1000).position(1).build(),
                                new Point.Builder().x(2000).y(2000).position(2).build()))
                        .stroke_id("s" + packetId).build())
                .build();
        return new Packet.Builder().board_id("b1").packet_id(packetId).operator_id(operator)
                .operator_name("老师").version(1)
                .actions(Collections.singletonList(ByteString.of(Action.ADAPTER.encode(action)))).build();
    }

    /** A lesson's recorded messages, held in memory. */
    private static final class Recording implements MessageDataSource {
        private final List<Message> messages;
        boolean downloaded;

        Recording(List<Message> messages) {
            this.messages = new ArrayList<>(messages);
            this.messages.sort((a, b) -> Long.compare(a.getSendTimestamp(), b.getSendTimestamp()));
        }

        @Override
        public Completable downloadAll() {
            return Completable.fromAction(() -> downloaded = true);
        }

        @Override
        public Single<List<Message>> getMessages(long from, long to) {
            List<Message> found = new ArrayList<>();
            for (Message message : messages) {
                if (message.getSendTimestamp() >= from && message.getSendTimestamp() < to) {
                    found.add(message);
                }
            }
            return Single.just(found);
        }

        @Override
        public Single<Message> getMessageAt(long time) {
            Message last = messages.get(0);
            for (Message message : messages) {
                if (message.getSendTimestamp() <= time) {
                    last = message;
                }
            }
            return Single.just(last);
        }
    }
}
