package com.tencent.portfolio.graphics.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The US deal list shows amounts between ten thousand and a hundred million in 万 units.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {

    @Test
    public void amountJustUnderAHundredMillionIsShownInTenThousands() {
        // 9999.9999万 rounds up to five integer digits.
        assertEquals("10000万", CommonHelper.formatTenThousand("99999999"));
    }
}
