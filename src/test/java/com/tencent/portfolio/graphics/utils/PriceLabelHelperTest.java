package com.tencent.portfolio.graphics.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price axis labels: ticks come from the upper bound down to the lower one, and large prices
 * over a wide range are shown without decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceLabelHelperTest {

    @Test
    public void largePricesOrderedFromHighToLowDropTheirDecimals() {
        LinkedList<Float> ticks = new LinkedList<>(Arrays.asList(2400f, 2300f, 2200f, 2100f));
        ArrayList<String> labels = PriceLabelHelper.formatLabels(ticks, 2, 2);
        assertEquals(Arrays.asList("2400", "2300", "2200", "2100"), labels);
    }
}
