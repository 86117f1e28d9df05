/*
 * Draws one day cell inside its rectangle. BaseCalendarView calls exactly one method per day,
 * checking disabled first, then other month, then today.
 */
package com.tencent.portfolio.widget.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * 日历格子的绘制
 */
public interface CalendarPainter {

    void onDrawToday(Canvas canvas, RectF rect, LocalDate date, boolean isSelected);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rect, LocalDate date, boolean isSelected);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate date);

    void onDrawDisableDate(Canvas canvas, RectF rect, LocalDate date);
}
