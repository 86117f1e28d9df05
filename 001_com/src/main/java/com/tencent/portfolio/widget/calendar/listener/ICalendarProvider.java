/*
 * Declares access to a clicked day and a selected day, the selectable bounds, a touch switch and
 * registration of date-change listeners.
 */
package com.tencent.portfolio.widget.calendar.listener;

import org.joda.time.LocalDate;

/**
 * 日历模块对外提供的选中日期与可选区间
 */
public interface ICalendarProvider {

    LocalDate getClickDay();

    LocalDate getSelectDay();

    void setSelectDay(LocalDate date);

    void setCalendarTouchable(boolean touchable);

    LocalDate getStartDay();

    LocalDate getEndDay();

    void addOnDateChangedListener(OnDateChangedListener listener);
}
