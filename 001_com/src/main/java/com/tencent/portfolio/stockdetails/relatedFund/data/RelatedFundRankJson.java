/*
 * Data holder for a related-fund ranking: one list of on-site fund details and two lists of
 * off-site fund details.
 */
package com.tencent.portfolio.stockdetails.relatedFund.data;

import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;

import java.util.ArrayList;

public class RelatedFundRankJson {
    public ArrayList<OnSiteFundInfoDetail> inner_rank_list;
    public ArrayList<OffSiteFundInfoDetail> outer_rank_list;
    public ArrayList<OffSiteFundInfoDetail> outer_rank_list_trade;

    /**
     * All three lists start empty, so code reading a freshly constructed instance can iterate them
     * without null checks.
     */
    public RelatedFundRankJson() {
        this.inner_rank_list = new ArrayList<>();
        this.outer_rank_list = new ArrayList<>();
        this.outer_rank_list_trade = new ArrayList<>();
    }
}
