package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.classvideo.ClassVideoFactory;
import com.edu.classroom.classvideo.ClassVideoManagerImpl;
import com.edu.classroom.classvideo.api.repo.ClassVideoRepositoryImpl;
import com.edu.classroom.classvideo.decoder.ClassVideoHelperFactory;
import com.edu.classroom.classvideo.decoder.DefaultClassVideoFactory;
import com.edu.classroom.classvideo.ui.ClassVideoFragment;
import com.edu.classroom.classvideo.ui.inject.ClassVideoInjector;
import com.edu.classroom.classvideo.ui.view.ClassVideoController;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModel;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageFilter;
import com.edu.classroom.message.module.FsmDecoder;
import com.edu.classroom.player.wrapper.NoOpWrapperRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import edu.drariza.classvideo.MediaStatus;
import edu.drariza.classvideo.MediaType;
import edu.drariza.classvideo.PlayerData;
import edu.drariza.common.Fsm;
import edu.drariza.common.FsmField;
import kotlin.Lazy;
import okio.ByteString;
import standin.BoardRoutes;
import standin.StandInServer;

/**
 * In-room video job (c): ClassVideoFragment on a screen, with the manager and view model the
 * classroom gives it. The room's player data (from room_player_data and the fsm) plays through the
 * video engine stand-in; play, pause and seek in the room's messages are followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w480dp-h320dp-mdpi")
public class ClassVideoJobsTest {

    private static final String ROOM = "3001";

    static ClassVideoViewModel viewModel;

    /** The screen hosting the fragment; it injects what the classroom component would. */
    public static class Host extends FragmentActivity implements ClassVideoInjector {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void inject(ClassVideoFragment fragment) {
            fragment.viewModelFactory = new ViewModelFactory<>(() -> viewModel);
            fragment.playStatusHandler = new NoOpWrapperRegistry();
            fragment.roomId = ROOM;
            fragment.scene = ClassroomType.Live;
        }
    }

    private StandInServer server;
    private MessageBusImpl bus;
    private ActivityController<Host> screen;
    private ClassVideoFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = ClassroomTestSetup.start();
        BoardRoutes.of(server.state()).addMedia(ROOM, "m1", "vid-1", 60_000);

        Map<String, MessageDecoder<?>> decoders = new HashMap<>();
        decoders.put("fsm", new FsmDecoder());
        decoders.put("player", DefaultClassVideoFactory.getInstance().get());
        bus = new MessageBusImpl(decoders, Collections.<String, MessageFilter<?>>emptyMap());
        final ClassVideoRepositoryImpl repo = new ClassVideoRepositoryImpl(ClassroomConfig.get().getNetworkService());
        ClassVideoManagerImpl manager = ClassVideoFactory.create(() -> ROOM, () -> repo, () -> bus,
                ClassVideoHelperFactory.getInstance()).get();
        viewModel = new ClassVideoViewModel(manager);
        assertTrue("the room's media are fetched", ClassroomTestSetup.await(5000, () ->
                server.handled().contains("POST /classroom/courseware/player/v1/room_player_data")));

        screen = Robolectric.buildActivity(Host.class).setup();
        fragment = ClassVideoFragment.Companion.newInstance();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        ClassroomTestSetup.await(300, () -> false);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        bus.close();
    }

    @Test
    public void playsTheRoomVideoAndFollowsPlayPauseAndSeek() throws Exception {
        View video = fragment.getView().findViewById(com.edu.android.daliketang.R.id.layout_class_video);
        assertEquals(View.GONE, video.getVisibility());

        // The teacher starts the video at 5 s.
        sendFsm(MediaStatus.Status_Playing, 5_000);
        assertTrue("the video shows", ClassroomTestSetup.await(5000, () -> video.getVisibility() == View.VISIBLE));
        ClassVideoController controller = controller();
        assertTrue("and plays", ClassroomTestSetup.await(5000, controller::isPlaying));
        assertTrue(controller.getCurrentPosition() >= 5_000);

        // Paused by the teacher.
        sendFsm(MediaStatus.Status_Pausing, 8_000);
        assertTrue("pauses", ClassroomTestSetup.await(5000, () -> !controller.isPlaying()));

        // Played again from 30 s: the player seeks there.
        sendFsm(MediaStatus.Status_Playing, 30_000);
        assertTrue("plays again", ClassroomTestSetup.await(5000, controller::isPlaying));
        assertTrue("from the new position", ClassroomTestSetup.await(5000,
                () -> controller.getCurrentPosition() >= 30_000));

        // The room's progress moves on to 50 s (a seek while playing): the player follows.
        sendPlayer(50_000);
        assertTrue("follows the room's progress", ClassroomTestSetup.await(5000,
                () -> controller.getCurrentPosition() >= 50_000));
        assertFalse(server.handled().isEmpty());
    }

    private ClassVideoController controller() throws Exception {
        Field field = ClassVideoFragment.class.getDeclaredField("mClassVideoController$delegate");
        field.setAccessible(true);
        ClassVideoController controller = (ClassVideoController) ((Lazy<?>) field.get(fragment)).getValue();
        assertNotNull(controller);
        return controller;
    }

    private static PlayerData playerData(MediaStatus status, long progress) {
        return new PlayerData.Builder()
                .media_id("m1")
                .identifier("vid-1")
                .media_type(MediaType.MediaType_Video)
                .media_status(status)
                .play_progress(progress)
                .resource_name("m1")
                .build();
    }

    private void sendFsm(MediaStatus status, long progress) {
        Fsm fsm = new Fsm.Builder()
                .room_id(ROOM)
                .player(new FsmField.Builder().data(ByteString.of(playerData(status, progress).encode())).build())
                .build();
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgType("fsm");
        message.rawBytes = fsm.encode();
        bus.dispatch(message);
    }

    private void sendPlayer(long progress) {
        ClassroomMessage message = new ClassroomMessage();
        message.setMsgType("player");
        message.rawBytes = playerData(MediaStatus.Status_Playing, progress).encode();
        bus.dispatch(message);
    }
}
