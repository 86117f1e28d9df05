/*
 * Lays out one month as a grid of 42 consecutive days, six rows of seven, beginning at weekStart
 * of the month's 1st, so the grid also holds days from the months before and after. mInitialDate,
 * mStartDayOfWeek and weekStart come from BaseCalendarView. buildDates fills the grid, and
 * onClickDate uses getPageFirstDate and isCurrentPageDate to report each tapped day to the
 * listener as a previous, current or next month click.
 */
package com.tencent.portfolio.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.widget.calendar.listener.OnClickMonthViewListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图：6 行 42 天，含上月末与下月初
 */
public class MonthView extends BaseCalendarView {

    protected OnClickMonthViewListener mOnClickMonthViewListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context, LocalDate initialDate, int startDayOfWeek, OnClickMonthViewListener listener) {
        super(context, initialDate, startDayOfWeek);
        mOnClickMonthViewListener = listener;
    }

    public void setOnClickMonthViewListener(OnClickMonthViewListener listener) {
        mOnClickMonthViewListener = listener;
    }

    @Override
    public LocalDate getPageFirstDate() {
        // This is the 1st of the shown month. onClickDate counts any grid date before it as the
        // previous month.
        return mInitialDate.withDayOfMonth(1);
    }

    @Override
    protected List<LocalDate> buildDates(LocalDate initialDate, int startDayOfWeek) {
        List<LocalDate> dates = new ArrayList<>();
        // The grid starts from weekStart of the 1st, not from the 1st itself, so the cells before
        // the 1st belong to the previous month.
        LocalDate first = weekStart(initialDate.withDayOfMonth(1), startDayOfWeek);
        for (int i = 0; i < 42; i++) {
            dates.add(first.plusDays(i));
        }
        return dates;
    }

    @Override
    protected boolean isCurrentPageDate(LocalDate date) {
        // Both the year and the month must match. Checking the month alone would also accept the
        // same month of a different year.
        return date.getYear() == mInitialDate.getYear() && date.getMonthOfYear() == mInitialDate.getMonthOfYear();
    }

    @Override
    protected void onClickDate(LocalDate date) {
        // With no listener set, clicks are dropped.
        if (mOnClickMonthViewListener == null) {
            return;
        }
        LocalDate first = getPageFirstDate();
        // Dates before the 1st go to the previous month and dates inside the month go to the
        // current one. Anything left can only lie after the month's end, so it goes to the next
        // month.
        if (date.isBefore(first)) {
            mOnClickMonthViewListener.onClickLastMonth(date);
        } else if (isCurrentPageDate(date)) {
            mOnClickMonthViewListener.onClickCurrentMonth(date);
        } else {
            mOnClickMonthViewListener.onClickNextMonth(date);
        }
    }
}
