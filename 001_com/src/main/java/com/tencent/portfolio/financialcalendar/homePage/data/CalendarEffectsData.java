/*
 * Collects one date's effect entries in a list that starts empty, plus an int position.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import java.util.ArrayList;
import java.util.List;

public class CalendarEffectsData {
    public String date;
    public List<CalendarEffectDetailItem> effects = new ArrayList<>();

    public int position;
}
