package com.edu.classroom.interacttest;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.clivia.Clivia;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.base.ui.UiConfig;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatMessageDecoderFactory;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.message.module.DefaultMessageModuleFactory;
import com.edu.classroom.playback.PlayerListenerAdapter;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.room.model.RoomInfoProvider;
import com.edu.classroom.signin.decoder.SignInModel;
import com.edu.classroom.tools.ballot.decode.BallotStatisticDecoderFactory;
import com.edu.classroom.tools.dark.decode.DarkRoomHandlerFactory;
import com.edu.classroom.tools.handup.decode.ClearHandupHandlerFactory;
import com.edu.classroom.tools.handup.decode.HandUpHandlerFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import edu.drariza.room.RoomInfo;
import kotlin.Unit;
import standin.StandInServer;
import standin.StandInState;

import static org.robolectric.Shadows.shadowOf;

/**
 * A live room as the classroom screen sets it up for the interactions: the stand-in server with
 * fresh state, the classroom and UI configuration the app makes at start, and the room's message
 * bus with the decoders of the interaction messages. deliver() plays the part of the room's
 * channel: it hands the messages the stand-in queued for the room to the bus.
 */
final class InteractionRoom {

    static final String ROOM = "room-interact-1";
    static final String USER_ID = "s1";
    static final String USER_NAME = "小明";

    final StandInServer server;
    final MessageBusImpl bus;
    final RetrofitClient retrofit;
    final Application app;
    final List<String> events = new ArrayList<>();
    final List<Integer> messages = new ArrayList<>();
    private long delivered;

    /** Records what the screen logs. */
    final EventSink eventSink = (event, bundle) -> events.add(event);

    /** Records the messages the screen shows. */
    final DialogShower toast = new DialogShower() {
        @Override
        public void showTitle(Context context, int titleRes) {
            messages.add(titleRes);
        }

        @Override
        public void showMessage(Context context, int msgRes) {
            messages.add(msgRes);
        }
    };

    /** The live room's player hooks: nothing plays. */
    final StimulateListener noPlayer = new StimulateListener() {
        @Override
        public void onStimulateStart(PlayerListenerAdapter listenerAdapter) {
        }

        @Override
        public void onStimulateEnd(PlayerListenerAdapter listenerAdapter) {
        }
    };

    final RoomInfoProvider roomInfoProvider;
    final MutableLiveData<RoomInfo> roomInfo = new MutableLiveData<>();

    InteractionRoom() {
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        state().student.userId = USER_ID;
        state().student.userName = USER_NAME;
        setUpClassroom(app);
        retrofit = ClassroomConfig.get().getNetworkService();

        Map<String, MessageDecoder<?>> decoders = new HashMap<>();
        decoders.put("fsm", DefaultMessageModuleFactory.getInstance().get());
        decoders.put("chat", ChatMessageDecoderFactory.newInstance());
        decoders.put("call_one", CallOneDecoderFactory.newInstance());
        decoders.put("clear_handup", ClearHandupHandlerFactory.newInstance());
        decoders.put("hand_up", HandUpHandlerFactory.newInstance());
        decoders.put("sign_statistic", new SignInModel());
        decoders.put("dark_room", DarkRoomHandlerFactory.newInstance());
        decoders.put("ballot_statistic", BallotStatisticDecoderFactory.newInstance());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());

        RoomInfo info = new RoomInfo.Builder().room_id(ROOM).build();
        roomInfo.setValue(info);
        roomInfoProvider = () -> info;
    }

    StandInState state() {
        return server.state();
    }

    /** The classroom set up as the app does at its start (signed-in student; server = stand-in). */
    private static void setUpClassroom(Application app) {
        try {
            ClassroomConfig.get();
        } catch (RuntimeException notYet) {
            ClassroomConfig.ClassroomConfigBuilder builder = new ClassroomConfig.ClassroomConfigBuilder(app);
            builder.configureAccount(account -> {
                account.setUserId(() -> USER_ID);
                account.setLabelSupplier(() -> USER_NAME);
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
            // One at a time, as the channel hands them on: each is decoded before the next.
            for (int i = 0; i < 3; i++) {
                idle(10);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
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

    /** An implementation of a listener-style interface whose methods do nothing (or return null). */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (Object answer : answers) {
                if (method.getReturnType().isInstance(answer)) return answer;
            }
            if (method.getName().equals("toString")) return type.getSimpleName();
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == float.class || r == double.class) return 0;
            return null;
        });
    }

    void close() {
        bus.close();
    }

    static Bundle roomArguments(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(key, ROOM);
        return bundle;
    }

    static LiveData<RoomInfo> liveRoomInfo(RoomInfo info) {
        return new MutableLiveData<>(info);
    }
}
