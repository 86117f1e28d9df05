/*
 * Keeps a lock-guarded list of session records where each id is looked up by linear scan, add
 * ignores ids already present, and remove drops the first matching entry.
 */
package com.tencent.sharp.jni;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class TraeAudioSessionHost {
    private ArrayList<SessionInfo> _sessionInfoList = new ArrayList<>();
    private ReentrantLock mLock = new ReentrantLock();

    /**
     * Scans under the lock and returns null when no entry carries the id.
     */
    public SessionInfo find(long sessionId) {
        this.mLock.lock();
        int i = 0;
        SessionInfo found = null;
        while (i < this._sessionInfoList.size()) {
            SessionInfo candidate = this._sessionInfoList.get(i);
            if (candidate.sessionId == sessionId) {
                found = candidate;
                break;
            }
            i++;
        }
        this.mLock.unlock();
        return found;
    }

    public void add(long sessionId, Context context) {
        // A duplicate id is ignored here, so an id already listed is not added again.
        if (find(sessionId) == null) {
            SessionInfo info = new SessionInfo(this);
            info.sessionId = sessionId;
            this.mLock.lock();
            this._sessionInfoList.add(info);
            this.mLock.unlock();
        }
    }

    public void remove(long sessionId) {
        this.mLock.lock();
        // Stops at the first match, so at most one entry is removed, and an absent id leaves the
        // list unchanged.
        for (int i = 0; ; i++) {
            if (i >= this._sessionInfoList.size()) {
                break;
            }
            if (this._sessionInfoList.get(i).sessionId == sessionId) {
                this._sessionInfoList.remove(i);
                break;
            }
        }
        this.mLock.unlock();
    }
}
