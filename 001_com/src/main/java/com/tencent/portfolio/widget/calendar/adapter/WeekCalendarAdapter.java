/*
 * Supplies week pages to the base calendar adapter, turning a page position into a date a whole
 * number of weeks from the base date. Click events from each WeekView go to the listener passed
 * in, and the page count uses Util.getIntervalWeek, which takes the first day of the week into
 * account.
 */
package com.tencent.portfolio.widget.calendar.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.calendar.listener.OnClickWeekViewListener;
import com.tencent.portfolio.widget.calendar.utils.Attrs;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.widget.calendar.view.BaseCalendarView;
import com.tencent.portfolio.widget.calendar.view.WeekView;

import org.joda.time.LocalDate;

public class WeekCalendarAdapter extends BaseCalendarAdapter{
    private OnClickWeekViewListener mOnClickWeekViewListener;
    public WeekCalendarAdapter(Context context, Attrs attrs, LocalDate baseDate, OnClickWeekViewListener listener) {
        super(context, attrs, baseDate);
        mOnClickWeekViewListener = listener;
    }

    @Override
    protected BaseCalendarView getView(Context context, int startDayOfWeek, LocalDate baseDate, int currentPosition, int position) {
        // Each page step is seven days: with currentPosition 100 and position 103, the page is
        // built around the date 21 days after baseDate.
        LocalDate date = baseDate.plusDays((position - currentPosition) * 7);
        WeekView weekView = new WeekView(context, date, startDayOfWeek, mOnClickWeekViewListener);
        return weekView;
    }

    @Override
    protected int getIntervalCount(LocalDate baseDate, LocalDate currentDate, int startDayOfWeek) {
        // startDayOfWeek is passed on because where week boundaries fall depends on which day
        // starts the week.
        return Util.getIntervalWeek(baseDate, currentDate, startDayOfWeek);
    }
}
