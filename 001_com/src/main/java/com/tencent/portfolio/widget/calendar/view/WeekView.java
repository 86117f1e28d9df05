/*
 * Shows one row of seven consecutive days, starting at weekStart of the initial date. Every tapped
 * day is reported to the listener as a current-week click.
 */
package com.tencent.portfolio.widget.calendar.view;

import android.content.Context;

import com.tencent.portfolio.widget.calendar.listener.OnClickWeekViewListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 周视图：一行 7 天
 */
public class WeekView extends BaseCalendarView {

    private OnClickWeekViewListener mOnClickWeekViewListener;

    public WeekView(Context context, LocalDate initialDate, int startDayOfWeek, OnClickWeekViewListener listener) {
        super(context, initialDate, startDayOfWeek);
        mOnClickWeekViewListener = listener;
    }

    @Override
    public LocalDate getPageFirstDate() {
        // This uses the same start as buildDates, so the page's first date is always the first
        // cell.
        return weekStart(mInitialDate, mStartDayOfWeek);
    }

    @Override
    protected List<LocalDate> buildDates(LocalDate initialDate, int startDayOfWeek) {
        List<LocalDate> dates = new ArrayList<>();
        LocalDate first = weekStart(initialDate, startDayOfWeek);
        for (int i = 0; i < 7; i++) {
            dates.add(first.plusDays(i));
        }
        return dates;
    }

    @Override
    protected boolean isCurrentPageDate(LocalDate date) {
        // Every cell in the row belongs to this page, so no date is ever drawn or treated as
        // outside it.
        return true;
    }

    @Override
    protected void onClickDate(LocalDate date) {
        if (mOnClickWeekViewListener != null) {
            mOnClickWeekViewListener.onClickCurrentWeek(date);
        }
    }
}
