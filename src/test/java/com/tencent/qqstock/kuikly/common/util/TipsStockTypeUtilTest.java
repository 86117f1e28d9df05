/*
 * Calls the TipsStockTypeUtil singleton directly, with no page. getTipsUIType is checked on code
 * and type-path pairs, and enableTips, isNeedFilter and isFund are checked on sample codes and
 * types.
 */
package com.tencent.qqstock.kuikly.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tips layout and the tips switch read the stock's type path: money-market funds before the
 * jj prefix, on-exchange funds by price, Hong Kong's HSIL indexes refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsStockTypeUtilTest {

    @Test
    public void tipsLayoutFollowsTheTypePath() {
        TipsStockTypeUtil util = TipsStockTypeUtil.INSTANCE;
        // jj000198 with KJ-HB expects HB, while jj110022 with KJ-CX gets FUND_NAV, so the HB case
        // is settled before the jj prefix.
        assertEquals(TipsUIType.HB, util.getTipsUIType("jj000198", "KJ-HB"));
        assertEquals(TipsUIType.FUND_NAV, util.getTipsUIType("jj110022", "KJ-CX"));
        assertEquals(TipsUIType.FUND_PRICE, util.getTipsUIType("sh510300", "ETF"));
        // An sh ETF and an sz FOF both map to FUND_PRICE.
        assertEquals(TipsUIType.FUND_PRICE, util.getTipsUIType("sz160119", "FOF"));
        assertEquals(TipsUIType.KCB, util.getTipsUIType("sh688981", "GP-A-KCB"));
        assertEquals(TipsUIType.INDEX, util.getTipsUIType("sh000001", "ZS"));
        // ZS-HSIL on an hk code gives NORMAL rather than the INDEX that ZS on sh000001 gives.
        assertEquals(TipsUIType.NORMAL, util.getTipsUIType("hkHSI", "ZS-HSIL"));
    }

    @Test
    public void hongKongHsilIndexesGetNoTips() {
        TipsStockTypeUtil util = TipsStockTypeUtil.INSTANCE;
        // The lowercase zs-hsil is still refused, so this check does not depend on case.
        assertFalse(util.enableTips("hkHSI", "zs-hsil"));
        assertTrue(util.enableTips("hk00700", "GP"));
        assertTrue(util.enableTips("gz1001", "FU-SGXS"));
        // isNeedFilter answers true for code xx0001 with type GP.
        assertTrue(util.isNeedFilter("xx0001", "GP"));
        assertTrue(util.isFund("FOF") && util.isFund("LOF") && !util.isFund("GP-A"));
    }
}
