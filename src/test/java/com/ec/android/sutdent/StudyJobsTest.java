/*
 * Drives the student app's study screens end to end under Robolectric, one test per job. Most
 * tests seed teams, lessons, materials, courseware or homework into the server's shared state
 * (locking the server while they write), sign a numbered phone in, open a screen by its route or
 * by a tap, then poll with waitFor until the expected text, icon or handled server call appears.
 * The state persists from test to test, so counts are derived from it rather than written in, and
 * the pop-up test removes its team when done. Private helpers count course loads, decide which
 * days have lessons, add materials, and send bridge messages to a WebView, reading the answers
 * back from the JavaScript it evaluates.
 */
package com.ec.android.sutdent;

import static com.ec.android.sutdent.StudyFlows.DAY;
import static com.ec.android.sutdent.StudyFlows.HOUR;
import static com.ec.android.sutdent.StudyFlows.awaitNext;
import static com.ec.android.sutdent.StudyFlows.imageOf;
import static com.ec.android.sutdent.StudyFlows.open;
import static com.ec.android.sutdent.StudyFlows.shows;
import static com.ec.android.sutdent.StudyFlows.signedIn;
import static com.ec.android.sutdent.StudyFlows.state;
import static com.ec.android.sutdent.StudyFlows.tapText;
import static com.ec.android.sutdent.StudyFlows.team;
import static com.edu.android.daliketang.AppStart.view;
import static com.ec.android.sutdent.StudyFlows.views;
import static com.ec.android.sutdent.StudyFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.ec.android.student.c.CalendarPainter;
import com.ec.android.student.calendar.CustomCalendar;
import com.ec.android.student.browser.activity.BrowserActivity;
import com.ec.android.student.view.CalendarMonthView;
import com.ec.android.sutdent.activity.CourseDetailActivity;
import com.ec.android.sutdent.activity.GlobalDialogActivity;
import com.ec.android.sutdent.activity.LessonDetailActivity;
import com.ec.android.sutdent.activity.LessonMaterialsActivity;
import com.ec.android.sutdent.activity.MaterialAudioActivity;
import com.ec.android.sutdent.activity.MaterialVideoActivity;
import com.ec.android.sutdent.activity.PdfImagePreviewActivity;
import com.ec.android.sutdent.activity.PrepareTeamActivity;
import com.ec.android.sutdent.activity.QuizTeamActivity;
import com.ec.android.sutdent.activity.StudyCalendarActivity;
import com.ec.android.sutdent.fragment.CourseDetailListFragment;
import com.edu.android.common.module.depend.IStudyDepend;
import com.edu.android.common.url.AgreementUrls;
import com.edu.android.daliketang.account.activity.MsgOrPasswordLoginActivity;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.LiveClass;
import com.edu.android.daliketang.R;

import org.joda.time.LocalDate;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.HomeworkRoutes;
import standin.StandInState;
import standin.StudyRoutes;

/** One test per study job, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * Logged out the learning home offers sign-in (its labelled button opens the login); signed
     * in it lists the student's lessons and counts those to prepare for.
     */
    @Test
    public void learningHome() {
        // Started before any sign-in, so the home must show the login layout and hide the course
        // pager.
        Activity main = StudyFlows.startApp();
        assertEquals(View.VISIBLE, view(main, R.id.login_layout).getVisibility());
        assertEquals(View.GONE, view(main, R.id.course_view_pager).getVisibility());
        // The tap starts the login screen, which awaitNext waits for as the next started activity.
        tapText(main, "登录/注册");
        Activity login = awaitNext(main, "the login screen");
        assertTrue(String.valueOf(login), login instanceof MsgOrPasswordLoginActivity);
        // Closing the login screen leaves the home on top again; the sign-in below goes through
        // StudyFlows, not through the login screen's fields.
        login.finish();
        // The team's lesson begins one day ahead, inside the coming week, so it adds one to the
        // prepare count.
        team("home-8", "首页班", DAY);
        StudyFlows.signIn(main, "13800000081");
        StudyFlows.comeBack(main);
        // to prepare for: the stand-in's lessons of the coming week (首页班's, the seeded course's and
        // those of the tests before); the exercises' count is the pending exercises job's
        int now = (int) (System.currentTimeMillis() / 1000);
        // Only lessons that begin after now and no later than now + 7 * DAY count; the times are
        // in seconds. For example, a lesson at now + DAY counts, while one that began 600 seconds
        // ago does not.
        String toPrepare = String.valueOf(state().sections.stream()
                .filter(s -> s.beginTime > now && s.beginTime <= now + 7 * DAY).count());
        // The count arrives asynchronously, so the check polls until the view exists and its
        // numbers equal the count derived from the state.
        StudyFlows.waitFor("the lessons to prepare for counted", () -> main.findViewById(R.id.prepare_count_tv) != null
                && toPrepare.equals(StudyFlows.numbers(main, R.id.prepare_count_tv)));
        shows(main, "首页班第1讲");
        assertEquals(View.GONE, view(main, R.id.login_layout).getVisibility());
        // Proves the home list was built from the index call and not from cached data.
        assertTrue(AppStart.server().handled().contains("GET /ec/dl_team/v1/index/"));
    }

    /**
     * The bought-courses page lists the student's courses from the list call; its filter
     * pop-up narrows them to the chosen course type and subject.
     */
    @Test
    public void boughtCourses() {
        // Four teams: only the trial English one has both course type 4 and subject 3, and each of
        // the others differs in type, in subject, or in both.
        team("pay-9", "已购班九", 2 * DAY);
        StandInState.Team trialEnglish = team("pay-9e", "英语体验班", 3 * DAY);
        trialEnglish.teamType = 4;
        trialEnglish.subject = 3;
        team("pay-9m", "数学体验班", 3 * DAY).teamType = 4;
        team("pay-9f", "英语长期班", 3 * DAY).subject = 3;
        Activity main = signedIn("13800000091");
        ((ViewPager) view(main, R.id.course_view_pager)).setCurrentItem(1, false);
        View bought = view(main, R.id.pay_rootView);
        // unfiltered, the list starts with the stand-in's seeded math course
        StudyFlows.waitFor("the courses listed", () -> String.join("|", LiveClass.texts(bought)).contains("数学提高班"));
        shows(main, "已购班九");
        assertTrue(AppStart.server().handled().contains("POST /ec/dl_team/v1/list/"));

        // The arrow opens the filter as a pop-up window, which is taken from the application's
        // shadow after the looper idles.
        view(main, R.id.arrow_layout).performClick();
        AppStart.idle(500);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The choices are clicked in order (course type, subject, then confirm); a missing label
        // fails with its name.
        for (String choice : new String[] {"体验课", "英语", "确定"}) {
            views(filter, TextView.class).stream().filter(v -> choice.contentEquals(v.getText())).findFirst()
                    .orElseThrow(() -> new AssertionError("no choice " + choice)).performClick();
        }
        // The predicate fails while any other course is still listed, so it holds only once the
        // filtered list has replaced the old one; the message reports what is shown.
        StudyFlows.waitFor(() -> "the trial English course alone: " + LiveClass.texts(bought), () -> {
            String shown = String.join("|", LiveClass.texts(bought));
            return shown.contains("英语体验班") && !shown.contains("已购班九") && !shown.contains("数学体验班")
                    && !shown.contains("英语长期班") && !shown.contains("数学提高班");
        });
        // its progress (lessons held of all) and its next lesson's number
        assertEquals("0 1", StudyFlows.numbers(main, R.id.pay_team_progress_tv));
        // "0 1" is none held of one lesson, and the next lesson's number is 1.
        assertEquals("1", StudyFlows.numbers(main, R.id.pay_team_section_seq_tv));
    }

    /**
     * A course's page shows the team, its teacher and assistant, and its lessons; one with
     * nothing held yet says so on the held tab and lists the coming lessons on the other.
     */
    @Test
    public void courseDetail() {
        // Offsets of -7 days and +1 day give one held lesson (第1讲) and one coming lesson (第2讲).
        StandInState.Team team = team("course-10", "课程详情班", -7 * DAY, DAY);
        team.teacherName = "赵老师";
        team.assistantName = "钱老师";
        Activity main = signedIn("13800000101");
        Activity course = open(main, "//study/courseList", "team_id", "course-10");
        assertTrue(course instanceof CourseDetailActivity);
        shows(course, "课程详情班");
        shows(course, "赵老师");
        shows(course, "钱老师");
        shows(course, "课程详情班第2讲");
        // The lesson count covers both lessons, held and coming.
        assertEquals("2", StudyFlows.numbers(course, R.id.tv_lesson_num));

        // A team with only a coming lesson: the held tab shows its empty text, and the coming tab
        // lists the lesson.
        team("coming-10", "未开课班", DAY);
        Activity coming = open(main, "//study/courseList", "team_id", "coming-10");
        shows(coming, "暂无学习内容");
        tapText(coming, "待上课程");
        shows(coming, "未开课班第1讲");
    }

    /**
     * Recreated (a rotation), a course's page lists its lessons again, and the retry of a list's
     * error view reloads the course.
     */
    @Test
    public void courseDetailRecreated() {
        team("course-10r", "重建班", -7 * DAY, DAY);
        Activity main = signedIn("13800000102");
        // Built through an ActivityController rather than open() so that recreate() is available;
        // setup() takes the activity to resumed.
        ActivityController<CourseDetailActivity> course = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(main, CourseDetailActivity.class).putExtra("team_id", "course-10r")).setup();
        shows(course.get(), "重建班第1讲");
        // recreate() replaces the activity, so course.get() returns the new instance for the
        // checks that follow.
        course.recreate();
        shows(course.get(), "重建班第1讲");
        tapText(course.get(), "待上课程");
        shows(course.get(), "重建班第2讲");

        Fragment detail = AppStart.fragment(course.get(), "CourseDetailFragment");
        // The course's list is the first child fragment of the detail fragment.
        CourseDetailListFragment list = (CourseDetailListFragment) detail.getChildFragmentManager().getFragments().get(0);
        // Forcing the error state shows the error view whose retry button is clicked below.
        list.showError();
        // The load count is taken before the click, so the wait needs a new detail call, not one
        // made earlier.
        long loads = courseLoads();
        list.requireView().findViewById(R.id.error_retry).performClick();
        waitFor("the course to reload", () -> courseLoads() > loads);
    }

    private static long courseLoads() {
        // Counts the detail requests in the server's log of handled calls.
        return AppStart.server().handled().stream().filter("GET /ec/dl_team/v1/detail/"::equals).count();
    }

    /** A lesson's page shows the lesson and its courseware, materials and exercise rows. */
    @Test
    public void lessonDetail() {
        team("lesson-11", "课节详情班", DAY);
        Activity main = signedIn("13800000111");
        // The section id is the team id followed by -s1 for its first lesson, the pattern the
        // seeded sections use throughout.
        Activity lesson = open(main, "//study/courseItemDetail", "team_id", "lesson-11", "section_id", "lesson-11-s1");
        assertTrue(lesson instanceof LessonDetailActivity);
        shows(lesson, "课节详情班第1讲");
        shows(lesson, "课件");
        shows(lesson, "预习资料");
    }

    /** Opening a lesson's materials lists them with their sizes and marks the prepare module studied. */
    @Test
    public void lessonMaterialsFinishTheModule() {
        team("materials-12", "资料班", DAY);
        StandInState.Tutorial notes = new StandInState.Tutorial();
        notes.tutorialId = "notes-12";
        notes.name = "资料班自编讲义";
        // Media type 5 with a size of 5 * 1024 * 1024 = 5,242,880 bytes is expected to show as
        // "5.00MB", bytes over 1024² to two decimals.
        notes.mediaType = 5;
        notes.size = 5 * 1024 * 1024;
        notes.pages.add(AppStart.server().url() + "/static/study/page.png");
        // The server reads this state on its own thread, so the test writes it under the server's
        // lock.
        synchronized (AppStart.server()) {
            state().section("materials-12-s1").tutorials.add(notes);
        }
        Activity main = signedIn("13800000121");
        Activity materials = open(main, "//study/preview", "team_id", "materials-12", "section_id", "materials-12-s1");
        assertTrue(materials instanceof LessonMaterialsActivity);
        shows(materials, "资料班自编讲义");
        assertEquals("5.00MB", ((TextView) StudyFlows.row(materials, "资料班自编讲义").findViewById(R.id.tv_material_size)).getText().toString());
        // A row with the lesson's video name must not be listed for this section.
        assertFalse(StudyFlows.showing(materials, "资料班第1讲视频"));
        // Opening the materials screen is enough to mark the prepare module finished in the server
        // state; the wait reads the state, not the screen.
        waitFor("the module finished", () -> StudyRoutes.isFinished(state(), "materials-12-s1", StudyRoutes.MODULE_PREPARE));
        Activity pending = open(main, "//study/unSeenMaterials");
        shows(pending, "资料班第1讲");
        View row = StudyFlows.row(pending, "资料班第1讲");
        // The pending list marks the lesson with the completed icon once its prepare module is
        // finished.
        assertEquals(R.drawable.complete_read, imageOf(row.findViewById(R.id.course_status_iv)));
    }

    /**
     * The pending materials list the coming week's lessons, the exercises the lessons held;
     * the exercises banner counts the open homework not handed in and opens its lesson.
     */
    @Test
    public void pendingMaterialsAndExercises() {
        // One lesson a day ago (s1, held, which the exercises need) and one two days ahead (s2,
        // coming, for the materials).
        team("pending-13", "待办班", -DAY, 2 * DAY);
        HomeworkRoutes.Homework homework = new HomeworkRoutes.Homework();
        homework.homeworkId = "hw-13";
        homework.name = "待办班练习";
        homework.teamId = "pending-13";
        homework.sectionId = "pending-13-s1";
        // Open since an hour ago and for two days after that, so the homework is running and not
        // handed in.
        homework.startTime = System.currentTimeMillis() / 1000 - HOUR;
        homework.endTime = homework.startTime + 2 * DAY;
        synchronized (AppStart.server()) {
            // The store persists from test to test; clearing it first keeps the banner's count at
            // exactly 1.
            HomeworkRoutes.store(state()).homework.clear();
            HomeworkRoutes.store(state()).homework.add(homework);
        }
        Activity main = signedIn("13800000131");
        shows(main, "待办班第2讲");
        // the banner heads the list, which may have scrolled to find the lesson
        for (RecyclerView list : views(main.getWindow().getDecorView(), RecyclerView.class)) list.scrollToPosition(0);
        AppStart.idle(300);
        // The expected text is the app's own format string filled with the count "1".
        assertEquals(main.getString(R.string.quiz_count_text, "1"), ((TextView) view(main, R.id.quiz_count_tv)).getText().toString());
        view(main, R.id.quiz_ban).performClick();
        Activity lesson = StudyFlows.awaitNext(main, "the homework's lesson");
        assertTrue(String.valueOf(lesson), lesson instanceof LessonDetailActivity);
        shows(lesson, "待办班第1讲");
        // Leaving the lesson puts the home back on top before the next route is opened from it.
        StudyFlows.leave(lesson);
        Activity prepare = open(main, "//study/unSeenMaterials");
        assertTrue(prepare instanceof PrepareTeamActivity);
        shows(prepare, "待办班第2讲");
        Activity quiz = open(main, "//study/exercise");
        assertTrue(quiz instanceof QuizTeamActivity);
        shows(quiz, "待办班第1讲");
    }

    /** The calendar marks exactly the days with lessons and lists the chosen day's lessons. */
    @Test
    public void studyCalendar() {
        LocalDate today = LocalDate.now();
        // A second day in today's month: yesterday, or tomorrow on the 1st (so on the 1st the
        // second day is the 2nd); both then fall on the same month page.
        LocalDate other = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
        int now = (int) (System.currentTimeMillis() / 1000);
        // One minute after the local start of each day, so each lesson falls on that date in the
        // device's time zone.
        int todayLesson = (int) (today.toDateTimeAtStartOfDay().getMillis() / 1000) + 60;
        int otherLesson = (int) (other.toDateTimeAtStartOfDay().getMillis() / 1000) + 60;
        // team() takes offsets from now, so now is subtracted from the absolute times.
        team("calendar-14", "日历班", todayLesson - now, otherLesson - now);
        Activity main = signedIn("13800000141");
        Activity calendarScreen = open(main, "//study/calendar/");
        assertTrue(calendarScreen instanceof StudyCalendarActivity);
        shows(calendarScreen, "日历班第1讲");

        CustomCalendar calendar = view(calendarScreen, R.id.calendar_view);
        // The marked-days list is filled asynchronously; the wait ends once the second day is in
        // it.
        waitFor("the marked days", () -> calendar.getSpecailDateList().contains(other));
        Map<LocalDate, Boolean> marked = new HashMap<>();
        CalendarPainter painter = calendar.getCalendarPainter();
        // Wraps the calendar's painter to record, for each drawn date, the flag that marks a
        // lesson day, then delegates so the drawing itself is unchanged.
        calendar.setCalendarPainter(new CalendarPainter() {
            public void onDrawToday(Canvas c, RectF r, LocalDate d, boolean s, boolean m) { marked.put(d, m); painter.onDrawToday(c, r, d, s, m); }
            public void onDrawCurrentMonth(Canvas c, RectF r, LocalDate d, boolean s, boolean m) { marked.put(d, m); painter.onDrawCurrentMonth(c, r, d, s, m); }
            public void onDrawLastOrNextMonth(Canvas c, RectF r, LocalDate d, boolean s, boolean m) { marked.put(d, m); painter.onDrawLastOrNextMonth(c, r, d, s, m); }
        });
        CalendarMonthView page = null;
        // The pager can hold several month views; the one whose first date is today's month's
        // first day is kept.
        for (CalendarMonthView v : views(calendarScreen.getWindow().getDecorView(), CalendarMonthView.class)) {
            if (v.getPagerInitialDate().equals(today.withDayOfMonth(1))) page = v;
        }
        // The bitmap is at least 1×1 because the view may not have been laid out; drawing is what
        // calls the painter for each date.
        page.draw(new Canvas(Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888)));
        // Each date of the page is drawn once, so the recorded map has exactly as many entries as
        // the page has dates.
        assertEquals(page.getDates().size(), marked.size());
        for (LocalDate day : page.getDates()) {
            // Each date is marked only if some lesson begins on it.
            assertEquals(day.toString(), hasLesson(day), marked.get(day));
        }
        assertTrue(marked.get(today) && marked.get(other));
    }

    private static boolean hasLesson(LocalDate day) {
        // Begin times are seconds, turned into milliseconds for the local date; a section whose
        // team is no longer in the state does not count.
        for (StandInState.Section s : state().sections) {
            if (new LocalDate(s.beginTime * 1000L).equals(day) && state().team(s.teamId) != null) return true;
        }
        return false;
    }

    /** A video material plays for its own length, pauses, and at its end starts over from the beginning. */
    @Test
    public void videoMaterial() {
        team("video-15", "视频班", DAY);
        // Media type 3 marks a video; 40 seconds is the clip's length, shown as 00:40.
        material("video-15-s1", "clip-15", "视频班第1讲视频", 3, 40);
        Activity main = signedIn("13800000151");
        Activity materials = open(main, "//study/preview", "team_id", "video-15", "section_id", "video-15-s1");
        tapText(materials, "视频班第1讲视频");
        Activity video = awaitNext(materials, "the video screen");
        assertTrue(video instanceof MaterialVideoActivity);
        shows(video, "视频班第1讲视频");
        // Read even once the controls have hidden themselves (after 4 s, which a loaded machine can pass).
        waitFor("the material's own length", () -> ((TextView) view(video, R.id.duration_tv)).getText().toString().contains("00:40"));
        ImageView play = view(video, R.id.play_iv);
        // The icon is recorded before playing, so the checks compare against it instead of naming
        // the paused drawable.
        int pausedIcon = imageOf(play);
        play.performClick();
        waitFor("playing", () -> imageOf(play) != pausedIcon);
        play.performClick();
        waitFor("paused", () -> imageOf(play) == pausedIcon);
        // The third click resumes playback for the run to the end.
        play.performClick();
        SeekBar seek = view(video, R.id.seek_bar);
        // Moving the clock 38 seconds on should put progress at 35000 or more of the 40-second
        // clip.
        AppStart.idle(38000);
        waitFor("near the end", () -> seek.getProgress() >= 35000);
        // Three more seconds pass the end of the clip, after which playback restarts near the
        // beginning.
        AppStart.idle(3000);
        waitFor("started over", () -> seek.getProgress() < 5000);
        StudyFlows.leave(video);
    }

    /** Gives the lesson a material of its own: a video (3) or an audio (4) of the given seconds. */
    private static void material(String sectionId, String tutorialId, String name, int mediaType, int seconds) {
        // The material has only a name, media type and duration; it has no pages or size.
        StandInState.Tutorial material = new StandInState.Tutorial();
        material.tutorialId = tutorialId;
        material.name = name;
        material.mediaType = mediaType;
        material.duration = seconds;
        synchronized (AppStart.server()) {
            state().section(sectionId).tutorials.add(material);
        }
    }

    /** An audio material shows its own length, plays once loaded, pauses, plays on, and at its end shows play at the start again. */
    @Test
    public void audioMaterial() {
        team("audio-16", "音频班", DAY);
        // Media type 4 marks an audio; 125 seconds shows as 02:05.
        material("audio-16-s1", "clip-16", "音频班第1讲音频", 4, 125);
        Activity main = signedIn("13800000161");
        Activity materials = open(main, "//study/preview", "team_id", "audio-16", "section_id", "audio-16-s1");
        tapText(materials, "音频班第1讲音频");
        Activity audio = awaitNext(materials, "the audio screen");
        assertTrue(audio instanceof MaterialAudioActivity);
        shows(audio, "音频班第1讲音频");
        waitFor("the material's own length", () -> "02:05".equals(((TextView) view(audio, R.id.material_audio_end_time)).getText().toString()));
        View start = view(audio, R.id.fl_audio_start);
        ImageView button = view(audio, R.id.material_audio_btn);
        // Playback starts by itself once the audio has loaded, which shows the pause icon.
        waitFor("playing once loaded", () -> imageOf(button) == R.drawable.course_material_audio_pause);
        start.performClick();
        waitFor("paused", () -> imageOf(button) == R.drawable.course_material_audio_play);
        SeekBar seek = view(audio, R.id.material_audio_seek_bar);
        // Setting the screen up runs the spinning record's frames, each moving the test clock on: what is left is read where it paused.
        long left = 125000 - 1250L * seek.getProgress();
        // Time spent paused must not move the progress on.
        AppStart.idle(600);
        start.performClick();
        waitFor("playing again", () -> imageOf(button) == R.drawable.course_material_audio_pause);
        // Runs to 3 seconds before the end, where progress should be at least 95 and playback
        // still on.
        AppStart.idle(left - 3000);
        waitFor("near its end", () -> imageOf(button) == R.drawable.course_material_audio_pause && seek.getProgress() >= 95);
        // Five more seconds pass the end by two; completion shows the play icon again with
        // progress back at 0.
        AppStart.idle(5000);
        waitFor("completed", () -> imageOf(button) == R.drawable.course_material_audio_play && seek.getProgress() == 0);
        StudyFlows.leave(audio);
    }

    /**
     * A lesson's courseware opens as its page pictures loaded by its id; one the server can't
     * give shows the error with a retry, which loads it once it can.
     */
    @Test
    public void pdfAsImages() {
        team("pdf-17", "讲义班", DAY);
        // The query parameter makes the two page addresses differ, so the preview counts "1/2".
        String picture = AppStart.server().url() + "/static/study/page.png?page=";
        synchronized (AppStart.server()) {
            // Courseware pages are keyed by "cw-" followed by the section id.
            state().coursewarePages.put("cw-pdf-17-s1", Arrays.asList(picture + 1, picture + 2));
        }
        Activity main = signedIn("13800000171");
        Activity lesson = open(main, "//study/courseItemDetail", "team_id", "pdf-17", "section_id", "pdf-17-s1");
        tapText(lesson, "课件");
        Activity pdf = awaitNext(lesson, "the courseware pages");
        assertTrue(pdf instanceof PdfImagePreviewActivity);
        waitFor(() -> "the courseware call " + AppStart.server().handled(),
                () -> AppStart.server().handled().contains("POST /classroom/courseware/page/v1/get_courseware_resource/"));
        shows(pdf, "1/2");

        // No pages exist yet for this id, so the screen shows its error view with retry.
        Activity later = open(main, "//study/pdf_image", "courseWareId", "cw-later-17");
        View retry = view(later, R.id.error_retry);
        waitFor("the retry", retry::isShown);
        synchronized (AppStart.server()) {
            // Pages are added only after the error shows; the retry must then load them and count
            // "1/1".
            state().coursewarePages.put("cw-later-17", Arrays.asList(picture + 1));
        }
        retry.performClick();
        shows(later, "1/1");
    }

    /** The teacher page opens in the app's browser, also from a course's teacher row with the teacher's address and title. */
    @Test
    public void teacherPage() {
        team("teacher-18", "老师班", DAY);
        Activity main = signedIn("13800000181");
        // Calls the study dependency service directly, not through a tap, to open the teacher
        // page.
        ServiceManager.getService(IStudyDepend.class).gotoTeacherDetailH5(main);
        AppStart.idle(300);
        Activity browser = StudyFlows.next(main);
        assertTrue(String.valueOf(browser), browser instanceof BrowserActivity);
        shows(browser, "老师详情");
        WebView web = views(browser.getWindow().getDecorView(), WebView.class).get(0);
        // The browser must load exactly the teacher detail address from AgreementUrls.
        assertEquals(AgreementUrls.teacherDetailUrl, shadowOf(web).getLastLoadedUrl());
        StudyFlows.leave(browser);

        Activity course = open(main, "//study/courseList", "team_id", "teacher-18");
        // No teacherName is set for this team, so 王芳 is the name the team gets by default.
        shows(course, "王芳");
        view(course, R.id.rl_teacher_layout).performClick();
        Activity teacher = StudyFlows.awaitNext(course, "the teacher's page");
        assertTrue(String.valueOf(teacher), teacher instanceof BrowserActivity);
        shows(teacher, "老师简介");
        WebView page = views(teacher.getWindow().getDecorView(), WebView.class).get(0);
        // The teacher id in the address is "teacher-" followed by the team id.
        assertEquals(AppStart.server().url() + "/static/study/teacher.html?teacher_id=teacher-teacher-18", shadowOf(page).getLastLoadedUrl());
    }

    /** A lesson under way pops up on the learning home; its pop-up screen enters the room. */
    @Test
    public void classStartPopUp() {
        // The lesson began 600 seconds ago, so it is under way when the home loads.
        StandInState.Team team = team("popup-19", "上课班", -600);
        // The finally block removes the team and its lessons even on failure, so later tests see
        // neither the pop-up nor the lesson.
        try {
            Activity main = signedIn("13800000191");
            waitFor("the class-start pop-up", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("王芳", ((TextView) dialog.findViewById(R.id.tv_teacher_name)).getText().toString());

            // The pop-up activity is opened on its own with the teacher's name and the room route
            // as extras.
            Intent intent = new Intent(main, GlobalDialogActivity.class)
                    .putExtra("teachername", "王芳").putExtra("scheme", "//class/room?room_id=room-popup-19-s1");
            Activity popUp = AppStart.open(intent);
            shows(popUp, "王芳");
            popUp.findViewById(R.id.tv_enter_classroom).performClick();
            AppStart.idle(300);
            // Entering starts the room with the room_id from the route's query, and the pop-up
            // finishes itself.
            Intent room = shadowOf(popUp).getNextStartedActivity();
            assertEquals("room-popup-19-s1", room.getStringExtra("room_id"));
            assertTrue(popUp.isFinishing());
        } finally {
            synchronized (AppStart.server()) {
                state().sections.removeIf(s -> "popup-19".equals(s.teamId));
                state().teams.remove(team);
            }
        }
    }

    /** Recreated (a rotation), the pop-up screen still shows the teacher and enters the room. */
    @Test
    public void classStartPopUpRecreated() {
        // Needs no sign-in: the pop-up takes everything it shows from its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalDialogActivity.class)
                .putExtra("teachername", "王芳").putExtra("scheme", "//class/room?room_id=room-popup-19r");
        ActivityController<GlobalDialogActivity> popUp = Robolectric.buildActivity(GlobalDialogActivity.class, intent).setup();
        popUp.recreate();
        shows(popUp.get(), "王芳");
        popUp.get().findViewById(R.id.tv_enter_classroom).performClick();
        AppStart.idle(300);
        assertEquals("room-popup-19r", shadowOf(popUp.get()).getNextStartedActivity().getStringExtra("room_id"));
    }

    /** The //webview route opens the browser, and a page's bridge calls are answered. */
    @Test
    public void browserAndJsBridge() throws Exception {
        Activity main = signedIn("13800000331");
        // a page of the app's own web host (a trusted page: it may call the protected bridge methods)
        String page = com.edu.android.common.url.EnvUtils.getWebHost() + "/webview/page/activity/";
        // The //webview route takes the page address and the title as query parameters.
        Activity browser = open(main, "//webview", "url", page, "title", "活动页");
        assertTrue(browser instanceof BrowserActivity);
        shows(browser, "活动页");
        WebView web = views(browser.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // getUserInfo answers with code 0 and the signed-in student's user id.
        JSONObject user = call(web, "getUserInfo", new JSONObject(), "c1");
        assertEquals(0, user.getInt("code"));
        assertEquals(state().student.userId, user.getJSONObject("user").optString("user_id"));

        // app.fetch makes the HTTP request for the page; its answer carries the status code and
        // the response body as a string.
        JSONObject fetch = call(web, "app.fetch", new JSONObject().put("url", AppStart.server().url() + "/service/settings/v2/")
                .put("method", "GET").put("params", "{}").put("header", "{}"), "c2");
        assertEquals(200, fetch.getInt("code"));
        assertTrue(fetch.getString("response"), fetch.getString("response").contains("settings"));

        // jumpPage opens an app route; the calendar must be the next activity started from the
        // browser.
        call(web, "jumpPage", new JSONObject().put("url", "//study/calendar/"), "c3");
        Activity calendar = StudyFlows.next(browser);
        assertTrue(String.valueOf(calendar), calendar instanceof StudyCalendarActivity);
        StudyFlows.leave(calendar);
        String rules = com.edu.android.common.url.EnvUtils.getWebHost() + "/webview/page/rules/";
        // closeSelf false keeps the browser open; the page address and title go into the link's
        // query, encoded.
        call(web, "openScheme", new JSONObject().put("scheme", "snssdk2947://webview?url=" + Uri.encode(rules) + "&title=" + Uri.encode("规则"))
                .put("closeSelf", false), "c4");
        // the system hands the app-scheme link to the screen that declares the scheme
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not start implicit intents, so the activity that resolves the link is
        // set explicitly and then opened.
        link.setClassName(browser, browser.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity scheme = AppStart.open(link);
        // The scheme screen forwards the link to the browser with the page address as its url
        // extra.
        Activity rulesPage = StudyFlows.next(scheme);
        assertTrue(String.valueOf(rulesPage), rulesPage instanceof BrowserActivity);
        assertEquals(rules, rulesPage.getIntent().getStringExtra("url"));
        StudyFlows.leave(rulesPage);
        // closeWebView is sent without waiting for an answer, and the browser must then be
        // finishing.
        bridge(web, "closeWebView", new JSONObject(), "c5");
        assertTrue(browser.isFinishing());
    }

    /** The page calls a bridge method (a bridge url the WebView hands to its client); returns the answer's data. */
    private static JSONObject call(WebView web, String func, JSONObject params, String callbackId) throws Exception {
        bridge(web, func, params, callbackId);
        // A one-element array lets the lambda keep the answer it finds.
        String[] answer = new String[1];
        waitFor(func + "'s answer", () -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // Only JavaScript that names this callback id counts, so earlier answers to other
            // calls are passed over.
            if (js != null && js.contains("\"" + callbackId + "\"")) answer[0] = js;
            return answer[0] != null;
        });
        // The message is the text between "_handleMessageFromApp(" and the last ")".
        String message = answer[0].substring(answer[0].indexOf("_handleMessageFromApp(") + "_handleMessageFromApp(".length(), answer[0].lastIndexOf(')'));
        JSONObject params2 = new JSONObject(message).getJSONObject("__params");
        // A missing inner code reads as 1, so only an explicit other code fails the check.
        assertEquals(func + " answered " + params2, 1, params2.optInt("code", 1));
        return params2.getJSONObject("data");
    }

    private static void bridge(WebView web, String func, JSONObject params, String callbackId) throws Exception {
        // The bridge message holds the function name, its parameters and the callback id that the
        // answer will name.
        String msg = new JSONObject().put("func", func).put("params", params).put("__callback_id", callbackId).toString();
        // The encoded message is handed to the WebView client as a navigation, the same way a
        // page's bridge url reaches it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://dispatch_message/?msg=" + Uri.encode(msg));
        // Idling lets the bridge handler run before the caller looks for an answer.
        AppStart.idle(300);
    }
}
