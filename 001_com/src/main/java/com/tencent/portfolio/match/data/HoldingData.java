/*
 * One position row of a holdings reply, filled by GetHoldingRequest, whose number parser leaves a
 * TNumber field null when its text is missing or holds no number.
 */
package com.tencent.portfolio.match.data;

import com.tencent.portfolio.common.data.TNumber;

public class HoldingData {
    public String account;
    public String name;
    public String branch;
    public TNumber number;
    public TNumber ykAmount;
    /**
     * Not read from the reply: GetHoldingRequest derives it as ykAmount divided by cost times
     * number.
     */
    public TNumber ykRatio;
    public TNumber values;
    public TNumber price;
    public String symbol;
    public TNumber numberYesterday;
    public TNumber amountBuyToday;
    public TNumber amountSellToday;
    public TNumber available;
    public TNumber cost;
}
