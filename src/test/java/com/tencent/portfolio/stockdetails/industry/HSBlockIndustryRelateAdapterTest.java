/*
 * Feeds the industry adapter two industries, the first with a two-point intraday line and the
 * second with none. It asks for row 0 with a new view, then for row 1 reusing row 0's view, and
 * checks each row's line chart data. The setup fills the app's static context holders and runs
 * each configuration, storage and skin initialiser before any adapter is built. The industry
 * helper fills only the plate name, an empty quote block and the line points.
 */
package com.tencent.portfolio.stockdetails.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryPlateBasic;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryQuoteStatis;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The A-share industry list: a row whose industry has no intraday line shows an empty chart, also
 * when the list reuses the row of an industry that had one.
 */
@RunWith(RobolectricTestRunner.class)
public class HSBlockIndustryRelateAdapterTest {

    /**
     * Set again by setUp before each test and used when the adapter and parent are built.
     */
    private Application app;

    @Before
    public void setUp() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        app = RuntimeEnvironment.getApplication();
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        JarConfig.initConfig(app);
        TPUtilsConfig.init(app);
        JarEnv.initEnv(app);
        SkinManager.getInstance().init(app);
    }

    private static HsIndustryItemData industry(String name, List<List<String>> minKline) {
        HsIndustryItemData item = new HsIndustryItemData();
        item.plate_basic = new HsIndustryPlateBasic();
        item.plate_basic.plate_name = name;
        item.quote_statis = new HsIndustryQuoteStatis();
        // Each inner list is one point, time then value; null means the industry has no line.
        item.min_kline = minKline;
        return item;
    }

    @Test
    public void reusedRowOfIndustryWithoutLineShowsNoChart() {
        List<HsIndustryItemData> items = new ArrayList<>();
        items.add(industry("银行", Arrays.asList(Arrays.asList("0930", "10.1"), Arrays.asList("0931", "10.2"))));
        items.add(industry("保险", null));
        HSBlockIndustryRelateAdapter adapter = new HSBlockIndustryRelateAdapter(app, null, 0, 1);
        // Hands the adapter its items directly, as a finished request would.
        adapter.onDataReceived(items);
        FrameLayout parent = new FrameLayout(app);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        LineChart chart = row.findViewById(R.id.hs_industry_zihangye_kline);
        // Two entries, one for each point of the first industry's line.
        assertEquals(2, chart.getData().getEntryCount());

        // Row 0 is passed back as the convertView, so its chart starts out holding the first
        // industry's points.
        View reused = adapter.getView(1, row, parent);
        // Null data means the reused chart's old points were cleared, not just left in place under
        // the second industry's name.
        assertNull(((LineChart) reused.findViewById(R.id.hs_industry_zihangye_kline)).getData());
    }
}
