package com.tencent.qqstock.kuikly.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationHintType;
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rise-target check of the price alert: a target at or under the latest price is refused and
 * names the priceHigh field, which the config page marks red; a higher one tips the rise.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsValidateTest {

    @Test
    public void riseTargetMustBeAboveLatestPrice() {
        ValidationResult tooLow = TipsValidate.INSTANCE.validatePriceHigh("9.5", "10.00", 3);
        assertFalse(tooLow.isValid());
        assertEquals(ValidationHintType.WARNING, tooLow.getHintType());
        assertEquals("priceHigh", tooLow.getErrorField());

        // more decimals than the price precision allows
        assertEquals("priceHigh", TipsValidate.INSTANCE.validatePriceHigh("10.1234", "10.00", 3).getErrorField());

        ValidationResult rise = TipsValidate.INSTANCE.validatePriceHigh("11", "10.00", 3);
        assertTrue(rise.isValid());
        assertEquals(ValidationHintType.TIPS, rise.getHintType());
        assertEquals("较当前价涨10.00%", rise.getHintText());
        assertNull(rise.getErrorField());
    }
}
