/*
 * Callback interface with a single no-argument notification event method.
 */
package com.tencent.portfolio.groups.notification;

public interface INotificationViewListener {
    void onNotificationEvent();
}
