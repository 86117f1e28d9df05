/*
 * Binds a fund with one label to an HS ETF block and confirms that a single label view is added.
 * It then binds null and checks that the label container is emptied and hidden, while the
 * description text becomes visible and shows "--".
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.market.data.CNewStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * An ETF block of the HS tab that showed a fund's labels shows no labels once it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HSETFBlockTest {

    @Test
    public void aClearedBlockHidesTheLabelsOfTheFundBoundBefore() {
        // attach() returns the context the block is built with, so app setup happens before the
        // view is created.
        HSETFBlock block = new HSETFBlock(BaseAppSetup.attach());
        CNewStockData.CETFStockData fund = new CNewStockData.CETFStockData();
        fund.etfCode = "sh510300";
        fund.etfName = "300ETF";
        fund.labels = new ArrayList<>();
        fund.labels.add("规模大增");
        block.bindData(fund);
        // This baseline shows the label really was added, so the later zero count reflects
        // clearing rather than a bind that did nothing.
        assertEquals(1, block.labelContainer.getChildCount());

        block.bindData(null);

        assertEquals(0, block.labelContainer.getChildCount());
        assertEquals(View.GONE, block.labelContainer.getVisibility());
        assertEquals(View.VISIBLE, block.descText.getVisibility());
        assertEquals("--", block.descText.getText().toString());
    }
}
