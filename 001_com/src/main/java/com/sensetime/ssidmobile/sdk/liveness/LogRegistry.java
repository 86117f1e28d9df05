package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Holds the logger set through STLiveness.setLogger (missing from the SDK wrapper).
 */
final class LogRegistry {

    static volatile OnLogsListener logger;

    static void register(OnLogsListener listener) {
        logger = listener;
    }
}
