/*
 * Holds the registered RFix listeners; adds and removes synchronize on the dispatcher itself, so
 * calls from different threads do not corrupt the list.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.RFixListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RFix 监听事件派发中心
 */
public class EventDispatcher {

    private final List<RFixListener> listeners;

    public EventDispatcher() {
        this.listeners = new ArrayList<>();
    }

    /**
     * 添加特定事件监听器
     */
    public void addListener(RFixListener listener) {
        // A null listener is ignored without error.
        if (listener == null) {
            return;
        }
        synchronized (this) {
            // The contains check keeps each listener in the list at most once, compared with
            // equals.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除特定事件监听器
     */
    public void removeListener(RFixListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }
}
