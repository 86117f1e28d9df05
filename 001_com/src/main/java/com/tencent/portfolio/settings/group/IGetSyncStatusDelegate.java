package com.tencent.portfolio.settings.group;

/**
 * Receives the parsed result of the get-sync-status request, passed as Object, or the
 * connection and request error codes when it fails.
 */
public interface IGetSyncStatusDelegate {
    void onGetSyncStatusCompleted(Object succResultObj);
    void onGetSyncStatusFailed(int connectionError, int requestError);
}
