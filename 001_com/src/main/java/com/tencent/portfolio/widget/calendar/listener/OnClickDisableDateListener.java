/*
 * Receives a tap on a day outside the interval or on a disabled weekend day.
 */
package com.tencent.portfolio.widget.calendar.listener;

import com.tencent.portfolio.widget.calendar.entity.NDate;

public interface OnClickDisableDateListener {

    void onClickDisableDate(NDate date);
}
