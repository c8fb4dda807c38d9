package com.edu.classroom.rewardtest;

import android.app.Application;
import android.os.Looper;

import com.android.clivia.Clivia;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.ui.UiConfig;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.playback.PlayerListenerAdapter;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.stimulate.MessageHandlerFactory;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.session.SessionFactory;
import com.edu.classroom.user.api.UserState2;
import com.edu.classroom.user.api.UserStateController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import kotlin.Unit;
import standin.RewardRoutes;
import standin.StandInServer;
import standin.StandInState;

import static org.robolectric.Shadows.shadowOf;

/**
 * A live room as the classroom screen sets it up for the rewards: the stand-in server with fresh
 * state, the classroom and UI configuration the app makes at its start, the room's message bus
 * with the stimulate decoder (as ClassroomComponent registers it for "stimulate_to_one") and the
 * room's StimulateChannel built by its factory. deliver() plays the part of the room's channel:
 * it hands the messages the stand-in queued for the room to the bus.
 */
final class RewardRoom {

    static final String ROOM = "room-reward-1";
    static final String CLASSMATE = "s2";
    static final String CLASSMATE_NAME = "小红";
    static final String OTHER = "s3";
    static final String OTHER_NAME = "小刚";
    static final String MY_NAME = "小明";

    final StandInServer server;
    final Application app;
    final RetrofitClient retrofit;
    final MessageBusImpl bus;
    /** The signed-in student (the classroom's account). */
    final String me;
    /** The room's students as the user part keeps them (nicknames). */
    final Map<String, UserState2> users = new LinkedHashMap<>();
    final UserStateController userState;
    /** The room's stimulate channel: one per room (DoubleCheck, as in ClassroomComponent). */
    final Provider<StimulateChannel> channel;
    final List<String> events = new ArrayList<>();
    final EventSink eventSink = (event, bundle) -> events.add(event);
    private long delivered;

    /** The live room's player hooks: nothing plays. */
    final StimulateListener noPlayer = new StimulateListener() {
        @Override
        public void onStimulateStart(PlayerListenerAdapter listenerAdapter) {
        }

        @Override
        public void onStimulateEnd(PlayerListenerAdapter listenerAdapter) {
        }
    };

    @SuppressWarnings("unchecked")
    RewardRoom() {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        setUpClassroom(app);
        me = ClassroomConfig.get().getAccountInfo().getUserId().invoke();
        state().student.userId = me;
        state().student.userName = MY_NAME;
        retrofit = ClassroomConfig.get().getNetworkService();

        Map<String, MessageDecoder<?>> decoders = new LinkedHashMap<>();
        decoders.put("stimulate_to_one", SessionFactory.getInstance().get());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());
        Provider<MessageBus> busProvider = () -> bus;
        channel = DoubleCheck.provider((Provider) MessageHandlerFactory.create(busProvider));

        userState = (UserStateController) Proxy.newProxyInstance(UserStateController.class.getClassLoader(),
                new Class<?>[]{UserStateController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("findUser")) return user((String) args[0]);
                    if (method.getName().equals("toString")) return "users";
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return null;
                });
        student(me, MY_NAME);
        student(CLASSMATE, CLASSMATE_NAME);
        student(OTHER, OTHER_NAME);
    }

    StandInState state() {
        return server.state();
    }

    synchronized UserState2 user(String userId) {
        UserState2 user = users.get(userId);
        if (user == null) {
            user = new UserState2(userId);
            users.put(userId, user);
        }
        return user;
    }

    /** A student of the room, known to the user part and to the stand-in. */
    void student(String userId, String name) {
        user(userId).setNickname(name);
        RewardRoutes.addStudent(state(), ROOM, userId, name, "");
    }

    /** The classroom set up as the app does at its start (signed-in student; server = stand-in). */
    private static void setUpClassroom(Application app) {
        try {
            ClassroomConfig.get();
        } catch (RuntimeException notYet) {
            ClassroomConfig.ClassroomConfigBuilder builder = new ClassroomConfig.ClassroomConfigBuilder(app);
            builder.configureAccount(account -> {
                account.setUserId(() -> "s1");
                account.setLabelSupplier(() -> MY_NAME);
                return Unit.INSTANCE;
            });
            builder.configureAppProperty(props -> {
                props.setAid(2947);
                props.setDeviceId(() -> "device-1");
                props.setInstallId(() -> "install-1");
                props.setAppVersion(1);
                props.setAppKey("key");
                props.setFpid(1);
                props.setChannel("test");
                return Unit.INSTANCE;
            });
            ClassroomConfig.initialize(builder.build());
        }
        try {
            UiConfig.get();
        } catch (RuntimeException notYet) {
            UiConfig.init(new UiConfig.Builder().build());
        }
        try {
            Clivia.getInstance();
        } catch (RuntimeException notYet) {
            Clivia.initialize(new Clivia.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        if (!Fresco.hasBeenInitialized()) {
            SoLoader.setInTestMode();
            Fresco.initialize(app);
        }
    }

    /** Hands the room's queued channel messages to the bus, oldest first. */
    void deliver() {
        for (StandInState.ChannelMessage message : state().channelMessages(ROOM, delivered)) {
            ClassroomMessage classroomMessage = new ClassroomMessage();
            classroomMessage.setMsgType(message.msgType);
            classroomMessage.setSendTimestamp(message.sendTimestamp);
            classroomMessage.rawBytes = message.payload;
            bus.dispatch(classroomMessage);
            delivered = message.seqId;
        }
        idle(50);
    }

    /** Runs the main looper for this long (the clock moves on). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Delivers channel messages and runs the main looper until done() holds, for at most timeoutMs. */
    boolean await(long timeoutMs, Callable<Boolean> done) throws Exception {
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
        bus.close();
    }
}
