/*
 * JSON response model extending TPJSONModelBase; its data list of dated event entries starts
 * empty.
 */
package com.tencent.portfolio.financialcalendar.homePage.data.json;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarDateEventItem;

import java.util.ArrayList;
import java.util.List;

public class CalendarEventsJson extends TPJSONModelBase {

    public List<CalendarDateEventItem> data = new ArrayList<>();
}
