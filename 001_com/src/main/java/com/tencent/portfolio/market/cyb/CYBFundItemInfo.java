/*
 * Holds the two fund lists, on-site and off-site, that the fund adapter reads by type; both start
 * as empty, non-null lists.
 */
package com.tencent.portfolio.market.cyb;

import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;

import java.util.ArrayList;

public class CYBFundItemInfo {
    public ArrayList<OnSiteFundInfoDetail> onSiteFunds;
    public ArrayList<OffSiteFundInfoDetail> offSiteFunds;

    public CYBFundItemInfo() {
        this.onSiteFunds = new ArrayList<>();
        this.offSiteFunds = new ArrayList<>();
    }
}
