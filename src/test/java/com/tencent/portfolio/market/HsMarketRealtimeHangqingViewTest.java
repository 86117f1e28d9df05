package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.portfolio.market.data.UpDownDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HS up/down bar chart keeps its data when the market tab redraws it from the same list.
 */
@RunWith(RobolectricTestRunner.class)
public class HsMarketRealtimeHangqingViewTest {

    @Test
    public void settingTheSameListAgainKeepsItsItems() {
        HsMarketRealtimeHangqingView view = new HsMarketRealtimeHangqingView(RuntimeEnvironment.getApplication());
        ArrayList<UpDownDetailItem> items = new ArrayList<>();
        items.add(new UpDownDetailItem(">7%", 120, 1));
        items.add(new UpDownDetailItem("0", 30, 0));
        items.add(new UpDownDetailItem("<-7%", 80, -1));

        // FragmentHS passes CMarketData's list on every refresh
        view.setUpDownData(items);
        view.setUpDownData(items);

        assertEquals(3, items.size());
        assertFalse(view.isDataEmpty());
    }
}
