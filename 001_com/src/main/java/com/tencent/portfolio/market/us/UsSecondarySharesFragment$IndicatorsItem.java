/*
 * Column description for the header: its position, display title and key, handed to both header
 * copies by initIndicators.
 */
package com.tencent.portfolio.market.us;

class UsSecondarySharesFragment$IndicatorsItem {
    int index;
    String indicatorKey;
    String title;

    UsSecondarySharesFragment$IndicatorsItem(int index, String title, String indicatorKey) {
        this.index = index;
        this.title = title;
        this.indicatorKey = indicatorKey;
    }
}
