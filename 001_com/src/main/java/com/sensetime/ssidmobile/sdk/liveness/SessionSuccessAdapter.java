/*
 * Session callback that reports the cached defake success for the detector reached through its
 * SessionResultTask.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class SessionSuccessAdapter implements LivenessSession.SessionCallback {
    final SessionResultTask source;

    SessionSuccessAdapter(SessionResultTask src) {
        super();
        source = src;
    }

    @Override // com.sensetime.ssidmobile.sdk.liveness.LivenessSession$SessionCallback
    public void onSession() {
        this.source.source.notifyDefakeSuccessResult();
    }
}
