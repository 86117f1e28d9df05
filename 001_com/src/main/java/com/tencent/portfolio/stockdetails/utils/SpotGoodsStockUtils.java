/*
 * Reports whether a stock code is in the fixed spot goods set, leaving out codes that the news tab
 * allow list holds.
 */
package com.tencent.portfolio.stockdetails.utils;

import com.tencent.portfolio.stockdetails.utils.allowlist.newstab.NewsTabShieldManager;

import java.util.HashSet;

public class SpotGoodsStockUtils {
    private static final HashSet<String> spotGoodsCodes = new HashSet<>();

    static {
        spotGoodsCodes.add("spAU9999");
    }

    public static boolean isSpotGoodsStock(String code) {
        // The set lookup is an exact, case-sensitive match.
        return spotGoodsCodes.contains(code) && !NewsTabShieldManager.INSTANCE.stockInAllowList(code);
    }
}
