/*
 * Binds a record with a block name and a stock name to a hot-block cell, then binds null and idles
 * the main looper. It checks that the stock-name text shows the "--" placeholder instead of
 * keeping the earlier name.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.market.data.CNewStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A hot-block cell of the market tab, reused for a record and then for no record. */
@RunWith(RobolectricTestRunner.class)
public class CBoardBlockTest {

    @Test
    public void aNullRecordAfterARecordKeepsTheStockNameDashes() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CBoardBlock block = new CBoardBlock(activity);
        activity.setContentView(block);
        CNewStockData.CBlockStockData record = new CNewStockData.CBlockStockData();
        record.blockName = "半导体";
        record.stockName = "中芯国际";

        block.setBlockData(record);
        block.setBlockData(null);
        // Idling after both binds ensures that any UI work posted by either call has run before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("--", block.stockNameText.getText().toString());
    }
}
