/*
 * Holds the on-site rank_list, which starts empty rather than null.
 */
package com.tencent.portfolio.market.data.json;

import java.util.ArrayList;

public class MarketOnSiteFundRankJson {
    public ArrayList<OnSiteFundInfoDetail> rank_list = new ArrayList<OnSiteFundInfoDetail>();
}
