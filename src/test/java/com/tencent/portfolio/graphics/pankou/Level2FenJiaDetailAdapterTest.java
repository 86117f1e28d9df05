package com.tencent.portfolio.graphics.pankou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ListView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The level-2 price-breakdown screen sets its adapter on the list before the first reply comes
 * in, so the summary header and the sort bar are bound while the adapter holds no data yet.
 */
@RunWith(RobolectricTestRunner.class)
public class Level2FenJiaDetailAdapterTest {

    private Application app;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
    }

    @Test
    public void headerAndSortBarAreShownBeforeTheFirstReply() {
        Level2FenJiaDetailAdapter adapter = new Level2FenJiaDetailAdapter(app, new BaseStockData("平安银行", "sz000001", "GP-A"));
        ListView list = new ListView(app);

        assertEquals(2, adapter.getCount());
        assertNotNull(adapter.getView(0, null, list));
        assertNotNull(adapter.getView(1, null, list));
    }
}
