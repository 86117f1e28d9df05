package com.tencent.portfolio.stockdetails.block.kandian.relatedindustry.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.github.mikephil.charting.charts.LineChart;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryPlateBasic;
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryQuoteStatis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A related-industry row of the plate page: a row reused for an industry with no intraday line
 * shows an empty chart, not the line of the industry it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class HsPlateRelatedIndustryItemViewTest {

    private Application app;

    @Before
    public void setUp() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        app = BaseAppSetup.attach();
    }

    private static HsIndustryItemData industry(String name, List<List<String>> minKline) {
        HsIndustryItemData item = new HsIndustryItemData();
        item.plate_basic = new HsIndustryPlateBasic();
        item.plate_basic.plate_name = name;
        item.quote_statis = new HsIndustryQuoteStatis();
        item.min_kline = minKline;
        return item;
    }

    @Test
    public void reusedRowOfIndustryWithoutLineShowsNoChart() {
        // The plate adapter keeps its row views and binds the next list into them.
        HsPlateRelatedIndustryItemView row = new HsPlateRelatedIndustryItemView(app, null, 0, 0, 2);
        LineChart chart = row.findViewById(R.id.hs_industry_zihangye_kline);
        row.updateData(0, 1, industry("银行", Arrays.asList(Arrays.asList("0930", "10.1"), Arrays.asList("0931", "10.2"))));
        assertEquals(2, chart.getData().getEntryCount());

        row.updateData(0, 1, industry("保险", null));
        assertNull(chart.getData());
    }
}
