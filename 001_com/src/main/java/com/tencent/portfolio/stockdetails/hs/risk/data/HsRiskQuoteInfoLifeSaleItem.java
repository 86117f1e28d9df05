/*
 * One entry of a lift-sale list: ratio and time as strings, and stock_num as a long share count.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskQuoteInfoLifeSaleItem implements JSONParserActionBase, Serializable {
    public String ratio;
    public long stock_num;
    public String time;
}
