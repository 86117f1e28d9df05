/*
 * Supplies what a calendar page reads to draw its days and to mark disabled ones: the bounds, the
 * painter and the weekend switch.
 */
package com.tencent.portfolio.widget.calendar.listener;

import com.tencent.portfolio.widget.calendar.painter.CalendarPainter;

import org.joda.time.LocalDate;

/**
 * 日历页绘制时读取的区间、画笔和周末开关
 */
public interface ICalendarPropertiesProvider {

    LocalDate getStartDate();

    LocalDate getEndDate();

    CalendarPainter getCalendarPainter();

    boolean getWeekendEnable();
}
