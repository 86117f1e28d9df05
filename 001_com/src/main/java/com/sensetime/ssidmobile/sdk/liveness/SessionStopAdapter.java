/*
 * Session callback that stops the detector reached through its SessionStopTask when the session
 * fires.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class SessionStopAdapter implements LivenessSession.SessionCallback {
    final SessionStopTask source;

    SessionStopAdapter(SessionStopTask src) {
        super();
        source = src;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.LivenessSession$SessionCallback
    public void onSession() {
        this.source.source.stop();
    }
}
