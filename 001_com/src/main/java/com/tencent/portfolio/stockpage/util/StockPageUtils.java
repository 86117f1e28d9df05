/*
 * Static helpers for stock pages. isStockInPortfolio asks the groups component about a stock only
 * after isLoggedIn reports a signed-in user, and both look up their components through
 * MDMG.getComponent. getMarketCode maps a stock's market and type flags to an integer code using
 * only the stock object itself.
 */
package com.tencent.portfolio.stockpage.util;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.common.data.BaseStockData;

public class StockPageUtils {

    /**
     * Returns false when the user is not logged in or no groups component is registered. Otherwise
     * the groups component decides, keyed by the result of the stock code's toString(12).
     * stockData is dereferenced only on that last path, so a null argument throws only for a
     * logged-in user.
     */
    public static boolean isStockInPortfolio(BaseStockData stockData) {
        boolean ret = false;
        if (isLoggedIn()) {
            GroupsInfoComponent groupsInfoComponent = MDMG.getComponent(GroupsInfoComponent.class);
            if (groupsInfoComponent != null) {
                ret = groupsInfoComponent.isStockInPortfolioList(stockData.mStockCode.toString(12));
            }
        }
        return ret;
    }


    public static boolean isLoggedIn() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        return loginComponent.isLoggedIn();
    }



    /**
     * 返回stockData的marketCode
     */
    public static int getMarketCode(BaseStockData stockData) {
        // A null stock gets 242, the same fallback code that unmatched stocks receive below.
        if (stockData == null) {
            return 242;
        }
        // Checks run top to bottom and the first match wins, so a stock with several flags takes
        // the earliest branch. For example, a stock for which both isHSGP_A_CYB() and isHSZQZS()
        // hold returns 267, not 272.
        if (stockData.isHSMarket()) {
            if (stockData.isHsNHG() || stockData.isHsZqGz()) {
                return 272;
            }

            if ((stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB())) {
                return 267;
            }

            if (stockData.isJWZS()) {
                return 332;
            }

            if (stockData.isHSZQZS()) {
                return 272;
            } else {
                return 242;
            }
        } else {
            // isCsZs is tested before any market check, so such a stock gets 332 or 242 even if a
            // later market flag would also match.
            if (stockData.isCsZs()) {
                if (stockData.isJWZS()) {
                    return 332;
                } else {
                    return 242;
                }
            } else if (stockData.isHKMarket()) {
                return 332;
            } else if (stockData.isUSMarket()) {
                return 391;
            } else if (stockData.isUKMarket()) {
                return 511;
            } else if (stockData.isWH()) {
                // Any code string containing "USDCNY" gets 1051, and every other WH code gets
                // 1440.
                if (stockData.getStockCodeStr().contains("USDCNY")) {
                    return 1051;
                } else {
                    return 1440;
                }
            } else if (stockData.isFTSE()) {
                if (stockData.getStockType().equals("ZS-FT_IT")) {
                    return 516;
                } else if (stockData.getStockType().equals("ZS-FT_EU") || stockData.getStockType().equals("ZS-FT_DE")) {
                    return 511;
                } else if (stockData.getStockType().equals("ZS-FT_MY")) {
                    return 362;
                } else {
                    return 242;
                }
            } else if (stockData.isFutures()) {
                // isFuturesCBTG and the later checks are reached only when none of the six first
                // checks hold. Futures that match nothing also get 1381.
                if (stockData.isFuturesCOXM() || stockData.isFuturesCBTS()
                        || stockData.isFuturesCMES() || stockData.isFuturesCBTR()
                        || stockData.isFuturesCMEF() || stockData.isFuturesNYXE()) {
                    return 1381;
                } else if (stockData.isFuturesCBTG()) {
                    return 1057;
                } else if (stockData.isFuturesCMEL()) {
                    return 276;
                } else if (stockData.isFuturesSGXS()) {
                    return 1187;
                }
                return 1381;
            } else if (stockData.isHkOMDDFutures()) {
                return 962;
            } else if (stockData.isSpotGoods()) {
                if (stockData.isSpotGoodsSGE()) {
                    return 782;
                }
                return 782;
            } else {
                return 242;
            }
        }
    }

}
