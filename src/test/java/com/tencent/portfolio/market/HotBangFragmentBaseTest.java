/*
 * Hosts a HotBangFragmentBase in a minimal TPBaseFragmentActivity subclass and parses a one-row
 * rank reply with the fragment's own request. It hands the result to onRequestComplete as if the
 * network had answered, then counts the visible children of the failure layout, expecting none.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.func_marketmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot list's rank tab answered by its first request. */
@RunWith(RobolectricTestRunner.class)
public class HotBangFragmentBaseTest {

    /**
     * An empty, concrete subclass that Robolectric can build and that gives the fragment a
     * TPBaseFragmentActivity host.
     */
    public static class Host extends TPBaseFragmentActivity {
    }

    @Test
    public void aFirstReplyWithRowsShowsNoEmptyOrOfflineView() {
        BaseAppSetup.attach();
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        HotBangFragmentBase fragment = new HotBangFragmentBase();
        // commitNow attaches the fragment synchronously, so its view exists before the reply is
        // delivered.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TPAsyncRequest.AsyncRequestStruct reply = new TPAsyncRequest.AsyncRequestStruct();
        // Parsing runs on the test thread, and its result is put into the struct that the
        // completion callback reads. This does by hand what the request's background step does.
        reply.reqResultObj = fragment.dataRequest.inThreadParseResponseData(200,
                "{\"code\":0,\"data\":{\"rankResult\":[{\"symbol\":\"sh600519\"}]}}");

        fragment.dataRequest.onRequestComplete(reply);

        ViewGroup errorView = fragment.getView().findViewById(R.id.live_square_failed_layout);
        int shown = 0;
        // The failure layout holds the empty and offline views, so counting its visible children
        // checks all of them at once.
        for (int i = 0; i < errorView.getChildCount(); i++) {
            if (errorView.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(0, shown);
    }
}
