/*
 * Both tests use the process-wide getInstance bus. They use distinct type codes (901 and 902
 * against 911), so events and listeners from one test cannot show up in the other.
 */
package com.tencent.beacon.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Beacon's internal event bus: live delivery per type, replay to late listeners, and a failing listener stops none. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcher2Test {

    @Test
    public void lateListenerGetsEarlierEventsOfItsTypeOnly() {
        EventDispatcher2 bus = EventDispatcher2.getInstance();
        // Three events are recorded before any listener exists: two of type 901 and one of type
        // 902.
        bus.recordEvent(new BeaconEvent2(901, Collections.singletonMap("n", (Object) 1)));
        bus.recordEvent(new BeaconEvent2(902, Collections.singletonMap("n", (Object) 2)));
        bus.recordEvent(new BeaconEvent2(901, Collections.singletonMap("n", (Object) 3)));

        List<Object> seen = new ArrayList<>();
        bus.addListener(901, event -> seen.add(event.data.get("n")));
        bus.recordEvent(new BeaconEvent2(901, Collections.singletonMap("n", (Object) 4)));

        // The listener gets the earlier 901 events 1 and 3 in recorded order, skips the 902 event,
        // then gets the live 4.
        assertEquals(List.of(1, 3, 4), seen);
    }

    @Test
    public void failingListenerDoesNotStopTheNext() {
        EventDispatcher2 bus = EventDispatcher2.getInstance();
        List<Object> seen = new ArrayList<>();
        // A throwing listener is registered first; the second listener of the same type must still
        // receive the event.
        bus.addListener(911, event -> {
            throw new IllegalStateException("listener failed");
        });
        bus.addListener(911, event -> seen.add(event.data.get("n")));
        bus.recordEvent(new BeaconEvent2(911, Collections.singletonMap("n", (Object) 7)));

        assertEquals(List.of(7), seen);
    }
}
