/*
 * Reports a day tapped on a week page.
 */
package com.tencent.portfolio.widget.calendar.listener;

import org.joda.time.LocalDate;

public interface OnClickWeekViewListener {

    void onClickCurrentWeek(LocalDate date);
}
