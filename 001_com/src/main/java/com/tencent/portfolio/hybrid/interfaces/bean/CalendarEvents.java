/*
 * Gson target for multi-event JSON of the form {"events":[...]}.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

import java.util.List;

public class CalendarEvents {
    public List<Event> events;
}
