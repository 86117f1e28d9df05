/*
 * Toggles the secure-window flag on one activity's window only; with a null activity or window the
 * call does nothing.
 */
package com.tencent.portfolio.tradebase;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 交易页安全设置：开启时窗口加 FLAG_SECURE，禁止截屏和录屏，关闭时去掉。
 */
public class TradeSecurity {
    public static void applySecurity(Activity activity, boolean secure) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
