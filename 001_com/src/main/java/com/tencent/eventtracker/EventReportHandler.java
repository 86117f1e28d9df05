/*
 * Contract through which each tracked click's path string and matched event id are delivered.
 */
package com.tencent.eventtracker;

public interface EventReportHandler {
    void reportEvent(String original, String eventId);
}
