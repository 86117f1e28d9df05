/*
 * Keeps one event bus per Context in a static map: create registers or reuses the bus for a
 * context, find reaches the same bus from a widget that is a View, and release drops it and clears
 * its handlers. Handlers join with addHandler and receive each posted EventMessage in registration
 * order until one returns true, which stops delivery to the rest.
 */
package com.tencent.ads.legonative.event;

import android.content.Context;
import android.view.View;

import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**********************************************************************************
 * Action   : 事件总线
 **********************************************************************************/
public class EventController {
    private final static String TAG = EventController.class.getSimpleName();

    /**
     * Holds each Context strongly, so the entry and its handlers stay reachable until release(ctx)
     * removes them.
     */
    private static Map<Context, EventController> controllerMap = new HashMap<Context, EventController>();

    /**
     * Kept in registration order, which is the order postEvent calls the handlers in.
     */
    private List<EventHandler> eventHandlers = new ArrayList<EventHandler>();

    private EventController() {

    }

    /**
     * Idempotent per Context: a second call with the same Context returns the bus made by the
     * first, keeping its handlers.
     */
    public static EventController create(Context ctx) {
        Log.d(TAG, "create");
        EventController controller = controllerMap.get(ctx);
        if (controller == null) {
            controller = new EventController();
            controllerMap.put(ctx, controller);
        }

        return controller;
    }

    /**
     * Falls back to a new bus that is not in the map, so events posted to it reach no handlers;
     * this happens when the widget is not a View or its context was never passed to create or has
     * been released.
     */
    public static EventController find(LNWidget widget) {
        if (widget instanceof View) {
            EventController controller = controllerMap.get(((View) widget).getContext());
            if (controller != null) {
                return controller;
            }
        }

        Log.w(TAG, "find failed: widget is not view!");
        return new EventController();
    }

    public static void release(Context ctx) {
        EventController controller = controllerMap.remove(ctx);
        if (controller != null) {
            controller.release();
        }
    }

    public void addHandler(EventHandler handler) {
        eventHandlers.add(handler);
    }

    public void removeHandler(EventHandler handler) {
        eventHandlers.remove(handler);
    }

    public void postEvent(EventMessage message) {
        Log.d(TAG, "postEvent: id - " + message.getId() +", message - " + message.getMessage());
        // Iterates over a snapshot, so handlers added or removed from inside onEvent take effect
        // from the next event.
        for (EventHandler handler : new ArrayList<EventHandler>(eventHandlers)) {
            boolean isIntercept = handler.onEvent(message);
            if (isIntercept) {
                Log.d(TAG, "postEvent: (" + handler +") has intercept the event:" + message.getId());
                break;
            }
        }
    }

    public void removeEvent(EventMessage message) {

    }

    private void release() {
        eventHandlers.clear();
    }
}
