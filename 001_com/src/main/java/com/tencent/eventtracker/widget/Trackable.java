package com.tencent.eventtracker.widget;

/**
 * Marks a view whose clicks are tracked even when it has no click listener of its own.
 */
public interface Trackable {
}
