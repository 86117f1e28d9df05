/*
 * Posts one event to a controller made for a context and checks delivery when a handler registers
 * another handler while it is handling that event. The handlers present at post time run in the
 * order they were added, and the newly added one is not called for this event. tearDown releases
 * the controller for the same context after each test.
 */
package com.tencent.ads.legonative.event;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventControllerTest {

    /**
     * create and release both take this context, so the controller made in the test is the one
     * tearDown releases.
     */
    private final Context context = new ContextWrapper(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        EventController.release(context);
    }

    @Test
    public void handlerThatRegistersAnotherWhileHandlingStillLetsTheEventReachTheRest() {
        // As when a page view builds a new page (and registers its widgets) on resume event 20002.
        final EventController controller = EventController.create(context);
        final List<String> seen = new ArrayList<String>();
        controller.addHandler(new EventHandler() {
            @Override
            public boolean onEvent(EventMessage msg) {
                seen.add("first");
                controller.addHandler(new EventHandler() {
                    @Override
                    public boolean onEvent(EventMessage msg) {
                        seen.add("added");
                        return false;
                    }
                });
                return false;
            }
        });
        controller.addHandler(new EventHandler() {
            @Override
            public boolean onEvent(EventMessage msg) {
                seen.add("second");
                return false;
            }
        });

        controller.postEvent(EventMessage.makeEvent(20002));

        // first then second and no added: adding a handler during delivery neither throws nor
        // delivers this event to the new handler.
        assertEquals("[first, second]", seen.toString());
    }
}
