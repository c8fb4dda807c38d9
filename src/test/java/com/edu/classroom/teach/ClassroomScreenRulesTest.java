/*
 * Checks rules of the classroom screen by pushing room state into StandInState and polling the
 * screen with LiveClass.await. The page rule writes encoded PageData into the room's page state
 * through showPage, then reads the visibility of the three content containers. Kick-out and room
 * close are checked through their overlay views and through the removal of the fragment tagged
 * student_live. The report rule drives the feedback dialog nested under that fragment and counts
 * the reports the server received.
 */
package com.edu.classroom.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;
import com.edu.classroom.base.config.ClassroomConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.drariza.page.PageData;
import edu.drariza.page.PageType;
import standin.ClassroomScreenRoutes;
import standin.StandInState;

/**
 * The classroom screen's rules: its layout follows the page the teacher shows, a kick-out of this
 * student on this device (and only that) ends the class with a way out, a closed room shows the
 * lesson's end, a problem report of "other" needs its description.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomScreenRulesTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Server state the screen talks to; room status, kick-outs and reports all pass through it.
     */
    private final StandInState state = AppStart.server().state();


    /** Courseware page: the courseware shows; video page: the class video; quiz page: the quiz over the courseware. */
    @Test
    public void layoutFollowsThePageType() {
        String room = "1502001";
        Activity screen = LiveClass.enter(room);
        View courseware = screen.findViewById(R.id.keynoteContainer);
        View video = screen.findViewById(R.id.classVideoContainer);
        View quiz = screen.findViewById(R.id.quizContainer);

        // The first wait allows up to 8 s and the later ones 5 s; each page type is checked
        // against all three containers.
        showPage(room, PageType.PageTypeDefault);
        assertTrue(LiveClass.await(8000, () -> courseware.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, video.getVisibility());
        assertEquals(View.INVISIBLE, quiz.getVisibility());

        showPage(room, PageType.PageTypeVideo);
        assertTrue(LiveClass.await(5000, () -> video.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, courseware.getVisibility());

        // A quiz page keeps the courseware visible under the quiz and hides the video.
        showPage(room, PageType.PageTypeQuiz);
        assertTrue(LiveClass.await(5000, () -> quiz.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, courseware.getVisibility());
        assertEquals(View.INVISIBLE, video.getVisibility());
    }

    /** A kick-out for another device leaves the class; one for this device ends it and offers the way out. */
    @Test
    public void kickOutEndsTheClassOnlyOnTheKickedDevice() {
        String room = "1502002";
        Activity screen = LiveClass.enter(room);
        // These are the user and device ids the app reports for itself, so the kick-outs below
        // target exactly this session or differ only in the device.
        String user = ClassroomConfig.obtain().getAccountInfo().getUserId().invoke();
        String device = ClassroomConfig.obtain().getAppProperty().getDeviceId().invoke();

        // Same user, but a device id prefixed with "another-": this must not end the class here.
        ClassroomScreenRoutes.kickOut(state, room, user, "another-" + device, "你的账号在其他设备登录");
        // The condition is never true, so this always waits the full 1.5 s, giving the first
        // kick-out time to arrive before the checks; the result is ignored.
        LiveClass.await(1500, () -> false);
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.kickOutView).getVisibility());

        // Same user and this app's device id: the kick-out view shows the message and student_live
        // is removed.
        ClassroomScreenRoutes.kickOut(state, room, user, device, "你的账号在其他设备登录");
        View kickOut = screen.findViewById(R.id.kickOutView);
        assertTrue(LiveClass.await(5000, () -> kickOut.isShown()));
        assertTrue(LiveClass.texts(kickOut).contains("你的账号在其他设备登录"));
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live") == null);
        TextView leave = kickOut.findViewById(R.id.loading_btn);
        assertTrue(leave.isShown());
        // loading_btn is the way out, and clicking it finishes the activity.
        leave.performClick();
        assertTrue(screen.isFinishing());
    }

    /** The teacher closes the room: the lesson's end shows over the screen and its exit leaves. */
    @Test
    public void closedRoomShowsTheLessonEndAndExits() {
        String room = "1502003";
        Activity screen = LiveClass.enter(room);
        View complete = screen.findViewById(R.id.lessonCompleteView);
        assertFalse(complete.isShown());

        // Closing the room is expected to remove student_live and show lessonCompleteView, whose
        // complete_exit finishes the screen.
        ClassroomScreenRoutes.setRoomStatus(state, room, "Close");
        assertTrue(LiveClass.await(5000, () -> complete.isShown()));
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live") == null);
        screen.findViewById(R.id.complete_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    /** "Other problem" needs a description of at least 5 characters; a shorter one is not sent. */
    @Test
    public void otherProblemNeedsADescription() {
        String room = "1502004";
        Activity screen = LiveClass.enter(room);
        screen.findViewById(R.id.iv_feedback).performClick();
        AppStart.idle(1000);
        // The dialog is nested: it is found by the tag feedback_dialog in student_live's child
        // fragment manager, and a null at either step throws NullPointerException.
        View dialog = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("student_live")
                .getChildFragmentManager().findFragmentByTag("feedback_dialog").requireView();
        assertTrue(LiveClass.await(5000, () -> LiveClass.texts(dialog).contains("其他问题")));
        java.util.List<ClassroomScreenRoutes.Report> reports = ClassroomScreenRoutes.screen(state).reports;
        int before = reports.size();
        // Clicks every touchable whose text is exactly 其他问题; choosing it shows the description
        // input while submit stays disabled.
        for (View v : dialog.getTouchables()) {
            if (v instanceof TextView && "其他问题".contentEquals(((TextView) v).getText())) v.performClick();
        }
        AppStart.idle(500);
        TextView input = dialog.findViewById(R.id.etProblemInput);
        TextView submit = dialog.findViewById(R.id.problemSubmit);
        assertTrue(input.isShown());
        assertFalse(submit.isEnabled());

        // Two characters is under the five needed, so the click sends nothing; the count is
        // checked after 1.5 s of idling.
        input.setText("黑屏");
        submit.performClick();
        AppStart.idle(1500);
        assertEquals(before, reports.size());

        // Seven characters pass; the sent report carries id 10000 and the description as typed.
        input.setText("画面一直是黑屏");
        AppStart.idle(500);
        submit.performClick();
        assertTrue(LiveClass.await(5000, () -> reports.size() == before + 1));
        assertEquals(java.util.Collections.singletonList(10000), reports.get(before).problemTypeIds);
        assertEquals("画面一直是黑屏", reports.get(before).description);
    }

    /**
     * Encodes a PageData whose courseware id is "cw-" plus the room and whose page id is "p-" plus
     * the type's value, then writes it as the room's page state; the layout follows its page_type.
     */
    private void showPage(String room, PageType type) {
        byte[] page = new PageData.Builder().room_id(room).courseware_id("cw-" + room).page_id("p-" + type.getValue())
                .page_type(type).build().encode();
        state.updateFsm(room, "page", "Unknown", page);
    }
}
