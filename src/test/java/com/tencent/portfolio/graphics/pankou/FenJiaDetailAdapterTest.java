/*
 * Checks the price-breakdown adapter's first two rows. Each test builds a fresh adapter for one
 * stock, feeds it replies through setData, and asks getView for a row with no recycled view and a
 * plain ListView as parent.
 */
package com.tencent.portfolio.graphics.pankou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The price-breakdown list: a summary row (price, change percent), the pinned sort bar, then one
 * row per price level; each refresh hands the adapter a new reply.
 */
@RunWith(RobolectricTestRunner.class)
public class FenJiaDetailAdapterTest {

    private Application app;
    private FenJiaDetailAdapter adapter;
    private ListView list;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
        adapter = new FenJiaDetailAdapter(app, new BaseStockData("平安银行", "sz000001", "GP-A"));
        list = new ListView(app);
    }

    /**
     * A minimal reply in which only the price and change percent vary; the deal count is fixed and
     * the price-level list is empty.
     */
    private static FenJiaDetailData reply(String price, String zdf) {
        FenJiaDetailData data = new FenJiaDetailData();
        data.price = price;
        data.zdf = zdf;
        data.dealCount = "100";
        data.fenJiaDetailList = new ArrayList<>();
        return data;
    }

    @Test
    public void sortBarIsAViewOnItsFirstRender() {
        adapter.setData(reply("10.00", "1.00"));

        // Position 1 is the sort bar, which must come back as a view on the first render.
        assertNotNull(adapter.getView(1, null, list));
    }

    @Test
    public void summaryRowShowsTheLatestChangePercent() {
        adapter.setData(reply("10.00", "1.00"));
        // The second reply replaces the first, so the summary must show -1.00 with the percent
        // sign added, not 1.00.
        adapter.setData(reply("9.80", "-1.00"));

        View summary = adapter.getView(0, null, list);
        assertEquals("-1.00%", ((TextView) summary.findViewById(R.id.pankou_fenjia_item_stockdetail_zdf)).getText().toString());
    }
}
