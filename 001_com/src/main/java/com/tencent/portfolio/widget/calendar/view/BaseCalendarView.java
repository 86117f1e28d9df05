/*
 * Lays out one page of days in seven equal columns, row by row in the order buildDates returns,
 * and hands each cell to the provider's painter. Subclasses choose which dates the page holds,
 * which of them belong to it and what a tap does. This class maps a single tap to the date under
 * it and chooses how each cell is drawn. The selected date and the provider are set from outside,
 * and nothing is drawn until a provider with a painter is present.
 */
package com.tencent.portfolio.widget.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.portfolio.widget.calendar.listener.ICalendarPropertiesProvider;
import com.tencent.portfolio.widget.calendar.painter.CalendarPainter;
import com.tencent.portfolio.widget.calendar.utils.Util;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页日历（一个月或一周）：按 7 列排开日期，交给画笔绘制，点击时回调所点的日期
 */
public abstract class BaseCalendarView extends View {

    protected LocalDate mInitialDate;
    protected int mStartDayOfWeek = DateTimeConstants.MONDAY;
    /**
     * Dates are in row-major order, seven per row, and the last row may be partial.
     */
    protected List<LocalDate> mDates = new ArrayList<>();
    /**
     * The selected date is compared with equals while drawing, and null matches no day.
     */
    protected LocalDate mSelectDate;
    protected ICalendarPropertiesProvider mPropertiesProvider;
    private GestureDetector mGestureDetector;
    private RectF mRect = new RectF();

    public BaseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // onDown must return true or the view gets no further events of the gesture, and taps
            // would be lost.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap beyond the last date of a partial row gives null and is ignored.
                LocalDate date = getDateAt(e.getX(), e.getY());
                if (date != null) {
                    onClickDate(date);
                }
                return true;
            }
        });
    }

    public BaseCalendarView(Context context, LocalDate initialDate, int startDayOfWeek) {
        this(context, (AttributeSet) null);
        setInitialDate(initialDate, startDayOfWeek);
    }

    /** startDayOfWeek is DateTimeConstants.MONDAY to SUNDAY; any other value counts as Monday. */
    public void setInitialDate(LocalDate initialDate, int startDayOfWeek) {
        mInitialDate = initialDate;
        // A start day out of range falls back to Monday, as in Util.getIntervalWeek.
        mStartDayOfWeek = startDayOfWeek >= DateTimeConstants.MONDAY && startDayOfWeek <= DateTimeConstants.SUNDAY ? startDayOfWeek : DateTimeConstants.MONDAY;
        mDates = buildDates(initialDate, mStartDayOfWeek);
        invalidate();
    }

    public void setSelectDate(LocalDate selectDate, boolean isDraw) {
        mSelectDate = selectDate;
        // With isDraw false only the field changes, and the old picture stays until something else
        // invalidates the view.
        if (isDraw) {
            invalidate();
        }
    }

    public void setPropertiesProvider(ICalendarPropertiesProvider provider) {
        mPropertiesProvider = provider;
        invalidate();
    }

    /** The first date of the page that belongs to it: the 1st of the month, or the week's first day. */
    public abstract LocalDate getPageFirstDate();

    protected abstract List<LocalDate> buildDates(LocalDate initialDate, int startDayOfWeek);

    protected abstract boolean isCurrentPageDate(LocalDate date);

    protected abstract void onClickDate(LocalDate date);

    protected static LocalDate weekStart(LocalDate date, int startDayOfWeek) {
        // This steps back to the week start: with Sunday (7) as start, a Wednesday (3) goes back
        // (3 - 7 + 7) % 7 = 3 days.
        return date.minusDays((date.getDayOfWeek() - startDayOfWeek + 7) % 7);
    }

    protected int getRowCount() {
        // This is the ceiling of size over seven, at least 1 so the cell height in onDraw never
        // divides by zero: 42 or 36 dates give 6 rows, and none give 1.
        return Math.max(1, (mDates.size() + 6) / 7);
    }

    protected boolean isDisableDate(LocalDate date) {
        // Without a provider every day is enabled, and a null bound leaves that side open.
        if (mPropertiesProvider == null) {
            return false;
        }
        LocalDate start = mPropertiesProvider.getStartDate();
        LocalDate end = mPropertiesProvider.getEndDate();
        if ((start != null && date.isBefore(start)) || (end != null && date.isAfter(end))) {
            return true;
        }
        return !mPropertiesProvider.getWeekendEnable() && date.getDayOfWeek() >= DateTimeConstants.SATURDAY;
    }

    private LocalDate getDateAt(float x, float y) {
        // Nothing can be hit before layout or while the page holds no dates.
        if (mDates.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Column and row are scaled from the touch point and clamped into the grid, so edge
        // touches still land on a cell: width 700 and x 350 give column 3.
        int col = Math.min(6, Math.max(0, (int) (x * 7 / getWidth())));
        int row = Math.min(getRowCount() - 1, Math.max(0, (int) (y * getRowCount() / getHeight())));
        int index = row * 7 + col;
        return index < mDates.size() ? mDates.get(index) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPropertiesProvider == null || mPropertiesProvider.getCalendarPainter() == null) {
            return;
        }
        CalendarPainter painter = mPropertiesProvider.getCalendarPainter();
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) getRowCount();
        for (int i = 0; i < mDates.size(); i++) {
            LocalDate date = mDates.get(i);
            int row = i / 7;
            int col = i % 7;
            mRect.set(col * cellWidth, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight);
            boolean selected = date.equals(mSelectDate);
            // Disabled wins over the other cases, so a disabled day shows neither the circle nor
            // the today colour; only the last two branches receive the selection.
            if (isDisableDate(date)) {
                painter.onDrawDisableDate(canvas, mRect, date);
            } else if (!isCurrentPageDate(date)) {
                painter.onDrawLastOrNextMonth(canvas, mRect, date);
            } else if (Util.isToday(date)) {
                painter.onDrawToday(canvas, mRect, date, selected);
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, mRect, date, selected);
            }
        }
    }
}
