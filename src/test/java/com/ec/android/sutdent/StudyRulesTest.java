/*
 * Checks the study screens' building blocks one at a time on a bare AppCompatActivity: the
 * calendar's month dates, the cell under a tap, marked and selected days and how they are painted,
 * and which buttons a lesson card shows and what tapping them does. Before each test a recorder is
 * put at the head of ToastUtils' interceptor list by reflection and taken out after, so the tests
 * can assert the toasts' texts in order. Painting is checked by counting drawCircle calls on a
 * Canvas subclass; cards come from binding a TeamSection with chosen tabs to a freshly inflated
 * holder.
 */
package com.ec.android.sutdent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.android.student.c.DefaultCalendarPainter;
import com.ec.android.student.calendar.CalendarView;
import com.ec.android.student.calendar.CustomCalendar;
import com.ec.android.student.d.DateUtils2;
import com.ec.android.student.view.CalendarMonthView;
import com.ec.android.sutdent.viewitem.StudyPagerViewHolder;
import com.ec.android.sutdent.viewitem.StudyPagerViewItem;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.AppStart;
import com.edu.android.daliketang.R;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import belbevio.TeamSection;
import belbevio.UiTab;
import belbevio.UiTabStatus;
import belbevio.UiTabType;

/** The rules the study screens rest on: the calendar's month pages and marks, and what a lesson card shows. */
@RunWith(RobolectricTestRunner.class)
public class StudyRulesTest {
    @Rule
    public final TestRule app = AppStart.rule();

    /**
     * A plain AppCompatActivity, used as the context and host for the views built here.
     */
    private Activity activity;
    /**
     * Toast texts in the order shown; cardButtonTaps clears it between cases.
     */
    private final List<String> toasts = new ArrayList<>();
    private final ToastUtils.ToastInterceptor recorder = (context, imgId, msg, duration, priority) -> {
        toasts.add(String.valueOf(msg));
        return true;
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // first, so it sees every toast before the app's own toast view takes it
        try {
            // interceptors is a private static field, so it is read through reflection with
            // get(null).
            java.lang.reflect.Field field = ToastUtils.class.getDeclaredField("interceptors");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<ToastUtils.ToastInterceptor> interceptors = (List<ToastUtils.ToastInterceptor>) field.get(null);
            // Index 0 puts the recorder ahead of any interceptor already in the list.
            interceptors.add(0, recorder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // The list is static, so the recorder must come out or it would keep recording in later
        // tests.
        ToastUtils.removeInterceptor(recorder);
    }

    // ---- calendar -------------------------------------------------------------------------------

    /** A month page holds whole weeks from the week of the 1st to the week of the last day. */
    @Test
    public void monthPageLayout() {
        // February 2015 begins on a Sunday and has 28 days: exactly 4 weeks, none of other months.
        List<LocalDate> feb = DateUtils2.getMonthDates(new LocalDate(2015, 2, 14), DateTimeConstants.SUNDAY);
        assertEquals(28, feb.size());
        assertEquals(new LocalDate(2015, 2, 1), feb.get(0));
        assertEquals(new LocalDate(2015, 2, 28), feb.get(27));
        // August 2015 begins on a Saturday: 6 weeks, from July 26 to September 5.
        List<LocalDate> aug = DateUtils2.getMonthDates(new LocalDate(2015, 8, 1), DateTimeConstants.SUNDAY);
        assertEquals(42, aug.size());
        assertEquals(new LocalDate(2015, 7, 26), aug.get(0));
        assertEquals(new LocalDate(2015, 9, 5), aug.get(41));
        // With weeks from Monday, March 2021 (a Monday) starts on its 1st and takes 5 weeks.
        List<LocalDate> mar = DateUtils2.getMonthDates(new LocalDate(2021, 3, 31), DateTimeConstants.MONDAY);
        assertEquals(new LocalDate(2021, 3, 1), mar.get(0));
        assertEquals(35, mar.size());
        // getInterval(from, to) counts days from the first date to the second: from March 1 back
        // to February 28, 2021 is -1.
        assertEquals(-1, DateUtils2.getInterval(new LocalDate(2021, 3, 1), new LocalDate(2021, 2, 28)));
    }

    /** A tap maps to the date of the cell under it; a tap outside the grid to none. */
    @Test
    public void tapFindsTheCellsDate() {
        // A month page for August 2015, which the test above shows is six weeks, July 26 to
        // September 5.
        CalendarView calendar = new CalendarView(activity, null);
        CalendarMonthView page = new CalendarMonthView(activity, calendar, new LocalDate(2015, 8, 1));
        // Exactly 700 px wide, so each of the seven columns is 100 px; the height is left for the
        // page to choose from its rows.
        page.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        page.layout(0, 0, 700, page.getMeasuredHeight());
        int row = calendar.getAttrs().itemHeight;
        // x 50 is column 0 and y half a row is row 0: the first cell, July 26.
        assertEquals(new LocalDate(2015, 7, 26), page.getDateAt(50, row / 2f));
        // x 350 is column 3 of row 1, the week from August 2, so August 5.
        assertEquals(new LocalDate(2015, 8, 5), page.getDateAt(350, row * 1.5f));
        // x 699 is column 6 of row 5, the last cell, September 5.
        assertEquals(new LocalDate(2015, 9, 5), page.getDateAt(699, row * 5.5f));
        // y at row 6.5 lies below the six rows, so no date.
        assertNull(page.getDateAt(350, row * 6.5f));
        assertNull(page.getDateAt(-1, 10));
    }

    /**
     * Marked days are those of the last list given (other months' days too); a marked day gets a
     * dot under its number, a selected day a circle behind it; other months' days may be tapped
     * only when allowed.
     */
    @Test
    public void marksAndSelection() {
        CustomCalendar calendar = new CustomCalendar(activity, null);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        LocalDate a = month.plusDays(2);
        LocalDate nextMonth = month.plusMonths(1).plusDays(1);
        calendar.setSpecialDates(Arrays.asList(a, nextMonth));
        // The second list replaces the first, so a is no longer among the marked days.
        calendar.setSpecialDates(Arrays.asList(month, nextMonth));
        assertEquals(Arrays.asList(month, nextMonth), calendar.getSpecailDateList());

        DefaultCalendarPainter painter = new DefaultCalendarPainter(calendar);
        RectF cell = new RectF(0, 0, 100, 100);
        // The mark and selection flags come from the arguments, not from the calendar's list: a
        // unmarked draws no circle, marked one (its dot), today both selected and marked two.
        assertEquals(0, circles(c -> painter.onDrawCurrentMonth(c, cell, a, false, false)));
        assertEquals(1, circles(c -> painter.onDrawCurrentMonth(c, cell, a, false, true)));
        assertEquals(2, circles(c -> painter.onDrawToday(c, cell, a, true, true)));
        assertEquals(1, circles(c -> painter.onDrawLastOrNextMonth(c, cell, nextMonth, true, true)));

        // The month grid inside the calendar, whose onDateClicked acts as a tap on a date.
        CalendarView view = (CalendarView) calendar.findViewById(R.id.N_monthCalendar);
        LocalDate nextMonthDay = month.plusMonths(1).plusDays(3);
        // With clicks on other months' days disabled, tapping next month's day must not select it.
        calendar.setLastNextMonthClickEnable(false);
        view.onDateClicked(nextMonthDay);
        assertFalse(nextMonthDay.equals(calendar.getAllSelectDateList()));
        // Once enabled, the same tap selects the day and moves the shown month to next month's
        // 1st.
        calendar.setLastNextMonthClickEnable(true);
        view.onDateClicked(nextMonthDay);
        assertEquals(nextMonthDay, calendar.getAllSelectDateList());
        assertEquals(month.plusMonths(1), calendar.getMonthLiveData().getValue());
    }

    private interface Drawing {
        void draw(Canvas canvas);
    }

    /**
     * The count sits in an array so the anonymous Canvas can change it; drawText does nothing, so
     * only circles are seen.
     */
    private static int circles(Drawing drawing) {
        int[] count = {0};
        drawing.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                count[0]++;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
            }
        });
        return count[0];
    }

    // ---- lesson card ----------------------------------------------------------------------------

    private static UiTab tab(UiTabType type, String schema, boolean disabled, String tips) {
        // A disabled tab gets UiTabStatusDisabled, any other UiTabStatusUnknown; the tab's name is
        // its type's name.
        return new UiTab.Builder().tab_name(type.name()).schema(schema).tab_type(type)
                .tab_status(disabled ? UiTabStatus.UiTabStatusDisabled : UiTabStatus.UiTabStatusUnknown).tips(tips).build();
    }

    private StudyPagerViewHolder card(UiTab... tabs) {
        // The FrameLayout gives the layout params for inflating, but the card is not attached to
        // it.
        View item = LayoutInflater.from(activity).inflate(R.layout.viewholder_study_pager, new FrameLayout(activity), false);
        StudyPagerViewHolder holder = new StudyPagerViewHolder(item);
        // The lesson begins an hour from now and lasts an hour.
        int begin = (int) (System.currentTimeMillis() / 1000) + 3600;
        TeamSection section = new TeamSection.Builder().team_id("t").section_id("s").section_title("第1讲")
                .begin_time(begin).end_time(begin + 3600).tabs(Arrays.asList(tabs)).build();
        // "recent_section_list" is the source that a room opened from this card carries as
        // enter_from.
        holder.onBindItem(new StudyPagerViewItem(section, null, "", "recent_section_list"));
        return holder;
    }

    private static TextView left(StudyPagerViewHolder card) {
        return card.itemView.findViewById(R.id.study_course_left_btn);
    }

    private static TextView right(StudyPagerViewHolder card) {
        return card.itemView.findViewById(R.id.study_course_right_btn);
    }

    private static int background(View view) {
        // The shadow reports which drawable resource the background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int liveBlock(StudyPagerViewHolder card) {
        return card.itemView.findViewById(R.id.study_course_live_cl).getVisibility();
    }

    /**
     * A tab's button is greyed when the tab is disabled or has no link; an open live or playback
     * tab gets the highlighted button; the live block shows only for a live tab with a link; no
     * tabs, no buttons.
     */
    @Test
    public void cardButtonsFollowTheTabs() {
        // Colours are read from the resources, so the checks follow the app's own values.
        int grey = activity.getResources().getColor(R.color.black_4D222222);
        int black = activity.getResources().getColor(R.color.black_ff222222);

        // The first tab drives the left button and the second the right, as the asserts below
        // show.
        StudyPagerViewHolder open = card(tab(UiTabType.UiTabTypePrepare, "//study/preview", false, ""),
                tab(UiTabType.UiTabTypeLive, "//class/room?room_id=r1", false, ""));
        assertEquals(black, left(open).getCurrentTextColor());
        assertEquals(R.drawable.study_course_btn_bg, background(left(open)));
        assertEquals(black, right(open).getCurrentTextColor());
        assertEquals(R.drawable.study_course_btn_enable_bg, background(right(open)));
        assertEquals(View.VISIBLE, liveBlock(open));

        // A disabled live tab with tips and no link: a grey right button on the plain background
        // and no live block.
        StudyPagerViewHolder notYet = card(tab(UiTabType.UiTabTypePrepare, "//study/preview", false, ""),
                tab(UiTabType.UiTabTypeLive, "", true, "教室将在开课前十分钟开放"));
        assertEquals(grey, right(notYet).getCurrentTextColor());
        assertEquals(R.drawable.study_course_btn_bg, background(right(notYet)));
        assertEquals(View.GONE, liveBlock(notYet));

        // A single tab takes the left button only; without a link it is greyed.
        StudyPagerViewHolder noLink = card(tab(UiTabType.UiTabTypePlayBack, "", false, ""));
        assertEquals(View.VISIBLE, left(noLink).getVisibility());
        assertEquals(View.GONE, right(noLink).getVisibility());
        assertEquals(grey, left(noLink).getCurrentTextColor());

        // With no tabs both buttons are hidden.
        StudyPagerViewHolder none = card();
        assertEquals(View.GONE, left(none).getVisibility());
        assertEquals(View.GONE, right(none).getVisibility());
    }

    /**
     * Tapping a button: a disabled tab tells its tips, an open tab without a link tells why by
     * its type, an open tab with a link opens it.
     */
    @Test
    public void cardButtonTaps() {
        // The right button is a disabled live tab and the left an open prepare tab without a link,
        // tapped in that order.
        StudyPagerViewHolder notYet = card(tab(UiTabType.UiTabTypePrepare, "", false, ""),
                tab(UiTabType.UiTabTypeLive, "//class/room?room_id=r2", true, "教室将在开课前十分钟开放"));
        right(notYet).performClick();
        left(notYet).performClick();
        // The disabled tab shows its tips; the open tab with no link shows the prepare type's
        // message.
        assertEquals(Arrays.asList("教室将在开课前十分钟开放", "暂无资料"), toasts);

        toasts.clear();
        // An open playback tab without a link shows another message, chosen by its type.
        card(tab(UiTabType.UiTabTypePlayBack, "", false, "")).itemView.findViewById(R.id.study_course_left_btn).performClick();
        assertEquals(Collections.singletonList("回放生成中"), toasts);

        StudyPagerViewHolder open = card(tab(UiTabType.UiTabTypeLive, "//class/room?room_id=r3", false, ""));
        left(open).performClick();
        // Idling lets the route start the room; the next started intent carries the room id from
        // the link and the source the card was bound with.
        AppStart.idle(100);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals("r3", room.getStringExtra("room_id"));
        assertEquals("recent_section_list", room.getStringExtra("enter_from"));
    }
}
