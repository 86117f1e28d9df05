/*
 * Counts analyst ratings in five grades, from sell up to buy, together with a time string.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

public class HsRiskOpinionInfoStockRating implements JSONParserActionBase, Serializable {
    public int sell_num;
    public int reduce_num;
    public int even_num;
    public int increase_num;
    public int buy_num;
    public String time;

    /**
     * True only when every count is 0 or below, e.g. buy_num 1 with the rest 0 gives false; time
     * is not checked.
     */
    public boolean isEmpty(){
        return sell_num<=0 && reduce_num<=0 && even_num<=0 && increase_num<=0 && buy_num<=0;
    }
}
