/*
 * Registers two listeners on the shared manager, in order, and sends one notice with status 0 and
 * an empty map. The first listener unregisters itself from inside its own callback. The test then
 * checks what each listener recorded.
 */
package com.tencent.portfolio.publicservice.auth;

import static org.junit.Assert.assertEquals;

import com.example.libinterfacemodule.modules.login.PortfolioAuthStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Guards the auth-state notice: a listener that removes itself when it is told of an auth change
 * must not break the notice for the listeners registered after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthNotifyManagerTest {

    @Test
    public void listenerRemovingItselfDoesNotStopTheNotice() {
        final List<Integer> heard = new ArrayList<>();
        PortfolioAuthStateListener once = new PortfolioAuthStateListener() {
            @Override
            public void onAuthStateChanged(int status, Map<String, Object> message) {
                heard.add(1);
                // The removal happens while the manager is still notifying its listeners, and that
                // is the case this test exercises.
                AuthNotifyManager.INSTANCE.removeOnPortfolioAuthStateChangedListener(this);
            }
        };
        PortfolioAuthStateListener screen = new PortfolioAuthStateListener() {
            @Override
            public void onAuthStateChanged(int status, Map<String, Object> message) {
                heard.add(2);
            }
        };
        AuthNotifyManager.INSTANCE.addOnPortfolioAuthStateChangedListener(once);
        AuthNotifyManager.INSTANCE.addOnPortfolioAuthStateChangedListener(screen);
        try {
            AuthNotifyManager.INSTANCE.noticeAuthStatusChange(0, Collections.<String, Object>emptyMap());
            // Two entries show that the second listener was still reached after the first removed
            // itself; an entry 2 at index 1 also shows the calling order.
            assertEquals(2, heard.size());
            assertEquals(Integer.valueOf(2), heard.get(1));
        } finally {
            // Only screen is removed here because once removes itself during the notice. This is
            // in finally so a failed assertion still leaves the singleton without this listener.
            AuthNotifyManager.INSTANCE.removeOnPortfolioAuthStateChangedListener(screen);
        }
    }
}
