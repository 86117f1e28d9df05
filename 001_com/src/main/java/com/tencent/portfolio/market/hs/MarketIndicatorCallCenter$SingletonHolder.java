/*
 * Holds the one shared call center, created when this class first loads.
 */
package com.tencent.portfolio.market.hs;

class MarketIndicatorCallCenter$SingletonHolder {
    static MarketIndicatorCallCenter INSTANCE = new MarketIndicatorCallCenter();
}
