package com.tencent.portfolio.widget.calendar.listener;

import com.tencent.portfolio.widget.calendar.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnYearMonthChangedListener {

    /** localDate is the first day of the page shown; fromUser is true after a swipe. */
    void onYearMonthChanged(BaseCalendar baseCalendar, LocalDate localDate, boolean fromUser);
}
