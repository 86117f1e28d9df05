package com.tencent.portfolio.utils.keyboard;

/**
 * Callback contract for keyboard height changes reported by a provider watching the visible window
 * frame.
 */
public interface KeyboardHeightObserver {
    /**
     * Called when the keyboard height has changed, <= 0 means keyboard is closing,
     * >0 means keyboard is showing.
     * @param height keyboard height in pixels
     * @param orientation the activity's configuration orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
