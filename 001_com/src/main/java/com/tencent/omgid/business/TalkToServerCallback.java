/*
 * Receives whether a ServiceRunnable exchange fetched and stored ids successfully.
 */
package com.tencent.omgid.business;

public interface TalkToServerCallback {
    public void onResult(boolean isFetchSuccess);
}
