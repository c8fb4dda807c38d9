/*
 * Drives the live class screen under Robolectric at a 640 by 360 dp landscape size, and checks its
 * media behaviour as the server side changes. Each test enters a room, either without signing in
 * or signed in with PHONE, and keeps the activity in screen. It then uses MediaRoutes on the state
 * from AppStart.server() to change a student's stage status or the student's camera and
 * microphone. After each change it uses LiveClass.await to check the views or the RtcEngine
 * singleton. The after hook leaves the class and then waits on EngineManager's executor before the
 * next test runs.
 */
package com.edu.classroom.rtc;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.rtc.engine.EngineManager;
import com.ss.video.rtc.engine.RtcEngine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.MediaRoutes;
import standin.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classroom's media jobs on the live class screen, opened from the app's start: the teacher's
 * video once the room's rtc_conf is joined, the row of students on stage, the teacher's stage
 * messages for the student, the teacher switching the student's camera and microphone, and a
 * phone call muting the microphone while it lasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class MediaScreenJobsTest {
    /**
     * AppStart's rule wraps each test method, and state() reaches the server through
     * AppStart.server().
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /** The student who signs in for the tests where the teacher acts on them. */
    private static final String PHONE = "13912120000";

    /**
     * Set by each test when it enters a room, so leave() skips the exit when a test failed before
     * entering.
     */
    private Activity screen;

    /** Leaves the class, as a person does, and waits until the RTC engine is given back. */
    @After
    public void leave() throws Exception {
        if (screen != null) {
            LiveClass.leave(screen);
        }
        // An empty task is submitted and awaited with get(), which returns only once the executor
        // has run it, so teardown blocks behind work queued ahead of it; an exception from that
        // run surfaces from get() and fails the teardown.
        EngineManager.getExecutor().submit(() -> {
        }).get();
    }

    /**
     * Each call asks AppStart.server() again, so this class keeps no state object between tests.
     */
    private static StandInState state() {
        return AppStart.server().state();
    }

    @Test
    public void teacherVideoShowsOnceTheRoomsRtcIsJoined() {
        // Entered without signing in; the check below needs exactly one child and needs it to be a
        // TextureView, so an extra or placeholder view fails it.
        screen = LiveClass.enter("1212001");
        ViewGroup video = screen.findViewById(R.id.rlRtcTeacherContainer);
        assertTrue("the teacher's video view shows", LiveClass.await(10000, () ->
                video.getChildCount() == 1 && video.getChildAt(0) instanceof TextureView));
        // Only GONE passes; a cover left INVISIBLE still fails.
        assertTrue("the cover goes", LiveClass.await(3000, () ->
                screen.findViewById(R.id.rtcLiveConverView).getVisibility() == View.GONE));
        assertEquals("王芳", ((TextView) screen.findViewById(R.id.tvTeacherName)).getText().toString());
    }

    /**
     * Throws instead of returning, so in "await(...) || fail(detail)" it runs only when the wait
     * returns false, and the AssertionError message carries the detail; the boolean return type
     * lets it sit inside that expression.
     */
    private static boolean fail(Object detail) {
        throw new AssertionError(String.valueOf(detail));
    }

    /** The names in the row of students on stage, in order. */
    private static List<String> row(Activity screen) {
        // Reads only the list's current children, so tiles not attached as children are missing
        // from the result; each child must hold a tvStudentName TextView or the cast throws.
        ViewGroup list = screen.findViewById(R.id.rv_students);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvStudentName)).getText().toString());
        }
        return names;
    }

    @Test
    public void studentListShowsTheStandInsStudents() {
        screen = LiveClass.enter("1212002");
        // The row must match these names in this order, not just contain them.
        assertTrue(LiveClass.await(10000, () -> row(screen).equals(Arrays.asList("小红", "小刚"))));
    }

    @Test
    public void aStudentTilePartlyScrolledOutOfTheRowKeepsItsWholeRoundedOutline() {
        String room = "1212006";
        screen = LiveClass.enter(room);
        // Puts six students on the top stage: "s-20" + i gives s-201 for i = 1 up to s-206 for i =
        // 6, enough for the row to outgrow the 640dp width, as the next wait checks.
        for (int i = 1; i <= 6; i++) {
            MediaRoutes.putOnStage(state(), room, "s-20" + i, "UserStageStatusOnTopStage");
        }
        ViewGroup list = screen.findViewById(R.id.rv_students);
        assertTrue("the row is longer than the screen", LiveClass.await(10000, () -> list.canScrollHorizontally(1)));
        // Scrolls by half the first tile's width, so the row's left edge cuts that tile; a 100 px
        // tile is scrolled by 50.
        list.scrollBy(list.getChildAt(0).getWidth() / 2, 0);
        AppStart.idle(100);
        View tile = list.getChildAt(0).findViewById(R.id.flRtcContainer);
        android.graphics.Outline outline = new android.graphics.Outline();
        // The outline is computed at the tile's own size, and its rect must still span 0,0 to
        // width,height rather than only the visible half; if the outline holds no rect, bounds
        // stays empty and the check fails.
        tile.getOutlineProvider().getOutline(tile, outline);
        android.graphics.Rect bounds = new android.graphics.Rect();
        outline.getRect(bounds);
        assertEquals(new android.graphics.Rect(0, 0, tile.getWidth(), tile.getHeight()), bounds);
    }

    @Test
    public void theTeachersStageMessagesPutTheStudentOnStageAndTakeThemDown() {
        String room = "1212003";
        // Signed in, so the student's own userId and userName can be read from the server state
        // after entry.
        screen = LiveClass.enterSignedIn(room, PHONE);
        String self = state().student.userId;
        String name = state().student.userName;
        ViewGroup board = screen.findViewById(R.id.coordinate_container);
        // Waits for the two initial students first, so the changes below start from a known row.
        assertTrue(LiveClass.await(10000, () -> row(screen).size() == 2));

        // Top stage adds the student to the end of the row; on failure, fail() reports the row
        // seen and the student's id.
        MediaRoutes.putOnStage(state(), room, self, "UserStageStatusOnTopStage");
        assertTrue("the student joins the row, last", LiveClass.await(10000, () ->
                row(screen).equals(Arrays.asList("小红", "小刚", name))) || fail(row(screen) + " " + self));

        // Bottom-position stage must put exactly one window on the board.
        MediaRoutes.putOnStage(state(), room, self, "UserStageStatusOnBottomPositionStage");
        assertTrue("the student's window goes onto the board", LiveClass.await(10000, () -> board.getChildCount() == 1));

        // Taking the student off stage must clear both the row entry and the board window in the
        // same check.
        MediaRoutes.takeOffStage(state(), room, self);
        assertTrue("the student leaves the row and the board", LiveClass.await(10000, () ->
                row(screen).equals(Arrays.asList("小红", "小刚")) && board.getChildCount() == 0));
    }

    @Test
    public void teacherTurningTheStudentsCameraAndMicrophoneOffTurnsThemOff() {
        String room = "1212004";
        screen = LiveClass.enterSignedIn(room, PHONE);
        String self = state().student.userId;
        // Both flags set together, so the check holds whatever order the two booleans take.
        MediaRoutes.setStudentEquipment(state(), room, self, true, true);
        assertTrue("the opened camera and microphone are published", LiveClass.await(10000, () -> {
            // The instance may be null before the engine exists, and its channel id must equal the
            // room number.
            RtcEngine engine = RtcEngine.getInstance();
            return engine != null && room.equals(engine.getChannelId())
                    && !engine.isLocalAudioMuted() && !engine.isLocalVideoMuted();
        }));

        MediaRoutes.setStudentEquipment(state(), room, self, false, false);
        // No null check here, as the earlier wait already saw an instance.
        assertTrue("the teacher's switch turns both off", LiveClass.await(10000, () ->
                RtcEngine.getInstance().isLocalAudioMuted() && RtcEngine.getInstance().isLocalVideoMuted()));
    }

    @Test
    public void aSecondCallAnsweredDuringACallStillGivesTheMicrophoneBackWhenItEnds() {
        String room = "1212005";
        screen = LiveClass.enterSignedIn(room, PHONE);
        // The microphone must first be on, so a mute seen later comes from the call.
        MediaRoutes.setStudentEquipment(state(), room, state().student.userId, true, true);
        assertTrue("the microphone is on", LiveClass.await(10000, () ->
                RtcEngine.getInstance() != null && !RtcEngine.getInstance().isLocalAudioMuted()));

        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Robolectric's shadow sets the telephony call state, so the app sees an answered call.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue("an answered call mutes it", LiveClass.await(5000, () -> RtcEngine.getInstance().isLocalAudioMuted()));
        // A second OFFHOOK while already off the hook stands for another answered call; the single
        // IDLE after it must still unmute.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue("the end of the calls turns it back on", LiveClass.await(5000, () ->
                !RtcEngine.getInstance().isLocalAudioMuted()));
    }
}
