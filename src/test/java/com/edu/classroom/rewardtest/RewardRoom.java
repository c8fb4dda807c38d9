/*
 * Builds one live room's reward side for tests. The constructor starts and clears the server,
 * configures the classroom, and writes the configured student into the server state. It then wires
 * a bus holding only the stimulate_to_one decoder into a single StimulateChannel. Tests script the
 * server through state(), call deliver() or await() to move queued channel messages onto the bus,
 * and call close() when done.
 */
package com.edu.classroom.rewardtest;

import android.app.Application;
import android.os.Looper;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.stimulate.MessageHandlerFactory;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.session.SessionFactory;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import kotlin.Unit;
import standin.StandInServer;
import standin.StandInState;

import static org.robolectric.Shadows.shadowOf;

/**
 * A live room's reward services as the classroom core builds them, for the rules tests: the
 * stand-in server with fresh state, the classroom configuration the app makes at its start, the
 * room's message bus with the stimulate decoder (as ClassroomComponent registers it for
 * "stimulate_to_one") and the room's StimulateChannel built by its factory. deliver() plays the
 * part of the room's channel: it hands the messages the stand-in queued for the room to the bus.
 */
final class RewardRoom {

    static final String ROOM = "room-reward-1";
    static final String CLASSMATE = "s2";

    final StandInServer server;
    final Application app;
    final RetrofitClient retrofit;
    final MessageBusImpl bus;
    /** The signed-in student (the classroom's account). */
    final String me;
    /** The room's stimulate channel: one per room (DoubleCheck, as in ClassroomComponent). */
    final Provider<StimulateChannel> channel;
    /**
     * The seqId of the last message passed to the bus, starting at 0. It is handed back to
     * channelMessages so that each deliver() continues after it.
     */
    private long delivered;

    @SuppressWarnings("unchecked")
    RewardRoom() {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        setUpClassroom(app);
        // The id is read after setUpClassroom, since it comes from the configuration that call
        // makes. It is written into the server's student record so that the client and the server
        // agree on who is signed in.
        me = ClassroomConfig.get().getAccountInfo().getUserId().invoke();
        state().student.userId = me;
        retrofit = ClassroomConfig.get().getNetworkService();

        // The decoder comes from SessionFactory's instance. No filters are set, so stimulate
        // messages go to the decoder as they are dispatched.
        Map<String, MessageDecoder<?>> decoders = new LinkedHashMap<>();
        decoders.put("stimulate_to_one", SessionFactory.getInstance().get());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());
        Provider<MessageBus> busProvider = () -> bus;
        // The raw Provider cast bridges the factory's provider type to Provider<StimulateChannel>,
        // which the unchecked suppression covers. DoubleCheck makes every get() return the same
        // channel.
        channel = DoubleCheck.provider((Provider) MessageHandlerFactory.create(busProvider));
    }

    StandInState state() {
        return server.state();
    }

    /** The classroom set up as the app does at its start (signed-in student; server = stand-in). */
    private static void setUpClassroom(Application app) {
        com.edu.classroom.boardtest.ClassroomTestSetup.configureClassroom(app);
    }

    /** Hands the room's queued channel messages to the bus, oldest first. */
    void deliver() {
        for (StandInState.ChannelMessage message : state().channelMessages(ROOM, delivered)) {
            // Each queued message becomes a ClassroomMessage carrying the type, send time and raw
            // payload, which the bus routes by type to the decoder.
            ClassroomMessage classroomMessage = new ClassroomMessage();
            classroomMessage.setMsgType(message.msgType);
            classroomMessage.setSendTimestamp(message.sendTimestamp);
            classroomMessage.rawBytes = message.payload;
            bus.dispatch(classroomMessage);
            // Updated after each message, so if a dispatch throws, delivered stays at the last
            // message that went through.
            delivered = message.seqId;
        }
        // After dispatching, 50 ms of looper time lets main-thread work started by the messages
        // run.
        idle(50);
    }

    /** Runs the main looper for this long (the clock moves on). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Delivers channel messages and runs the main looper until done() holds, for at most timeoutMs. */
    boolean await(long timeoutMs, Callable<Boolean> done) throws Exception {
        // Unlike MediaTestSetup.await, each round delivers new messages, which also runs the
        // looper for 50 ms, then checks done() and sleeps 20 ms. done() is checked once more after
        // the wall-clock deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            deliver();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return done.call();
    }

    void close() {
        // Closes the bus this room built; call it once when a test ends.
        bus.close();
    }
}
