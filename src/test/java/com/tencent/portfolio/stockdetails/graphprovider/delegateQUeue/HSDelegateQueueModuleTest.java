/*
 * Drives the HS delegate queue module with a realtime object whose best buy level has a zero quote
 * and a non-zero volume. It then reads the price text inside the module's buy queue view.
 */
package com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.utils.TPJarEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSDelegateQueueModuleTest {

    /** A buy queue whose best quote is a zero price shows the "--" placeholder, not the zero. */
    @Test
    public void zeroBuyPriceShowsThePlaceholder() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        Application app = BaseAppSetup.attach();
        // A second context holder, filled here in addition to the attach call.
        TPJarEnv.appContext = app;

        HSDelegateQueueModule module = new HSDelegateQueueModule(app);
        RealtimeLongHS realtime = new RealtimeLongHS();
        realtime.mHandicapQueueData = new HandicapQueueData();
        // A new HandicapQueueData already holds levels in its buy queue, so index 0 exists without
        // adding one.
        HandicapData best = realtime.mHandicapQueueData.buyHandicapQueue.getHandicapData().get(0);
        best.setQuotes("0.00");
        // A non-zero volume, so only the price is zero.
        best.setNumberBuySell("1200");
        module.setRealtimeData(realtime);
        // The buy queue's container id is bug_delegate_queue as it stands in the layout; the price
        // view is looked up inside it.
        TextView price = module.findViewById(R.id.bug_delegate_queue).findViewById(R.id.buy_sell_price);
        assertEquals("--", price.getText().toString());
    }
}
