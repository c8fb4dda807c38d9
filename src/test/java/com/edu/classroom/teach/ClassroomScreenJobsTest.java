/*
 * Drives the classroom screen through whole user jobs under Robolectric and checks both the views
 * and the per-room records kept in StandInState. Each test enters its own room id through
 * LiveClass, so the records read from ClassroomScreenRoutes, InteractionRoutes and MediaRoutes
 * cover only that test's room. A test either changes server state or clicks a view, then polls
 * with LiveClass.await or idles with AppStart.idle until the screen catches up. The private
 * helpers search fragments through nested child fragment managers and views through the view tree,
 * and fail with an AssertionError when a required one is missing.
 */
package com.edu.classroom.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.courseware.ui.CourseWareFragment;
import com.edu.classroom.im.ui.view.StudentChatFragment;
import com.edu.classroom.teach.component.settings.SettingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import edu.drariza.page.PageData;
import edu.drariza.page.PageType;
import standin.ClassroomScreenRoutes;
import standin.InteractionRoutes;
import standin.MediaRoutes;
import standin.StandInState;

/**
 * The classroom screen's jobs, each from the app's start (launcher, then //class/room or
 * //class/playback with the room id) against the stand-in server: the live class, the dark
 * room, the in-class settings, the problem report and the playback.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomScreenJobsTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Server state shared with the screen: tests write to it to push messages into the class, and
     * read its per-room records to see what the screen sent.
     */
    private final StandInState state = AppStart.server().state();

    /** Entering shows the teacher's video, the courseware with the board, the chat; leaving exits. */
    @Test
    public void liveClassEntersShowsTheLessonAndExitsOnLeaving() {
        // Each test uses its own room id, so the counts and presence set below reflect only this
        // test's visits.
        String room = "1501001";
        Activity screen = LiveClass.enter(room);
        ClassroomScreenRoutes.Room entered = ClassroomScreenRoutes.room(state, room);
        // Exactly one enter call reached the server, and the student is listed as present in the
        // room.
        assertEquals(1, entered.enterCount);
        assertTrue(entered.present.contains(state.student.userId));

        // The title is matched by exact text anywhere in the window: "课堂 " followed by the room
        // id.
        assertNotNull(withText(screen.getWindow().getDecorView(), "课堂 " + room));
        assertEquals("王芳", ((TextView) screen.findViewById(R.id.tvTeacherName)).getText().toString());
        assertTrue(screen.findViewById(R.id.teacherContainer).isShown());
        assertNotNull(child(screen, CourseWareFragment.class).getView());
        // The board is the single child placed in doodleContainer.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.doodleContainer)).getChildCount());

        assertTrue(child(screen, StudentChatFragment.class).requireView().isShown());

        // Leaving finishes the activity at once, but the exit call reaches the server
        // asynchronously, so it is polled for up to 5 s before the presence check.
        LiveClass.leave(screen);
        assertTrue(screen.isFinishing());
        assertTrue(LiveClass.await(5000, () -> entered.exitCount == 1));
        assertFalse(entered.present.contains(state.student.userId));
    }

    /** A dark_room message puts the student in the small black room; the next takes them out. */
    @Test
    public void darkRoomMessagesPutTheStudentInAndTakeThemOut() {
        String room = "1501002";
        Activity screen = LiveClass.enter(room);
        View blackRoom = screen.findViewById(R.id.smallBlackRoomView);
        TextView tip = screen.findViewById(R.id.small_black_tip_tv);
        assertEquals(View.GONE, blackRoom.getVisibility());

        // Sets the leave time to 150 s after now, in seconds since the epoch; with that value the
        // tip is expected to be small_black_alarm_text formatted with 3.
        InteractionRoutes.room(state, room).leaveDarkTs = (int) (System.currentTimeMillis() / 1000) + 150;
        // Each setDarkRoom pushes a dark_room state to the screen: DarkStatusTypeSecond shows the
        // black room, and DarkStatusTypeNotIn later takes the student out.
        InteractionRoutes.setDarkRoom(state, room, "DarkStatusTypeSecond");
        assertTrue(LiveClass.await(5000, () -> blackRoom.getVisibility() == View.VISIBLE
                && tip.getText().toString().equals(screen.getString(R.string.small_black_alarm_text, 3))));

        View counter = screen.findViewById(R.id.couter_timer_view);
        assertTrue(LiveClass.await(6000, () -> counter.isShown()));

        InteractionRoutes.setDarkRoom(state, room, "DarkStatusTypeNotIn");
        // On leaving, the tip switches to exit_small_black_text first and the room hides
        // afterwards; the two separate waits check that order.
        assertTrue(LiveClass.await(5000, () -> tip.isShown()
                && tip.getText().toString().equals(screen.getString(R.string.exit_small_black_text))));
        assertTrue(LiveClass.await(6000, () -> blackRoom.getVisibility() == View.GONE));
    }

    /** The settings panel's camera and microphone switches change the student's equipment on the server. */
    @Test
    public void settingsSwitchesChangeCameraAndMicrophone() {
        String room = "1501003";
        Activity screen = LiveClass.enter(room);
        // Idling 1 s after the click lets SettingsFragment attach before child() looks for it;
        // child() throws if it is still absent.
        screen.findViewById(R.id.iv_settings).performClick();
        AppStart.idle(1000);
        SettingsFragment settings = child(screen, SettingsFragment.class);
        // The student's media record on the server; the open flags are captured before any toggle,
        // so each check needs only a change, whichever way the switch goes.
        MediaRoutes.Student me = MediaRoutes.room(state, room).students.get(state.student.userId);
        boolean cameraOpen = me.camera.open;
        boolean microphoneOpen = me.microphone.open;

        settings.requireView().findViewById(R.id.toggle_setting_camera).performClick();
        // The toggle asks for a runtime permission, and answerPermissions answers it so the change
        // can reach the server.
        AppStart.answerPermissions(screen);
        assertTrue(LiveClass.await(5000, () -> me.camera.open != cameraOpen));

        AppStart.idle(500);
        settings.requireView().findViewById(R.id.toggle_setting_mic).performClick();
        AppStart.answerPermissions(screen);
        assertTrue(LiveClass.await(5000, () -> me.microphone.open != microphoneOpen));
    }

    /** A microphone permission prompt dismissed without an answer leaves the microphone as it was. */
    @Test
    public void aDismissedMicrophonePromptLeavesTheMicrophoneAsItWas() {
        String room = "1501006";
        Activity screen = LiveClass.enter(room);
        screen.findViewById(R.id.iv_settings).performClick();
        AppStart.idle(1000);
        SettingsFragment settings = child(screen, SettingsFragment.class);
        MediaRoutes.Student me = MediaRoutes.room(state, room).students.get(state.student.userId);
        boolean microphoneOpen = me.microphone.open;

        settings.requireView().findViewById(R.id.toggle_setting_mic).performClick();
        int requestCode = shadowOf(screen).getLastRequestedPermission().requestCode;
        // Empty permission and result arrays, passed with the real request code, stand for a
        // prompt dismissed without an answer.
        screen.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        // Because this is assertFalse on await, the condition must stay false for the full 3 s, so
        // the test always takes that long.
        assertFalse(LiveClass.await(3000, () -> me.microphone.open != microphoneOpen));
    }

    /** The report dialog loads the problem types; nothing chosen can't be sent; a chosen type is. */
    @Test
    public void problemReportLoadsTypesAndSubmitsAChosenOne() {
        String room = "1501004";
        Activity screen = LiveClass.enter(room);
        View feedback = screen.findViewById(R.id.iv_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        AppStart.idle(1000);
        View dialog = child(screen, com.edu.classroom.feedback.ui.FeedbackDialog.class).requireView();
        // The problem types come from the server, so the dialog is polled until two of the
        // expected labels are shown.
        assertTrue(LiveClass.await(5000, () -> LiveClass.texts(dialog).containsAll(Arrays.asList("画面卡顿", "其他问题"))));
        TextView submit = dialog.findViewById(R.id.problemSubmit);
        // Live list of reports the server received; its size before submitting is the baseline for
        // finding the new report.
        List<ClassroomScreenRoutes.Report> reports = ClassroomScreenRoutes.screen(state).reports;
        int before = reports.size();
        assertFalse(submit.isEnabled());

        clickText(dialog, "听不到声音");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(LiveClass.await(5000, () -> reports.size() == before + 1));
        ClassroomScreenRoutes.Report report = reports.get(before);
        assertEquals(room, report.roomId);
        // Choosing 听不到声音 is expected to send problem type id 2 as the only id.
        assertEquals(Collections.singletonList(2), report.problemTypeIds);
        // After a successful send the dialog is removed; find returns null once no FeedbackDialog
        // remains in any fragment manager.
        assertTrue(LiveClass.await(3000, () -> find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(),
                com.edu.classroom.feedback.ui.FeedbackDialog.class) == null));
    }

    /** The playback replays the room's video and recorded messages, pauses and seeks. */
    @Test
    public void playbackReplaysTheLessonWithPauseAndSeek() {
        String room = "1501005";
        // Before the playback opens, the room's page state is set to a video page, which is why
        // the class video container is expected to become visible.
        state.updateFsm(room, "page", "Unknown", new PageData.Builder().room_id(room).page_id("video-1")
                .page_type(PageType.PageTypeVideo).build().encode());
        Activity screen = LiveClass.playback(room);
        // Opening the playback counts as a playback enter on the server, kept apart from the live
        // enterCount.
        assertEquals(1, ClassroomScreenRoutes.room(state, room).playbackEnterCount);
        SeekBar progress = screen.findViewById(R.id.progressBar);
        TextView time = screen.findViewById(R.id.progressTv);
        assertTrue(LiveClass.await(5000, () -> progress.getProgress() > 0));
        assertTrue(LiveClass.await(5000, () -> screen.findViewById(R.id.classVideoContainer).getVisibility() == View.VISIBLE));

        // The click on playBtn is expected to pause the running playback; progress is sampled and
        // must not move over 2 s of idling.
        screen.findViewById(R.id.playBtn).performClick();
        AppStart.idle(500);
        int paused = progress.getProgress();
        AppStart.idle(2000);
        assertEquals(paused, progress.getProgress());

        // The seek bar's listener is driven directly, as a drag would drive it: start tracking,
        // set the position, stop tracking.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(progress).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(progress);
        // 30_000 on the bar is expected to read 0:30 in progressTv, so progress counts
        // milliseconds.
        progress.setProgress(30_000);
        seek.onStopTrackingTouch(progress);
        AppStart.idle(1000);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("0:30"));
    }

    /**
     * Returns the first fragment of the type, nested ones included, or throws an AssertionError
     * naming the type; the cast fails for an activity that is not a FragmentActivity.
     */
    private static <T extends Fragment> T child(Activity screen, Class<T> type) {
        T found = find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " on the screen");
        return found;
    }

    /**
     * Depth-first search: each fragment is tested before its children, and the first match in list
     * order wins; returns null when nothing matches or the list is empty.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Clicks the view whose text equals the string, then idles 500 ms so the click's effects run;
     * fails if no such view exists.
     */
    private static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        view.performClick();
        AppStart.idle(500);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string;
     * contentEquals compares characters, so styled text also matches. Returns the first match or
     * null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
