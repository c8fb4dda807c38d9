/*
 * Drives the room channel against routes on AppStart's test server and checks its rules. The rules
 * are how the poll carries its cursor and acks, how repeated messages and other rooms' messages
 * are dropped, how a sequenced tunnel fetches a gap, and in what order the dispatcher delivers.
 * All three tests add delivered message ids to one shared list through a watcher.
 */
package com.edu.classroom.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.channel.codec.JsonCodec;
import com.edu.classroom.channel.codec.MessageCodec;
import com.edu.classroom.channel.codec.ProtobufCodec;
import com.edu.classroom.channel.dispatch.MessageDispatcher;
import com.edu.classroom.channel.dispatch.MessageWatcher;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.channel.poll.GeneralPollChannel;
import com.edu.classroom.channel.sequence.SequenceTunnelImpl;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import edu.drariza.channel.ChannelMessage;
import edu.drariza.channel.Response;
import okio.ByteString;
import standin.StandInReply;

/**
 * The room channel's rules: the poll's cursor and acks, repeats and other rooms' messages, the gap
 * in a sequenced channel, and the dispatcher's order by priority and type. Each test polls a path
 * of its own on the stand-in server, answered as the server answers the channel's poll.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    /**
     * Starts the app under Robolectric for each test.
     */
    @Rule public final TestRule app = AppStart.rule();

    /**
     * The order in which watched messages reached a watcher. It is a copy-on-write list because
     * the channel's threads add to it while the test thread reads it.
     */
    private final List<Long> delivered = new CopyOnWriteArrayList<>();
    private final MessageWatcher watcher = message -> delivered.add(message.getMsgId());

    @Test
    public void thePollSendsBackTheCursorAndAcksTheLastBatchAndDropsRepeatsAndOtherRooms() {
        AppStart.start();
        // Sets the app name to the room id the kept messages carry. Message 13 carries another
        // room id and is dropped.
        ClassroomConfig.obtain().setAppName("920001");
        List<String[]> requests = new CopyOnWriteArrayList<>();
        String path = "/classroom/channel/v1/core_rules_poll/";
        // The reply depends on which request this is. The first poll gets messages 11 and 12 with
        // cursor c-2, the second gets a 500, the third gets 12 again, 13 for another room and 14
        // with cursor c-3, and any later poll gets an empty batch.
        AppStart.server().route("POST", path, (call, state) -> {
            requests.add(new String[]{call.form().get("cursor"), call.form().get("ack_ids")});
            switch (requests.size()) {
                case 1: return poll("c-2", message(11, "920001"), message(12, "920001"));
                case 2: return StandInReply.status(500, "busy");
                case 3: return poll("c-3", message(12, "920001"), message(13, "930000"), message(14, "920001"));
                default: return poll("c-3");
            }
        });
        MessageDispatcher.getInstance().registerWatcher("trace", watcher);
        GeneralPollChannel channel = new GeneralPollChannel(MessageDispatcher.getInstance(),
                AppStart.server().url() + path, new ProtobufCodec());
        channel.startPolling();
        try {
            // The test needs four requests, because the fourth is the one that carries the third
            // batch's acks.
            assertTrue(LiveClass.await(8000, () -> requests.size() >= 4 && delivered.size() >= 3));
        } finally {
            channel.stopPolling();
        }
        // The second poll sends back the cursor from the first reply and acks both of its ids,
        // each followed by a comma.
        assertArrayEquals(new String[]{"c-2", "11,12,"}, requests.get(1));
        // After a failed poll the cursor stays and nothing is acked again.
        assertArrayEquals(new String[]{"c-2", ""}, requests.get(2));
        // Every id in the last batch is acked, including 12, which was dropped as a repeat, and
        // 13, which was dropped as another room's message.
        assertArrayEquals(new String[]{"c-3", "12,13,14,"}, requests.get(3));
        // Of the five messages received, only the first 11, the first 12 and 14 reached the
        // watcher.
        assertEquals(Arrays.asList(11L, 12L, 14L), delivered);
    }

    @Test
    public void aSequencedMessageAfterAGapWaitsForTheMissingOnesAndPassesWhenTheyCannotBeHad() {
        AppStart.start();
        String path = "/classroom/channel/v1/core_rules_gap/";
        // A one-element array, so that the route lambda sees the switch the test flips later.
        boolean[] failing = new boolean[1];
        List<String> gapFetches = new CopyOnWriteArrayList<>();
        AppStart.server().route("GET", path, (call, state) -> {
            // Only the poll carries a cursor, and it always gets an empty batch. Every other GET
            // to this path is a gap fetch, which is recorded and answered with messages 2 and 3
            // unless failing is set.
            if (call.query("cursor") != null) {
                return StandInReply.json("{\"status_code\":0,\"data\":[],\"extra\":{\"cursor\":\"1\",\"fetch_interval\":1000}}");
            }
            gapFetches.add(call.query("resp_content_type"));
            if (failing[0]) return StandInReply.status(500, "busy");
            return StandInReply.json("{\"status_code\":0,\"data\":[" + board(2) + "," + board(3) + "]}");
        });
        ChannelService service = ChannelService.getInstance();
        // The current codec is saved here and restored in finally, so later tests see it
        // unchanged.
        MessageCodec codec = service.getConfig();
        service.setConfig(new JsonCodec());
        service.start(AppStart.server().url() + path, "");
        MessageDispatcher.getInstance().registerWatcher("board", watcher);
        SequenceTunnelImpl tunnel = new SequenceTunnelImpl("board");
        // After the reset, seq 1 is accepted as in order without any fetch.
        tunnel.onReset();
        try {
            tunnel.onMessage(new Gson().fromJson(board(1), ClassroomMessage.class));
            // Seq 3 arrives after 1 with 2 missing. The tunnel holds 3, fetches the gap, gets 2
            // and 3, and then delivers 1, 2, 3 in order.
            tunnel.onMessage(new Gson().fromJson(board(3), ClassroomMessage.class));
            assertTrue(LiveClass.await(5000, () -> delivered.size() >= 3));
            assertEquals(Arrays.asList(1L, 2L, 3L), delivered);
            // Exactly one gap fetch was made, and it asked for JSON because the service's codec
            // was switched to JsonCodec.
            assertEquals(Arrays.asList("json"), gapFetches);

            failing[0] = true;
            // Seq 5 after 3 leaves 4 missing, but the gap fetch now fails.
            tunnel.onMessage(new Gson().fromJson(board(5), ClassroomMessage.class));
            assertTrue(LiveClass.await(5000, () -> delivered.size() >= 4));
            // Although 4 could not be fetched, message 5 is still delivered as the fourth message,
            // after the one failed fetch.
            assertEquals(5L, (long) delivered.get(3));
            assertEquals(2, gapFetches.size());
        } finally {
            // The tunnel and the service are stopped and the codec restored even when an assertion
            // fails.
            tunnel.stop();
            service.stop();
            service.setConfig(codec);
        }
    }

    /** Higher priority first, then arrival; a type nobody watches is dropped without holding the rest. */
    @Test
    public void theDispatcherHandsMessagesToTheirTypesWatcherByPriorityThenArrival() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // This watcher records its message and then blocks until release is counted down, or for
        // at most 5 s, so later messages wait in the dispatcher's queue.
        MessageWatcher blocking = message -> {
            delivered.add(message.getMsgId());
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.registerWatcher("core_rules_hold", blocking);
        dispatcher.registerWatcher("core_rules", watcher);
        dispatcher.enqueue(local(1, "core_rules_hold", 1));
        // The test waits until message 1 is inside the blocking watcher, so the next four are all
        // queued before any of them is handed out.
        assertTrue(LiveClass.await(2000, () -> delivered.size() == 1));
        dispatcher.enqueue(local(2, "core_rules", 1));
        // Message 3 has the highest priority but no watcher for its type. It must not delay the
        // others and is never recorded.
        dispatcher.enqueue(local(3, "core_rules_nobody", 4));
        dispatcher.enqueue(local(4, "core_rules", 4));
        dispatcher.enqueue(local(5, "core_rules", 1));
        release.countDown();
        assertTrue(LiveClass.await(2000, () -> delivered.size() == 4));
        // After release, 4 (priority 4) comes before 2 and 5 (priority 1), and 2 and 5 keep their
        // arrival order.
        assertEquals(Arrays.asList(1L, 4L, 2L, 5L), delivered);
    }

    private static ClassroomMessage local(long id, String type, int priority) {
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgId(id);
        message.setMsgType(type);
        message.setPriority(priority);
        return message;
    }

    /**
     * The JSON for a board message whose message id and sequence id are both seq. For example,
     * board(2) gives msg_id 2 and seq_id 2.
     */
    private static String board(long seq) {
        return "{\"msg_id\":" + seq + ",\"msg_type\":\"board\",\"seq_id\":" + seq + ",\"room_id\":920002}";
    }

    /**
     * Builds a protobuf channel message of type "trace" with the given id and room, wrapped as a
     * "proto" poll entry. The id ends up as the msg_id the watcher records.
     */
    private static Response.PollMessage message(long id, String roomId) {
        ChannelMessage message = new ChannelMessage.Builder()
                .msg_id(String.valueOf(id))
                .msg_type("trace")
                .payload(ByteString.EMPTY)
                .room_id(roomId)
                .send_timestamp(System.currentTimeMillis())
                .build();
        return new Response.PollMessage.Builder().method("proto").payload(ByteString.of(message.encode())).build();
    }

    /**
     * Builds a wire reply with the given cursor and messages and a 50 ms fetch interval, so the
     * channel polls again quickly.
     */
    private static StandInReply poll(String cursor, Response.PollMessage... messages) {
        return StandInReply.wire(new Response.Builder()
                .messages(new ArrayList<>(Arrays.asList(messages)))
                .cursor(cursor)
                .fetch_interval(50L)
                .now(System.currentTimeMillis())
                .internal_ext("")
                .build());
    }
}
