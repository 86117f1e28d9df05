/*
 * Process-wide observer registry backed by one static list. Callbacks are added once each, with
 * null and duplicates ignored, and notifyCallbacks calls onFestivalChanged on each non-null one.
 */
package com.tencent.portfolio.operation.springfestival;

import java.util.ArrayList;

/**
 * @description: Festival Notifier
 */

public final class FestivalNotifier {

    public static final FestivalNotifier INSTANCE = new FestivalNotifier();

    private static final ArrayList<FestivalCallback> callbacks = new ArrayList<>();

    private FestivalNotifier() {
        super();
    }

    /**
     * 添加观察者
     *
     * @param callback a {@link FestivalCallback} object
     */
    public final void addCallback(FestivalCallback callback) {
        if (callback == null || callbacks.contains(callback)) return;
        callbacks.add(callback);
    }

    /**
     * 数据改变后，通知各回调
     */
    public final void notifyCallbacks() {
        if (callbacks.isEmpty()) return;
        // Iterates over a copy, so a callback may add or remove callbacks during notification
        // without a ConcurrentModificationException. Such changes take effect from the next call.
        for (FestivalCallback callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onFestivalChanged();
            }
        }
    }

    /**
     * 移除观察者
     *
     * @param callback a {@link FestivalCallback} object
     * @return 在观察者列表中移除成功返回true 否则返回false
     */
    public final boolean removeCallback(FestivalCallback callback) {
        // A null argument returns false without touching the list.
        return callback != null && callbacks.remove(callback);
    }
}
