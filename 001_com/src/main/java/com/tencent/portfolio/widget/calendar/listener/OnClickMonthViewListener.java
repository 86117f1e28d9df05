/*
 * Reports a tapped day on a month page, split into previous, shown or next month.
 */
package com.tencent.portfolio.widget.calendar.listener;

import org.joda.time.LocalDate;

public interface OnClickMonthViewListener {

    void onClickLastMonth(LocalDate date);

    void onClickCurrentMonth(LocalDate date);

    void onClickNextMonth(LocalDate date);
}
