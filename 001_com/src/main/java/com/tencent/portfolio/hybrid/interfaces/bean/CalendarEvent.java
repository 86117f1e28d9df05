/*
 * Gson target for single-event JSON of the form {"event":{...}}.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

public class CalendarEvent {
    public Event event;
}
