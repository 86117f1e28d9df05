/*
 * Places a block-change card in an activity and feeds it an event with no data time or id. After
 * two seconds of main-looper time pass, it feeds an event timed 09:30:15 and checks that the hour
 * text shows "09". The first event must therefore not stop later ones from being displayed.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.func_marketmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The block-change card of the block tab, given an event without an id and then the next one. */
@RunWith(RobolectricTestRunner.class)
public class CBlockChangeInfoViewTest {

    @Test
    public void theEventAfterOneWithoutIdIsShown() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CBlockChangeInfoView view = new CBlockChangeInfoView(activity);
        activity.setContentView(view);

        view.updateInfo(new MarketBlockChangeInfo());
        // Advancing the looper lets any delayed work scheduled by the first update run before the
        // second event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MarketBlockChangeInfo next = new MarketBlockChangeInfo();
        next.setDataTime("2021-02-01 09:30:15");
        view.updateInfo(next);

        assertEquals("09", ((TextView) view.findViewById(R.id.block_change_hour_text_view)).getText().toString());
    }
}
