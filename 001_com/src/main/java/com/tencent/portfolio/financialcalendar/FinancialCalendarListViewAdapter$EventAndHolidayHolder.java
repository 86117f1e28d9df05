/*
 * Caches the child views of the row layout shared by types 2 and 3, including the expand toggle
 * views, so the adapter can rebind recycled rows without findViewById.
 */
package com.tencent.portfolio.financialcalendar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FinancialCalendarListViewAdapter$EventAndHolidayHolder {
    LinearLayout container;
    TextView timeText;
    ImageView dividerImage;
    TextView publishStatus;
    TextView eventText;
    TextView eventTextSecond;
    RelativeLayout moreLayout;
    TextView toggleText;
    ImageView toggleIcon;
    TextView areaName;
    ImageView areaImage;
}
