/*
 * Session callback that restarts liveness, keeping configs, on the detector reached through its
 * SessionResetTask.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class SessionResetAdapter implements LivenessSession.SessionCallback {
    final SessionResetTask source;

    SessionResetAdapter(SessionResetTask src) {
        super();
        source = src;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.LivenessSession$SessionCallback
    public void onSession() {
        this.source.source.restart();
    }
}
