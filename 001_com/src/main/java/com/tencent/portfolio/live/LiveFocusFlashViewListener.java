/*
 * Callback that reports the index a focus banner view has moved to.
 */
package com.tencent.portfolio.live;

public interface LiveFocusFlashViewListener {
    void onFocusFlash(int currentIndex);
}
