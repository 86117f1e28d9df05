package com.tencent.portfolio.widget.calendar.listener;

import com.tencent.portfolio.widget.calendar.entity.NDate;

public interface OnCalendarChangedListener {

    /** fromUser is true when the date was tapped. */
    void onCalendarDateChanged(NDate date, boolean fromUser);

    /** isMonth is true when the calendar turned to the month layout. */
    void onCalendarStateChanged(boolean isMonth);
}
