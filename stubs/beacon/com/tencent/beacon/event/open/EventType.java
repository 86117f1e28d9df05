// Stand-in for the Beacon report SDK's event types (com.tencent.beacon.event.open.EventType).
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL,
    REALTIME
}
