/*
 * Caches the child views of a type 1 calendar row, including three value fields, so the adapter
 * can rebind a recycled row without looking its views up again.
 */
package com.tencent.portfolio.financialcalendar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FinancialCalendarListViewAdapter$DataHolder {
    LinearLayout container;
    TextView timeText;
    ImageView dividerImage;
    TextView publishStatus;
    TextView eventText;
    TextView eventTextSecond;
    TextView areaName;
    ImageView areaImage;
    TextView realValue;
    TextView exceptValue;
    TextView lastValue;

}
