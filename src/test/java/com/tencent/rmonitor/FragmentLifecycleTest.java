/*
 * Registers a recording listener with the shared fragment callback manager and runs a host
 * activity that adds one AndroidX fragment through a full create-to-destroy lifecycle. The test
 * then checks that attach, resume and destroy events reached the listener. The listener only
 * appends labels to a list, so the checks depend on which callbacks fired and not on their order
 * or count.
 */
package com.tencent.rmonitor;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.rmonitor.common.lifecycle.fragment.FragmentCallbackManager;
import com.tencent.rmonitor.common.lifecycle.fragment.IFragmentLifecycleCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Monitoring: a listener registered with the fragment watcher hears an AndroidX fragment attach and resume, and go. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLifecycleTest {

    /**
     * Adds a plain Fragment synchronously with commitNow during onCreate, so the fragment is
     * attached before the activity moves on to start and resume.
     */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The fragment transaction adds to a container by view id, so the root needs one;
            // generateViewId gives an id that does not clash with others.
            root.setId(View.generateViewId());
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(root.getId(), new Fragment()).commitNow();
        }
    }

    @Test
    public void fragmentEventsOfAWatchedActivityReachTheListener() {
        List<String> events = new ArrayList<>();
        IFragmentLifecycleCallbacks listener = new IFragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(Object fragment) {
                events.add("attach");
            }

            @Override
            public void onFragmentResumed(Object fragment) {
                events.add("resume");
            }

            // This event is recorded but never asserted.
            @Override
            public void onFragmentViewDestroyed(View view) {
                events.add("view gone");
            }

            @Override
            public void onFragmentDestroyed(Object fragment) {
                events.add("destroy");
            }
        };
        FragmentCallbackManager.getInstance().registerCallback(listener);
        // Unregistering in finally removes this listener from the singleton manager even if the
        // activity run throws, so later tests get no stray callbacks.
        try {
            ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
            controller.pause().stop().destroy();
        } finally {
            FragmentCallbackManager.getInstance().unregisterCallback(listener);
        }

        // Passing the list as the message prints every recorded label when an assertion fails.
        assertTrue(events.toString(), events.contains("attach"));
        assertTrue(events.toString(), events.contains("resume"));
        assertTrue(events.toString(), events.contains("destroy"));
    }
}
