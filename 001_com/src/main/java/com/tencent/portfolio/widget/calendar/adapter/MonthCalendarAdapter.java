/*
 * Supplies month pages to the base calendar adapter, turning a page position into a month relative
 * to the base date. Click events from each MonthView go to the listener passed in, and the page
 * count between two dates comes from Util.getIntervalMonths.
 */
package com.tencent.portfolio.widget.calendar.adapter;

import android.content.Context;

import com.tencent.portfolio.widget.calendar.listener.OnClickMonthViewListener;
import com.tencent.portfolio.widget.calendar.utils.Attrs;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.widget.calendar.view.BaseCalendarView;
import com.tencent.portfolio.widget.calendar.view.MonthView;

import org.joda.time.LocalDate;

public class MonthCalendarAdapter extends BaseCalendarAdapter
{
    private OnClickMonthViewListener mOnClickMonthViewListener;
    public MonthCalendarAdapter(Context context, Attrs attrs, LocalDate baseDate, OnClickMonthViewListener listener) {
        super(context, attrs, baseDate);
        mOnClickMonthViewListener = listener;
    }

    @Override
    protected BaseCalendarView getView(Context context, int startDayOfWeek, LocalDate baseDate, int currentPosition, int position) {
        // The page offset becomes a month offset: with currentPosition 100 and position 98, the
        // page shows the month two before baseDate.
        LocalDate month = baseDate.plusMonths(position - currentPosition);
        MonthView monthView = new MonthView(context, month, startDayOfWeek, mOnClickMonthViewListener);
        return monthView;
    }

    @Override
    protected int getIntervalCount(LocalDate baseDate, LocalDate currentDate, int startDayOfWeek) {
        // startDayOfWeek is not used here; the interval is taken from the two dates alone.
        return Util.getIntervalMonths(baseDate, currentDate);
    }
}
