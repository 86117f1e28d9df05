/*
 * Receives the result of the sync status update, or its error codes.
 */
package com.tencent.portfolio.settings.group;

public interface ISetSyncStatusDelegate {
    void onSetSyncStatusCompleted(Object succResultObj);
    void onSetSyncStatusFailed(int connectionError, int requestError);
}
