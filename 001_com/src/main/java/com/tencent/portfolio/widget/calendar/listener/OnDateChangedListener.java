/*
 * Reports a new selected date, with a flag telling whether a user caused it.
 */
package com.tencent.portfolio.widget.calendar.listener;

import com.tencent.portfolio.widget.calendar.entity.NDate;

public interface OnDateChangedListener {

    void onCalendarDateChanged(NDate date, boolean fromUser);
}
