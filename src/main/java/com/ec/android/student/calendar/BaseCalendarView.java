/*
 * Keeps one selected date and a list of marked dates that every month page draws, and maps pager
 * positions to months and back. getMonthAt adds months to the first month. getPosition and
 * getPageCount rely on the subclass's getDayCount. Pages come from createAdapter and register
 * through onPageCreated and onPageDestroyed. Taps arrive in onDateClicked and programmatic choices
 * in selectDate. Both publish through the LiveData fields and call refresh, which redraws every
 * live page. The setters that only take effect at start must run before init.
 */
package com.ec.android.student.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.ec.android.student.a.CalendarAdapter;
import com.ec.android.student.c.CalendarPainter;
import com.ec.android.student.d.CalendarAttrs;
import com.ec.android.student.d.CalendarAttrsParser;
import com.ec.android.student.d.DateUtils2;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The month calendar: a pager with one page per month between {@link #START_DATE} and
 * {@link #END_DATE}. It owns the selection and the marked (special) dates, and reports the shown
 * month, the selected date and taps through LiveData. Subclasses supply the page adapter and the
 * month distance that places a date on a page.
 */
public abstract class BaseCalendarView extends ViewPager {
    public static final LocalDate START_DATE = new LocalDate(1970, 1, 1);
    public static final LocalDate END_DATE = new LocalDate(2099, 12, 31);

    /**
     * Parsed once in the constructor, and pages read it for cell height and first day of week;
     * later edits to itemHeight or maxRows do not change calendarHeight.
     */
    protected final CalendarAttrs attrs;
    /** Height a page takes: maxRows week rows. */
    public int calendarHeight;
    /** The first day of the month shown, after every page change. */
    public final MutableLiveData<LocalDate> monthLiveData = new MutableLiveData<>();
    /** A date the user tapped. */
    public final MutableLiveData<LocalDate> clickedDate = new MutableLiveData<>();
    /** The selected date, however it was selected. */
    public final MutableLiveData<LocalDate> selectedDate = new MutableLiveData<>();

    private final List<LocalDate> specialDateList = new ArrayList<>();
    /**
     * Live page views keyed by pager position, filled and emptied by the adapter's callbacks;
     * refresh only reaches pages held here.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    private CalendarAdapter calendarAdapter;
    private CalendarPainter calendarPainter;
    /**
     * Taken when the view is built; setInitializeDate replaces it, and init copies it into
     * selected.
     */
    private LocalDate initializeDate = LocalDate.now();
    /**
     * The one selected date shared by all pages; null until init or selectDate sets it.
     */
    private LocalDate selected;
    private boolean defaultSelectFirst;
    /**
     * Starts from the XML attribute, may be overridden by its setter, and is read on every tap.
     */
    private boolean lastNextMonthClickEnable;

    public BaseCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.attrs = CalendarAttrsParser.parse(context, attrs);
        // Example: a 48dp row at density 3 is 144 px, and 6 rows give 864 px.
        this.calendarHeight = this.attrs.itemHeight * this.attrs.maxRows;
        this.lastNextMonthClickEnable = this.attrs.lastNextMonthClickEnable;
    }

    public abstract CalendarAdapter createAdapter(Context context, BaseCalendarView calendarView);

    /** Pages between the page of {@code date} and the page of {@code defaultSelectDate}. */
    public abstract int getDayCount(LocalDate date, LocalDate defaultSelectDate, int index);

    /** Builds the pages and shows the month of the initialize date (today unless set). */
    public void init() {
        // Assigned before the listener is added and before the first page turn, so the listener
        // compares against the initial date rather than null.
        selected = initializeDate;
        calendarAdapter = createAdapter(getContext(), this);
        setAdapter(calendarAdapter);
        // With defaultSelectFirst, turning to a month that does not hold the selection moves it to
        // that month's 1st, since getMonthAt always returns a 1st; the shown month is published
        // either way.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalDate month = getMonthAt(position);
                if (defaultSelectFirst && !DateUtils2.isSameMonth(month, selected)) {
                    selected = month;
                    selectedDate.setValue(selected);
                    refresh(true);
                }
                monthLiveData.setValue(month);
            }
        });
        // When the target page is already current (e.g. position 0), ViewPager reports no page
        // change, so the month and selection are published explicitly below.
        setCurrentItem(getPosition(selected), false);
        monthLiveData.setValue(getMonthAt(getCurrentItem()));
        selectedDate.setValue(selected);
    }

    public CalendarAttrs getAttrs() {
        return attrs;
    }

    public int getPageCount() {
        // If getDayCount counts months as DateUtils2.getInterval does, the last index is 1559 and
        // there are 1560 pages.
        return getDayCount(START_DATE, END_DATE, 0) + 1;
    }

    /** The page showing the month of {@code date}. */
    public int getPosition(LocalDate date) {
        // Clamped to 0..getPageCount()-1, so dates outside START_DATE..END_DATE land on the first
        // or last page instead of an invalid position.
        int position = getDayCount(START_DATE, date, 0);
        return Math.max(0, Math.min(getPageCount() - 1, position));
    }

    /** The first day of the month on page {@code position}. */
    public LocalDate getMonthAt(int position) {
        // Position 0 is the 1st of START_DATE's month, and position 13 is one year and one month
        // later.
        return START_DATE.withDayOfMonth(1).plusMonths(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to calendarHeight whatever the parent offers, since ViewPager does not
        // size itself to its pages.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(calendarHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The selection background is placed from cell bounds, known only once pages are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                refresh(true);
            }
        });
    }

    /** Called by a page for a tapped cell. */
    public void onDateClicked(LocalDate date) {
        if (date == null) {
            return;
        }
        LocalDate month = getMonthAt(getCurrentItem());
        // A date from a neighbouring month is refused when lastNextMonthClickEnable is off;
        // otherwise the pager turns to that month first.
        if (!DateUtils2.isSameMonth(date, month)) {
            if (!lastNextMonthClickEnable) {
                return;
            }
            // The turn happens before selected is assigned, so with defaultSelectFirst the page
            // listener may briefly select the new month's 1st; the lines below then replace it
            // with the tapped date.
            setCurrentItem(getPosition(date), true);
        }
        selected = date;
        selectedDate.setValue(date);
        // clickedDate is set only here and not in selectDate, so observers can tell user taps from
        // programmatic selection.
        clickedDate.setValue(date);
        refresh(true);
    }

    /** Selects {@code date} and turns to its month. */
    public void selectDate(LocalDate date, boolean smoothScroll) {
        if (date == null) {
            return;
        }
        // Assigned before the page turn, so the page listener finds the selection already in the
        // new month and does not move it to the 1st.
        selected = date;
        // Before init there is no adapter, so the pager does not move; init then starts from
        // initializeDate rather than this date.
        if (calendarAdapter != null) {
            setCurrentItem(getPosition(date), smoothScroll);
        }
        selectedDate.setValue(date);
        refresh(true);
    }

    /** Redraws the pages; with isNotifyUI the hosting pages also move the selection background. */
    public void refresh(boolean isNotifyUI) {
        // Only pages currently held in pages are touched; pages created later draw the current
        // state on their first draw.
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i);
            // Branch order matters: a BigDateView page gets refreshSelection(false) when
            // isNotifyUI is true and otherwise has its hosted page redrawn; a bare ICalendarView
            // page is redrawn in both cases.
            if (isNotifyUI && page instanceof BigDateView) {
                ((BigDateView) page).refreshSelection(false);
            } else if (page instanceof com.ec.android.student.view.ICalendarView) {
                ((com.ec.android.student.view.ICalendarView) page).refresh();
            } else if (page instanceof BigDateView) {
                BigDateView host = (BigDateView) page;
                if (host.getMICalendarView() != null) {
                    host.getMICalendarView().refresh();
                }
            }
        }
    }

    /** The adapter reports the pages it creates and destroys. */
    public void onPageCreated(int position, View page) {
        // A page recreated at the same position replaces the old entry.
        pages.put(position, page);
    }

    public void onPageDestroyed(int position) {
        pages.remove(position);
    }

    /** "yyyy-MM-dd"; takes effect at init. */
    public void setInitializeDate(String date) {
        // Null or malformed text keeps the previous date, since DateUtils2.parse returns null for
        // it.
        LocalDate parsed = DateUtils2.parse(date);
        if (parsed != null) {
            initializeDate = parsed;
        }
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        // Pages redraw so cells are painted with the new painter.
        refresh(false);
    }

    /** When set, turning to another month selects its first day. */
    public void setDefaultSelectFitst(boolean selectFirst) {
        this.defaultSelectFirst = selectFirst;
    }

    public void setLastNextMonthClickEnable(boolean lastNextMonthClickEnable) {
        this.lastNextMonthClickEnable = lastNextMonthClickEnable;
    }

    /** The marked dates (days with lessons); callers edit it in place and refresh. */
    public List<LocalDate> getSpecailDateList() {
        // The field itself is returned, so edits go straight into isMarked, but appear on screen
        // only after refresh.
        return specialDateList;
    }

    public boolean isMarked(LocalDate date) {
        // Linear search using LocalDate value equality.
        return specialDateList.contains(date);
    }

    /** The selected date. */
    public LocalDate getAllSelectDateList() {
        // Pages read this on every draw to decide which cell is selected.
        return selected;
    }

    /** The selected date when it lies in the shown month, else null. */
    public LocalDate getCurrectSelectDateList() {
        // Compared with the page currently shown, so the result follows getCurrentItem during a
        // page turn.
        if (selected != null && DateUtils2.isSameMonth(selected, getMonthAt(getCurrentItem()))) {
            return selected;
        }
        return null;
    }

    /** The dates on the shown month's page. */
    public List<LocalDate> getCurrectDateList() {
        // Built from the month instead of read from a page view, so it works even when that page
        // does not exist; it holds 28 to 42 dates.
        return DateUtils2.getMonthDates(getMonthAt(getCurrentItem()), attrs.firstDayOfWeek);
    }
}
