/*
 * Runs the app under Robolectric through AppStart's rule, puts a class video in a room's server
 * state and follows ClassVideoController as the player state changes. The first test enters a room
 * with LiveClass, waits on the video layout and on the controller's play state and position after
 * each player update, then leaves. The second builds ClassVideoManagerImpl alone with a MessageBus
 * that keeps subscriptions in a list, and checks the list is empty after start and stop.
 * controller() reaches the fragment's lazily made controller by reflection.
 */
package com.edu.classroom.classvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.channel.message.ClassroomMessage;
import com.edu.classroom.classvideo.ui.ClassVideoFragment;
import com.edu.classroom.classvideo.ui.view.ClassVideoController;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import edu.drariza.classvideo.MediaStatus;
import edu.drariza.classvideo.MediaType;
import edu.drariza.classvideo.PlayerData;
import kotlin.Lazy;
import standin.BoardRoutes;
import standin.StandInState;

/** The class video of a live class, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class ClassVideoScreenJobsTest {
    /**
     * The rule AppStart supplies; the tests reach its server through AppStart.server().
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /** Job (c): ClassVideoFragment plays the room's video and follows the teacher's play, pause and seek. */
    @Test
    public void classVideoPlaysTheRoomsVideoAndFollowsThePlayer() throws Exception {
        String room = "73001";
        StandInState state = AppStart.server().state();
        // Registers media m73 with identifier vid-73 for the room, the same ids player() puts in
        // each update.
        BoardRoutes.of(state).addMedia(room, "m73", "vid-73", 60_000);
        // Before the room is entered its player state is already playing at 5000 ms, so playback
        // must start from there.
        state.updateFsm(room, "player", "Unknown", player(MediaStatus.Status_Playing, 5_000).encode());

        Activity screen = LiveClass.enter(room);
        View video = screen.findViewById(R.id.layout_class_video);
        assertTrue("the video shows", LiveClass.await(5000, () -> video.getVisibility() == View.VISIBLE));
        // Read after the video shows, so the fragment holding the controller exists.
        ClassVideoController controller = controller(screen);
        assertTrue("and plays from the room's progress", LiveClass.await(5000, () ->
                controller.isPlaying() && controller.getCurrentPosition() >= 5_000));

        // A state update to pausing at 8000 ms; only the play flag is checked.
        state.updateFsm(room, "player", "Unknown", player(MediaStatus.Status_Pausing, 8_000).encode());
        assertTrue("pauses", LiveClass.await(5000, () -> !controller.isPlaying()));

        // Playing again at 30000 ms, far ahead of where playback from 5000 could have reached, so
        // the position check passes only by a seek.
        state.updateFsm(room, "player", "Unknown", player(MediaStatus.Status_Playing, 30_000).encode());
        assertTrue("plays again from the new position", LiveClass.await(5000, () ->
                controller.isPlaying() && controller.getCurrentPosition() >= 30_000));

        // The teacher drags the video back to 10 s.
        LiveClass.queue(room, "player", player(MediaStatus.Status_Playing, 10_000).encode());
        // The 10 s update arrived as a queued player message, not a state update; a position under
        // 20000 ms is reachable only by seeking back from 30000.
        assertTrue("seeks with the room's progress", LiveClass.await(5000, () ->
                controller.isPlaying() && controller.getCurrentPosition() < 20_000));
        assertEquals(View.VISIBLE, video.getVisibility());
        LiveClass.leave(screen);
    }

    /** Stopping the class video's media, as its screen does when it closes, takes it off the room's message bus. */
    @Test
    public void stoppingTheMediaUnsubscribesFromTheBus() {
        // Holds the observers the manager currently has on the bus.
        List<Object> observers = new ArrayList<>();
        ClassVideoManagerImpl manager = new ClassVideoManagerImpl("73002");
        // Only subscribe and unsubscribe act; remove takes out the observer object given to
        // subscribe, so an empty list means each subscription made on start was undone on stop.
        manager.setMessageDispatcher(new MessageBus() {
            @Override
            public void dispatch(ClassroomMessage message) {
            }

            @Override
            public <T> void unsubscribe(MessageObserver<T> observer) {
                observers.remove(observer);
            }

            @Override
            public <T> void subscribe(String type, MessageObserver<T> observer) {
                observers.add(observer);
            }

            @Override
            public void close() {
            }
        });
        manager.startMedia();
        manager.stopMedia();
        assertEquals(Collections.emptyList(), observers);
    }

    /**
     * Player state for media m73 with the given status and play progress in ms.
     */
    private static PlayerData player(MediaStatus status, long progress) {
        return new PlayerData.Builder().media_id("m73").identifier("vid-73").media_type(MediaType.MediaType_Video)
                .media_status(status).play_progress(progress).resource_name("m73").build();
    }

    /** The fragment's player controller (a private lazy of the fragment). */
    public static ClassVideoController controller(Activity screen) throws Exception {
        // The activity's first fragment is the live screen; its child tagged classvideo is the
        // ClassVideoFragment.
        Fragment live = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        Fragment fragment = live.getChildFragmentManager().findFragmentByTag("classvideo");
        // Kotlin keeps a property declared with by lazy in a field named after it with $delegate;
        // getValue returns the controller, making it first if needed.
        Field field = ClassVideoFragment.class.getDeclaredField("mClassVideoController$delegate");
        field.setAccessible(true);
        return (ClassVideoController) ((Lazy<?>) field.get(fragment)).getValue();
    }
}
