/*
 * Callback from the notice view's setVisibility override on each visibility change.
 */
package com.tencent.portfolio.graphics.pankou.horselamp;

public interface INotificationViewListener {
    void onVisibilityChanged();
}
