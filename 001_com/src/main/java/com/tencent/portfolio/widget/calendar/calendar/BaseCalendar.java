/*
 * Runs one pager of calendar pages, as either the month pager or the week pager of
 * FinancialCalendarView. It keeps no dates of its own. The interval, selected date, painter,
 * weekend switch and Attrs are read from the owning view each time they are needed, so both pagers
 * read the same values. setup must run before jumpDate or getPageFirstDate can do anything,
 * because both return early while the adapter is null. Page changes and taps go back to the owner,
 * which decides the selection and calls the listeners.
 */
package com.tencent.portfolio.widget.calendar.calendar;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.widget.calendar.adapter.BaseCalendarAdapter;
import com.tencent.portfolio.widget.calendar.adapter.MonthCalendarAdapter;
import com.tencent.portfolio.widget.calendar.adapter.WeekCalendarAdapter;
import com.tencent.portfolio.widget.calendar.listener.ICalendarPropertiesProvider;
import com.tencent.portfolio.widget.calendar.listener.OnClickMonthViewListener;
import com.tencent.portfolio.widget.calendar.listener.OnClickWeekViewListener;
import com.tencent.portfolio.widget.calendar.painter.CalendarPainter;
import com.tencent.portfolio.widget.calendar.view.BaseCalendarView;

import org.joda.time.LocalDate;

/**
 * 可左右翻页的月历或周历，日期区间、选中日期和画笔都取自所在的 FinancialCalendarView
 */
public class BaseCalendar extends ViewPager implements ICalendarPropertiesProvider, OnClickMonthViewListener, OnClickWeekViewListener {

    /**
     * The owner supplies every property and receives every tap and page change.
     */
    private final FinancialCalendarView mCalendarView;
    private final boolean mIsMonth;
    private BaseCalendarAdapter mAdapter;
    /**
     * This is true while the code itself turns the page, so the page-selected callback reports
     * that change as not from the user; swipes leave it false.
     */
    private boolean mJumping;

    BaseCalendar(Context context, FinancialCalendarView calendarView, boolean isMonth) {
        super(context);
        mCalendarView = calendarView;
        mIsMonth = isMonth;
        // Every page selection, swiped or set in code, is forwarded; the owner then ignores the
        // hidden pager.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCalendarView.onPageChanged(BaseCalendar.this, !mJumping);
            }
        });
    }

    /** Rebuilds the pages around baseDate. */
    void setup(LocalDate baseDate) {
        mAdapter = mIsMonth
                ? new MonthCalendarAdapter(getContext(), mCalendarView.getAttrs(), baseDate, this)
                : new WeekCalendarAdapter(getContext(), mCalendarView.getAttrs(), baseDate, this);
        mAdapter.setDateInterval(getStartDate(), getEndDate());
        // Setting the adapter and moving to the base date's page can select a page, and the flag
        // keeps that from being reported as a swipe.
        mJumping = true;
        setAdapter(mAdapter);
        setCurrentItem(mAdapter.getCurrPosition(), false);
        mJumping = false;
    }

    public boolean isMonth() {
        return mIsMonth;
    }

    /** Turns to the page holding the date, when the interval has one. */
    void jumpDate(LocalDate date, boolean smoothScroll) {
        if (mAdapter == null) {
            return;
        }
        int position = mAdapter.getPositionOf(date);
        // A position outside the pages leaves the pager where it is, and the current page needs no
        // move.
        if (position >= 0 && position < mAdapter.getCount() && position != getCurrentItem()) {
            mJumping = true;
            setCurrentItem(position, smoothScroll);
            mJumping = false;
        }
    }

    public LocalDate getSelectDate() {
        return mCalendarView.getSelectDate();
    }

    /** The first date of the page shown: the 1st of the month, or the first day of the week. */
    public LocalDate getPageFirstDate() {
        if (mAdapter == null) {
            return null;
        }
        // Pages are counted from the adapter's current position, which is used as the base date's
        // page. E.g. item 503 with that position 500 gives offset 3, three months or three weeks
        // after the base date.
        int offset = getCurrentItem() - mAdapter.getCurrPosition();
        if (mIsMonth) {
            return mAdapter.getBaseDate().plusMonths(offset).withDayOfMonth(1);
        }
        LocalDate date = mAdapter.getBaseDate().plusDays(offset * 7);
        // This steps back to the configured week start: with Monday (1) first, a Thursday (4) goes
        // back (4 - 1 + 7) % 7 = 3 days and a Sunday (7) goes back 6.
        return date.minusDays((date.getDayOfWeek() - mCalendarView.getAttrs().firstDayOfWeek + 7) % 7);
    }

    /**
     * Pushes the owner's selected date into each page the pager currently holds as a child, and
     * redraws it.
     */
    void notifyCalendarViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseCalendarView) {
                ((BaseCalendarView) child).setSelectDate(getSelectDate(), true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed by the row count, whatever the parent offers: six rows for a month
        // and one for a week, so a 48dp row gives 288dp or 48dp.
        int rows = mIsMonth ? 6 : 1;
        int height = (int) (mCalendarView.getAttrs().rowHeight * rows);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public LocalDate getStartDate() {
        return mCalendarView.getStartDate();
    }

    @Override
    public LocalDate getEndDate() {
        return mCalendarView.getEndDate();
    }

    @Override
    public CalendarPainter getCalendarPainter() {
        return mCalendarView.getCalendarPainter();
    }

    @Override
    public boolean getWeekendEnable() {
        return mCalendarView.getWeekendEnable();
    }

    /**
     * All three month cases and the week case go to one handler, which checks for disabled days
     * and turns both pagers.
     */
    @Override
    public void onClickLastMonth(LocalDate date) {
        mCalendarView.onClickDate(date);
    }

    @Override
    public void onClickCurrentMonth(LocalDate date) {
        mCalendarView.onClickDate(date);
    }

    @Override
    public void onClickNextMonth(LocalDate date) {
        mCalendarView.onClickDate(date);
    }

    @Override
    public void onClickCurrentWeek(LocalDate date) {
        mCalendarView.onClickDate(date);
    }
}
