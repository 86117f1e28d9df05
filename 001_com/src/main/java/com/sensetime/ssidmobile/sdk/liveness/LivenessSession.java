package com.sensetime.ssidmobile.sdk.liveness;

import java.util.HashSet;
import java.util.Set;

/**
 * The sessions of one liveness run (1 and 2 are started while the defake check runs); finish ends
 * them all (missing from the SDK wrapper; written from LivenessDetector and the session adapters).
 */
final class LivenessSession {

    private static final LivenessSession INSTANCE = new LivenessSession();

    private final Set<Integer> running = new HashSet<>();

    static LivenessSession getInstance() {
        return INSTANCE;
    }

    synchronized void start(int session) {
        running.add(session);
    }

    synchronized void finish() {
        running.clear();
    }

    interface SessionCallback {
        void onSession();
    }
}
