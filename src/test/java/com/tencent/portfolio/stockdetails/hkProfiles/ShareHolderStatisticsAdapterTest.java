/*
 * Binds an empty institution list to the holdings adapter and places the adapter in a real
 * ListView at 480 by 800. After layout it reads the description text of the first row.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The institutional holdings list: with no institutions it shows one "暂无数据" row.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHolderStatisticsAdapterTest {

    @Test
    public void emptyInstitutionListShowsNoDataRow() {
        Application app = RuntimeEnvironment.getApplication();
        ShareHolderStatisticsAdapter adapter = new ShareHolderStatisticsAdapter(app, new LinearLayout(app), 2);
        adapter.setData(new ArrayList<HKStockHoldingJgItem>(), true);
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        // Measure and layout are both needed, because a ListView creates its child rows only
        // during layout. Without them, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Row 0 here is the placeholder row the adapter supplies for an empty list.
        TextView text = list.getChildAt(0).findViewById(R.id.my_stock_jgcc_description);
        assertEquals("暂无数据", text.getText().toString());
    }
}
