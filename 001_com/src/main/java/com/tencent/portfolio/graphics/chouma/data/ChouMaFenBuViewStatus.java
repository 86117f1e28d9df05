/*
 * Holds one lazily created, process-wide flag that callers read and flip to track whether the chip
 * chart is shown.
 */
package com.tencent.portfolio.graphics.chouma.data;

/**
 * 筹码图展示状态
 */
public class ChouMaFenBuViewStatus {
    /**
     * Marked volatile so a thread that sees the instance as non-null also sees it fully
     * constructed.
     */
    private static volatile ChouMaFenBuViewStatus instance;
    private boolean toggled;

    /**
     * 获得单例的筹码分布图展示状态控制器。
     */
    public static ChouMaFenBuViewStatus getInstance() {
        // Double-checked creation: the fast path skips the lock once the instance exists, and the
        // second check inside the lock stops two threads from both creating one.
        if (instance != null) {
            return instance;
        } else {
            synchronized (ChouMaFenBuViewStatus.class) {
                if (instance == null) {
                    instance = new ChouMaFenBuViewStatus();
                }
            }
            return instance;
        }
    }

    public boolean isToggled() {
        return toggled;
    }

    public void toggle() {
        // The flip is not synchronized, so two threads toggling at once can lose one of the flips.
        toggled = !toggled;
    }
}
