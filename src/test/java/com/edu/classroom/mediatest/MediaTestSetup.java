/*
 * Gives the media tests one starting point. start() brings up the StandInServer with cleared
 * state, configures the classroom as the app does, and sets up UiConfig once per process. It then
 * copies the configured student's id and USER_NAME into the server's state, so the client and the
 * server name the same student. Tests then script the server through state(), get a fresh room bus
 * from newBus(), and use idle() and await() to let main-looper work and background work finish.
 */
package com.edu.classroom.mediatest;

import android.app.Application;
import android.os.Looper;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.font.FontConfigImpl;
import com.edu.classroom.base.ui.ToasterImpl;
import com.edu.classroom.base.ui.UiConfig;
import com.edu.classroom.base.ui.dialog.CommonDialogFactory;
import com.edu.classroom.base.ui.dialog2.EmptyDialogListener;
import com.edu.classroom.base.ui.eyeshield.EyeShieldImpl;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.message.module.DefaultMessageModuleFactory;
import com.edu.classroom.user.decode.StudentListHandlerFactory;
import com.edu.classroom.user.decode.UserCameraHandlerFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import standin.StandInServer;
import standin.StandInState;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the media tests share: the stand-in server, the classroom configuration the app sets up
 * when it starts (signed-in student, app properties; the network setting points at the stand-in
 * server), the room's message bus with the decoders the classroom registers for the media
 * messages, and waiting for work on other threads.
 */
final class MediaTestSetup {

    /**
     * Copied into the server's student record by start(), next to the configured user id.
     */
    static final String USER_NAME = "小明";

    private final StandInServer server;

    private MediaTestSetup(StandInServer server) {
        this.server = server;
    }

    /** Starts the stand-in server with fresh state; the server's student is the configured account. */
    static MediaTestSetup start() {
        // reset() clears whatever state the server holds before this test scripts it.
        StandInServer server = StandInServer.start();
        server.reset();
        // Configuration has to come before the student fields are set below, because userId()
        // reads the account from ClassroomConfig.
        com.edu.classroom.boardtest.ClassroomTestSetup.configureClassroom(RuntimeEnvironment.getApplication());
        // UiConfig.get() throwing a RuntimeException is taken to mean "not initialised yet". Only
        // then is the config built, so later tests in the same process reuse the first instance.
        try {
            UiConfig.get();
        } catch (RuntimeException notYet) {
            UiConfig.init(new UiConfig.Builder()
                    .setToast(new ToasterImpl())
                    .setDialog(new CommonDialogFactory())
                    .setEyeShield(new EyeShieldImpl())
                    .setFontSupport(new FontConfigImpl())
                    .setDialogVisibleListener(new EmptyDialogListener())
                    .build());
        }
        // Setting the MEDIA_TEST_LOG environment variable to any value sends Robolectric's
        // captured log output to standard output.
        if (System.getenv("MEDIA_TEST_LOG") != null) {
            ShadowLog.stream = System.out;
        }
        server.state().student.userId = userId();
        server.state().student.userName = USER_NAME;
        return new MediaTestSetup(server);
    }

    /** The signed-in student. */
    static String userId() {
        // Reads the id through the account info's getter function on each call, so it follows
        // whatever ClassroomConfig holds at that moment.
        return ClassroomConfig.get().getAccountInfo().getUserId().invoke();
    }

    StandInState state() {
        return server.state();
    }

    /** The room's bus with the decoders of the fsm, student list and camera/microphone messages. */
    static MessageBusImpl newBus() {
        // Keys are the message types the bus routes by; each value decodes that type's payload.
        Map<String, MessageDecoder<?>> decoders = new HashMap<>();
        decoders.put("fsm", DefaultMessageModuleFactory.newMessageHelper());
        decoders.put("user_camera_or_microphone_state_change", UserCameraHandlerFactory.newInstance());
        decoders.put("student_list", StudentListHandlerFactory.newInstance());
        // As in the app: "fsm" messages are decoded concurrently, and the seq-id filter drops
        // one that comes out behind a newer one.
        Map<String, MessageFilter<?>> filters = new HashMap<>();
        filters.put("fsm", com.edu.classroom.message.filter.FsmMessageFilterFactory.newInstance());
        return new MessageBusImpl(decoders, filters);
    }

    /** Runs the main looper for ms. */
    static void idle(long ms) {
        // Advances Robolectric's main-looper clock by ms and runs every task that falls due within
        // that span, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper and waits until done() holds, for at most timeoutMs. */
    static boolean await(long timeoutMs, Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time. Each round moves the looper clock 20 ms, checks done(),
        // then sleeps 20 ms of real time so work on other threads can progress. After the
        // deadline, done() is checked once more, so a condition met during the last sleep still
        // counts. With timeoutMs 15000 there are at most about 750 rounds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle(20);
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return done.call();
    }
}
