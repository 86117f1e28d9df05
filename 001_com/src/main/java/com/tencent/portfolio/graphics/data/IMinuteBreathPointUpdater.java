package com.tencent.portfolio.graphics.data;

/**
 * Receives minute breath point animation updates.
 */
public interface IMinuteBreathPointUpdater {
    /**
     * Called on each animation frame; implementations should only trigger a redraw.
     */
    void doMinuteBreathPointUpdate();
}
