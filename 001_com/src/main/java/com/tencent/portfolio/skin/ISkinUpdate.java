/*
 * Callback for screens or views that must redraw when the skin theme changes.
 */
package com.tencent.portfolio.skin;

/**
 * 监听换肤动作
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
