// Stand-in for Beacon's internal bus listener (com.tencent.beacon.event.EventListener).
package com.tencent.beacon.event;

public interface EventListener {
    void onEvent(BeaconEvent2 event);
}
