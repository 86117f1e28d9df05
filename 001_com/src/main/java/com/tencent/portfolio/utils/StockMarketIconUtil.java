/*
 * Picks a small market badge drawable for a stock, branching first on the stock code's market type
 * number and then on type checks of the stock data, and passes the chosen resource ID to
 * SkinResourcesUtils.b. Only the first matching branch sets the result, so a null stock, an
 * unhandled market type, or a type-1 stock that passes no check yields null.
 */
package com.tencent.portfolio.utils;

import android.graphics.drawable.Drawable;

import com.tencent.portfolio.base_StockDataModule.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class StockMarketIconUtil {
    public static Drawable getMarketIcon(BaseStockData stockData) {
        if (stockData == null) {
            return null;
        }
        Drawable drawable = null;
        // This value drives the whole outer chain; values outside 1 to 10 match no branch, and the
        // method returns null.
        int marketType = stockData.mStockCode.getMarketType();
        if (marketType == 2) {
            if (stockData.isZS()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_hk_zhishu);
            } else {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_hk);
            }
        } else if (marketType == 3) {
            if (stockData.isZS()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_us_zhishu);
            } else {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_us);
            }
        } else if (marketType == 1) {
            // Order matters in this type-1 chain because the first true check wins: a stock
            // passing both isHSZSNQ and isHSZS gets the nq index badge, and the SH/SZ prefix
            // checks are reached only after every type check fails.
            if (stockData.isHSZSNQ()) {
                // A BJ prefix overrides the nq badges, both here and in the isHSGPNQ branch below,
                // and gives the bj drawable.
                if (stockData.mStockCode.isPrefixBJ()) {
                    drawable = SkinResourcesUtils.b(R.drawable.common_market_type_bj);
                } else {
                    drawable = SkinResourcesUtils.b(R.drawable.common_market_type_nq_zhishu);
                }
            } else if (stockData.isHSZS()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_hs_zhishu);
            } else if (stockData.isOnSiteFund()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_onsite_fund);
            } else if (stockData.isOffsiteFund()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_offsite_fund);
            } else if (stockData.isHSZQ()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_zq);
            } else if (stockData.isHSGP_A_KCB()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_kcb);
            } else if (stockData.isHSGP_A_CYB()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_cyb);
            } else if (stockData.isHSGPNQ()) {
                if (stockData.mStockCode.isPrefixBJ()) {
                    drawable = SkinResourcesUtils.b(R.drawable.common_market_type_bj);
                } else {
                    drawable = SkinResourcesUtils.b(R.drawable.common_market_type_nq);
                }
            } else if (stockData.mStockCode.isPrefixPT()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_block);
            } else if (stockData.mStockCode.isPrefixSH()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_sh);
            } else if (stockData.mStockCode.isPrefixSZ()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_sz);
            }
        } else if (marketType == 5) {
            if (stockData.isZS()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_uk_zhishu);
            } else {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_uk);
            }
        } else if (marketType == 4) {
            drawable = SkinResourcesUtils.b(R.drawable.common_market_type_fx);
        } else if (marketType == 6) {
            // Type 6 reuses the hs index badge when isFtCN holds, the same resource used for type
            // 9.
            if (stockData.isFtCN()) {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_hs_zhishu);
            } else {
                drawable = SkinResourcesUtils.b(R.drawable.common_market_type_ftse);
            }
        } else if (marketType == 7 || marketType == 8) {
            drawable = SkinResourcesUtils.b(R.drawable.common_market_type_ft);
        } else if (marketType == 9) {
            drawable = SkinResourcesUtils.b(R.drawable.common_market_type_hs_zhishu);
        } else if (marketType == 10) {
            drawable = SkinResourcesUtils.b(R.drawable.common_market_type_sp);
        }
        return drawable;
    }
}
