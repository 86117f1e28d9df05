/*
 * Callback for posted events; returning true stops further delivery.
 */
package com.tencent.ads.legonative.event;

public interface EventHandler {
	boolean onEvent(EventMessage message);
}
