/*
 * Holds one fund's quote figures as TNumber fields on top of MarketFundInfo. KCBFundAdapter reads
 * latestValue and changeRange here and takes name and code from the parent type.
 */
package com.tencent.portfolio.market.kcb;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.json.MarketFundInfo;

public class KCBFundItemInfo extends MarketFundInfo {

    public TNumber turnoverRate;
    public TNumber openPrice;
    public TNumber latestValue;
    public TNumber changeRange;
    public TNumber highPrice;
    public TNumber lowPrice;
    public TNumber volumeRatio;
    public TNumber turnoverAmount;
    public TNumber totalShares;
    public TNumber marketValue;
    public TNumber issueDate;

    public KCBFundItemInfo() {
    }
}
