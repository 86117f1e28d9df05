/*
 * Summarizes a stock's risk state: counts of new and total risks by level, its board and how many
 * board stocks carry risk, trend flags, an update time, and four tag lists, one per risk factor.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;
import java.util.List;

public class HsRiskGeneralInfo implements JSONParserActionBase, Serializable {
    /**
     * Counts are primitive ints, so each is 0 until assigned.
     */
    public int new_risk_num;
    public int new_high_risk_num;
    public int new_mid_risk_num;
    public int new_low_risk_num;
    public int high_risk_num;
    public int mid_risk_num;
    public int low_risk_num;
    public int total_risk_num;
    public int self_risk_num;

    public String board_code;
    public String board_name;
    public int board_risk_stock_num;

    public int risk_trend;
    public int risk_same;
    public String update_time;
    public String stock_code;
    /**
     * Flags are held as ints rather than booleans, so callers compare values instead of testing
     * truth.
     */
    public int is_lgt;
    public int is_new_risk_stock;

    /**
     * Tag lists are null until set; each holds HsRiskGeneralInfoTagItem entries.
     */
    public List<HsRiskGeneralInfoTagItem> quote_tag_list;
    public List<HsRiskGeneralInfoTagItem> finance_tag_list;
    public List<HsRiskGeneralInfoTagItem> operation_tag_list;
    public List<HsRiskGeneralInfoTagItem> opinion_tag_list;
}
