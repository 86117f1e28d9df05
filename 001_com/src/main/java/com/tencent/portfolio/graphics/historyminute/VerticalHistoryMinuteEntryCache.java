/*
 * Keeps one snapshot of a stock, a date and two screen rectangles in static fields, so that any
 * caller reads the same state. cache() fills that state and sets the active flag. deactivate()
 * only clears the flag and leaves the stored values in place. The hit tests check touch points
 * against those rectangles, with a vertical margin.
 */
package com.tencent.portfolio.graphics.historyminute;

import android.graphics.RectF;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.Locale;

public class VerticalHistoryMinuteEntryCache {

    public static boolean active;
    public static BaseStockData stockData;
    public static int year;
    public static int month;
    public static int day;
    /**
     * Starts as an empty RectF, so until cache() runs, x > 0 && x < 0 can never hold and every hit
     * test fails.
     */
    public static RectF subRect = new RectF();
    public static RectF mainRect = new RectF();
    public static int selectedIndex = -1;

    /**
     * Widens the hit area up and down by this many units; the left and right edges are not
     * widened.
     */
    private static int touchPadding = 10;

    public static boolean isActive() {
        return active;
    }

    public static boolean isSameDate(int y, int m, int d) {
        return VerticalHistoryMinuteEntryCache.year == y
            && VerticalHistoryMinuteEntryCache.month == m
            && VerticalHistoryMinuteEntryCache.day == d;
    }

    /**
     * Stores the given RectF references as they are, so later changes the caller makes to those
     * objects show up in the hit tests.
     */
    public static void cache(BaseStockData data, int y, int m, int d, RectF subRect, RectF mainRect) {
        active = true;
        VerticalHistoryMinuteEntryCache.stockData = data;
        VerticalHistoryMinuteEntryCache.year = y;
        VerticalHistoryMinuteEntryCache.month = m;
        VerticalHistoryMinuteEntryCache.day = d;
        VerticalHistoryMinuteEntryCache.subRect = subRect;
        VerticalHistoryMinuteEntryCache.mainRect = mainRect;
    }

    /**
     * Stock, date and rectangles stay stored, so isSameDate still matches the last cached date
     * after this call.
     */
    public static void deactivate() {
        active = false;
    }

    /**
     * Example: with top 100 and bottom 200, y passes only when 90 < y < 210, and x must lie
     * strictly between left and right.
     */
    public static boolean isInMainRect(float x, float y) {
        RectF r = new RectF(mainRect.left, mainRect.top - touchPadding, mainRect.right,
            mainRect.bottom + touchPadding);
        return containsPoint(x, y, r);
    }

    public static boolean isInSubRect(float x, float y) {
        RectF r = new RectF(subRect.left, subRect.top - touchPadding, subRect.right,
            subRect.bottom + touchPadding);
        return containsPoint(x, y, r);
    }

    private static boolean containsPoint(float x, float y, RectF rect) {
        // Strict comparisons, so a point exactly on an edge is outside.
        return x > rect.left && x < rect.right
            && y > rect.top && y < rect.bottom;
    }

    public static String getDateKey() {
        // Zero-pads each part, so year 123, month 4 and day 5 give "01230405".
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
