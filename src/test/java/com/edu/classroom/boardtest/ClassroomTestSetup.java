/*
 * Brings up the shared environment the tests in this package rely on. start() resets the
 * StandInServer, then sets up ClassroomConfig, UiConfig and Fresco, each only if it is not set up
 * yet, because these hold process-wide state that Robolectric test classes share. await() is how
 * tests wait for asynchronous results: it advances the main looper in 20 ms steps and polls a
 * condition until a deadline.
 */
package com.edu.classroom.boardtest;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.ui.UiConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import java.time.Duration;
import java.util.concurrent.Callable;

import kotlin.Unit;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the classroom board, courseware and video tests share: the stand-in server and the
 * classroom configuration the app sets up when it starts (signed-in student, app properties; the
 * network setting points at the stand-in server), and waiting for work on other threads.
 */
public final class ClassroomTestSetup {

    static final String USER_ID = "s1";
    static final String USER_NAME = "小明";

    private ClassroomTestSetup() {
    }

    /** Starts the stand-in server with fresh state and sets up the classroom once per process. */
    static StandInServer start() {
        StandInServer server = StandInServer.start();
        // reset() runs on every call, so each test begins with empty server state.
        server.reset();
        configureClassroom(RuntimeEnvironment.getApplication());
        // UiConfig.get() throwing is taken as the sign that nothing is set up yet, and the catch
        // then installs a default UiConfig.
        try {
            UiConfig.get();
        } catch (RuntimeException notYet) {
            UiConfig.init(new UiConfig.Builder().build());
        }
        if (!Fresco.hasBeenInitialized()) {
            // Test mode is switched on before Fresco.initialize, which goes through SoLoader.
            SoLoader.setInTestMode();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        return server;
    }

    /**
     * The classroom configuration the app sets up when it starts (signed-in student s1, app
     * properties), once per process; the rules tests of the other parts' hosts share it.
     */
    public static void configureClassroom(Application app) {
        try {
            // Same pattern as UiConfig: once a config exists, later calls keep it, even when
            // passed a different Application.
            ClassroomConfig.get();
        } catch (RuntimeException notYet) {
            ClassroomConfig.ClassroomConfigBuilder builder = new ClassroomConfig.ClassroomConfigBuilder(app);
            builder.configureAccount(account -> {
                account.setUserId(() -> USER_ID);
                account.setLabelSupplier(() -> USER_NAME);
                return Unit.INSTANCE;
            });
            builder.configureAppProperty(app2 -> {
                app2.setAid(2947);
                app2.setDeviceId(() -> "device-1");
                app2.setInstallId(() -> "install-1");
                app2.setAppVersion(1);
                app2.setAppKey("key");
                app2.setFpid(1);
                app2.setChannel("test");
                return Unit.INSTANCE;
            });
            ClassroomConfig.initialize(builder.build());
        }
    }

    /** Runs the main looper and waits until done() holds, for at most timeoutMs. */
    static boolean await(long timeoutMs, Callable<Boolean> done) throws Exception {
        // The deadline is measured on the wall clock, while the looper is advanced separately
        // below.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // idleFor runs main-looper tasks due within the next 20 ms, so posted callbacks are
            // delivered before done is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return true;
            }
            // The sleep gives background threads real time to make progress between checks.
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done.call();
    }
}
