package com.tencent.portfolio.settings.group;

/**
 * Receives the parsed result of the get-sync-status request, passed as Object.
 */
public interface IGetSyncStatusDelegate {
    void onGetSyncStatusCompleted(Object succResultObj);
}
