/*
 * Receives SDK log messages with a priority.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnLogsListener {

    void onLogs(int priority, String msg);
}
