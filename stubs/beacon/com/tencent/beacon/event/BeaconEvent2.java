// Stand-in for Beacon's internal bus event (com.tencent.beacon.event.BeaconEvent2): an event type and its data.
package com.tencent.beacon.event;

import java.util.Map;

public class BeaconEvent2 {
    public final int eventType;
    public final Map<String, Object> data;

    public BeaconEvent2(int eventType, Map<String, Object> data) {
        this.eventType = eventType;
        this.data = data;
    }
}
