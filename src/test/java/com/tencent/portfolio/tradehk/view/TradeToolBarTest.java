package com.tencent.portfolio.tradehk.view;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trade tool bar laid out without its items attribute takes its configuration without failing;
 * it simply has no labelled buttons to show.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeToolBarTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void configureWithoutItemsAttributeShowsNoButtons() {
        TradeToolBar bar = new TradeToolBar(RuntimeEnvironment.getApplication(), null);

        bar.configure(3, 0);

        assertEquals(0, bar.getChildCount());
    }
}
