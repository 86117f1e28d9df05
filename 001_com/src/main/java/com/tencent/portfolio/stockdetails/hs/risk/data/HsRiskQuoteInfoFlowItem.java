/*
 * One entry of a flow list, with inflow, ratio and time all kept as strings exactly as received.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskQuoteInfoFlowItem implements JSONParserActionBase, Serializable {
    public String inflow;
    public String ratio;
    public String time;
}
