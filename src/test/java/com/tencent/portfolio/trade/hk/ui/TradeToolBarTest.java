package com.tencent.portfolio.trade.hk.ui;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trade tool bar laid out without its titles attribute takes its options without failing; it
 * simply has no titled buttons to show.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeToolBarTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void setOptionsWithoutTitlesAttributeShowsNoButtons() {
        TradeToolBar bar = new TradeToolBar(RuntimeEnvironment.getApplication(), null);

        bar.setOptions(3, 0);

        assertEquals(0, bar.getChildCount());
    }
}
