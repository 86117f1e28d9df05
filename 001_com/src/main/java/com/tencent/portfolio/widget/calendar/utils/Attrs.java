package com.tencent.portfolio.widget.calendar.utils;

import android.content.Context;
import android.graphics.Color;

import org.joda.time.DateTimeConstants;

/**
 * 日历的颜色与尺寸
 */
public class Attrs {

    public int solarTextColor = Color.parseColor("#333333");
    public int disableSolarTextColor = Color.parseColor("#C0C0C0");
    public int todaySolarTextColor = Color.parseColor("#2B6CF0");
    public int selectSolarTextColor = Color.WHITE;
    public int selectCircleColor = Color.parseColor("#2B6CF0");
    /** Colours of the event points, one per flag of the point list. */
    public int[] pointColors = {Color.parseColor("#F0A12B"), Color.parseColor("#2B6CF0"), Color.parseColor("#E84545")};
    /** Alpha (0-255) of days that belong to the month before or after. */
    public int lastNextMonthAlpha = 90;
    public float solarTextSize;
    public float selectCircleRadius;
    public float pointSize;
    public float pointSpace;
    /** Height of one row of days. */
    public float rowHeight;
    public int firstDayOfWeek = DateTimeConstants.MONDAY;

    public Attrs(Context context) {
        solarTextSize = Util.sp2px(context, 16);
        selectCircleRadius = Util.dp2px(context, 16);
        pointSize = Util.dp2px(context, 2);
        pointSpace = Util.dp2px(context, 6);
        rowHeight = Util.dp2px(context, 48);
    }
}
