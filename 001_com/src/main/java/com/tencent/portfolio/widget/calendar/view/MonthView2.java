/*
 * A small month for the year view: a tap on any cell, even a day from a neighbouring month, is
 * reported as a current-month click on the page's 1st.
 */
package com.tencent.portfolio.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

/**
 * 年视图里的小月历：点在任意处都当作选了这个月，回调该月 1 日
 */
public class MonthView2 extends MonthView {

    public MonthView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClickDate(LocalDate date) {
        if (mOnClickMonthViewListener != null) {
            mOnClickMonthViewListener.onClickCurrentMonth(getPageFirstDate());
        }
    }
}
