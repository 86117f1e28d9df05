/*
 * In-process event bus keyed by integer event type that keeps every recorded event and replays it
 * to listeners registered later. recordEvent appends a copy to that type's history and then
 * delivers the event to current listeners; addListener registers and immediately replays that
 * type's history to the new listener. Each type has its own lock object, created on demand under a
 * global lock, so recording and registration for one type are serialized while different types run
 * independently. postEvent hands the event to a TaskExecutor wrapped in a DispatchTask.
 */
package com.tencent.beacon.event;

import android.util.SparseArray;

import com.tencent.beacon.base.common.ErrorReporter;
import com.tencent.beacon.base.common.TaskExecutor;
import com.tencent.beacon.base.log.BeaconLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 内部事件总线
 */
public final class EventDispatcher2 {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile EventDispatcher2 instance;
    private final Object lock = new Object();

    /**
     * Lets dispatchEvent report only the first listener failure; later failures are only logged.
     */
    private AtomicBoolean errorReported = new AtomicBoolean(false);

    // <eventType, List of eventListeners>
    private final SparseArray<List<EventListener>> listeners = new SparseArray<>();

    // <eventType, List of events sent before>
    private final SparseArray<List<BeaconEvent2>> eventHistory = new SparseArray<>();

    /**
     * One monitor per event type, created on first use and never removed.
     */
    private final SparseArray<Object> locks = new SparseArray<>();

    private EventDispatcher2() {
    }

    public static EventDispatcher2 getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher2.class) {
                if (instance == null) {
                    instance = new EventDispatcher2();
                }
            }
        }

        return instance;
    }

    private void onEventReceived(BeaconEvent2 event) {
    }


    private void dispatchEvent(BeaconEvent2 event) {
        /*
         * 通知事件监听者，需要加锁
         */
        onEventReceived(event);
        // recordEvent already holds this same lock; Java monitors are reentrant, so this does not
        // block.
        synchronized (getLock(event.eventType)) {
            List<EventListener> curListeners = getListeners(event.eventType);
            if (curListeners == null) {
                return;
            }
            for (EventListener curListener : curListeners) {
                try {
                    curListener.onEvent(event);
                } catch (Throwable e) {
                    BeaconLog.error(e);
                    if (errorReported.compareAndSet(false, true)) {
                        ErrorReporter.getInstance().report("512", "dispatchEvent error", e);
                    }
                }
            }
        }
    }

    public void recordEvent(BeaconEvent2 event) {
        synchronized (getLock(event.eventType)) {
            BeaconEvent2 e = new BeaconEvent2(event.eventType, event.data);
            List<BeaconEvent2> history = eventHistory.get(e.eventType);
            if (history == null) {
                history = new ArrayList<>();
                eventHistory.put(e.eventType, history);
            }
            history.add(e);
            // Appending and delivering under the per-type lock means a concurrent addListener gets
            // each event exactly once, either live here or from history.
            dispatchEvent(event);
        }
    }

    public void addListener(int eventType, EventListener listener) {
        synchronized (getLock(eventType)) {
            List<EventListener> curListeners = listeners.get(eventType);
            if (curListeners == null) {
                curListeners = new ArrayList<>();
                listeners.put(eventType, curListeners);
            }
            // Duplicates are not checked, so a listener added twice receives each event twice.
            curListeners.add(listener);

            // 需要补发该监听者之前错过的相关的事件。
            List<BeaconEvent2> history = eventHistory.get(eventType);
            if (history != null) {
                for (BeaconEvent2 e : history) {
                    try {
                        // Replay failures are logged but never reported.
                        listener.onEvent(e);
                    } catch (Throwable e1) {
                        BeaconLog.error(e1);
                    }
                }
            }
        }
    }

    private List<EventListener> getListeners(int eventType) {
        List<EventListener> curListeners = listeners.get(eventType);
        // An empty list is treated the same as no registration.
        if (curListeners == null || curListeners.isEmpty()) {
            return null;
        }
        return curListeners;
    }

    public void postEvent(BeaconEvent2 event) {
        TaskExecutor.getInstance().execute(new DispatchTask(this, event));
    }

    private Object getLock(int type) {
        synchronized (lock) {
            Object l = locks.get(type);
            if (l == null) {
                l = new Object();
                locks.put(type, l);
            }
            return l;
        }
    }
}
