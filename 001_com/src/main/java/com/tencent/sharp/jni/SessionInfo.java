/*
 * Pairs one session id with the host that created it.
 */
package com.tencent.sharp.jni;

public final class SessionInfo {
    final TraeAudioSessionHost owner;
    public long sessionId;

    public SessionInfo(TraeAudioSessionHost host) {
        this.owner = host;
    }
}
