/*
 * Session callback that stops the detector reached through the SessionResultTask it holds when the
 * session fires.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class SessionFailureAdapter implements LivenessSession.SessionCallback {
    final SessionResultTask source;

    SessionFailureAdapter(SessionResultTask src) {
        super();
        source = src;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.LivenessSession$SessionCallback
    public void onSession() {
        this.source.source.stop();
    }
}
