package com.tencent.portfolio.graphics.data;

import java.lang.ref.WeakReference;

/**
 * Animation listener that requests an update on each animation progress frame.
 * Uses a WeakReference so the updater can still be garbage collected.
 */
public class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {
    /**
     * Held weakly so a running animation does not keep the updater alive.
     */
    private final WeakReference<IMinuteBreathPointUpdater> mMinuteBreathPointUpdaterRef;

    public MinutePointAnimationListener(WeakReference<IMinuteBreathPointUpdater> updaterRef) {
        this.mMinuteBreathPointUpdaterRef = updaterRef;
    }

    @Override
    public void onAnimUpdate(float value, int reason) {
        // Once the updater has been collected, frames are silently ignored.
        IMinuteBreathPointUpdater updater = mMinuteBreathPointUpdaterRef.get();
        if (updater != null) {
            updater.doMinuteBreathPointUpdate();
        }
    }
}
