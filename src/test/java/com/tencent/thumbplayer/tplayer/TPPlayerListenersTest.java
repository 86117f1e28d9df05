/*
 * Checks that TPPlayerListeners passes each callback only to the listener set for its kind, and
 * drops callbacks of a kind that has no listener. Setting null or calling resetListeners also
 * makes later callbacks of that kind be dropped.
 */
package com.tencent.thumbplayer.tplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.ITPPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Thumb player hands each callback to the one listener set for it, or drops it. */
@RunWith(RobolectricTestRunner.class)
public class TPPlayerListenersTest {
    /**
     * The empty player is passed only as an identity, to see that it reaches the listeners.
     */
    private final ITPPlayer player = new ITPPlayer() {
    };

    @Test
    public void callbacksReachTheListenerSetForThem() {
        TPPlayerListeners listeners = new TPPlayerListeners("test");
        List<String> calls = new ArrayList<>();
        listeners.setOnPreparedListener(mp -> calls.add("prepared"));
        // Only what and extra3 are recorded, so the call 126, 1, 2, "sei" shows up as "info 126
        // sei".
        listeners.setOnInfoListener((mp, what, extra1, extra2, extra3) -> calls.add("info " + what + " " + extra3));
        listeners.setOnStateChangeListener((oldState, newState) -> calls.add("state " + oldState + ">" + newState));

        listeners.onPrepared(player);
        listeners.onInfo(player, 126, 1, 2, "sei");
        listeners.onStateChange(2, 3);
        listeners.onCompletion(player); // no listener set: dropped

        // The order of the list shows that each callback is delivered at once, in call order.
        assertEquals(List.of("prepared", "info 126 sei", "state 2>3"), calls);
    }

    @Test
    public void aNullListenerOrAResetDropsLaterCallbacks() {
        TPPlayerListeners listeners = new TPPlayerListeners("test");
        List<ITPPlayer> errors = new ArrayList<>();
        ITPPlayerListener.IOnErrorListener errorListener = (mp, what, model, extra1, extra2) -> errors.add(mp);

        listeners.setOnErrorListener(errorListener);
        listeners.onError(player, 1, 2, 3, 4);
        // Only the first onError reaches the listener. The one after setting null is dropped, and
        // so is the one after resetListeners, even though a listener had been set again.
        listeners.setOnErrorListener(null);
        listeners.onError(player, 1, 2, 3, 4);
        listeners.setOnErrorListener(errorListener);
        listeners.resetListeners();
        listeners.onError(player, 1, 2, 3, 4);

        assertEquals(1, errors.size());
        assertSame(player, errors.get(0));
    }
}
