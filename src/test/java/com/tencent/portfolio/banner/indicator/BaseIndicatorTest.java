package com.tencent.portfolio.banner.indicator;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner's indicator: setting the cell count again, as a banner data refresh does, leaves one
 * cell per banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseIndicatorTest {

    @Test
    public void aSecondCellCountReplacesTheCells() {
        RectangleIndicator indicator = new RectangleIndicator(BaseAppSetup.attach());

        indicator.setCellCount(3);
        indicator.setCellCount(2);

        assertEquals(2, indicator.getChildCount());
    }
}
