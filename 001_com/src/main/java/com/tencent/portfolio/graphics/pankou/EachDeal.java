package com.tencent.portfolio.graphics.pankou;

/**
 * One trade of the transaction detail (mingxi) and big-deal lists; every field holds the text the
 * quote server sends.
 */
public class EachDeal {
    public String sequence;
    public String id;
    public String dealId;
    public String index;
    public String time;
    public String price;
    public String priceChange;
    public String volume;
    public String amount;
    // Buy/sell/neutral flag: "B", "S", "M" (or "C"), either case.
    public String direction;
    public String side;
    public String bsFlag;
    // The HK trade type (the fourth part of an HK level-2 mingxi entry).
    public String type;
    // The BJ trade type (the seventh part of a BJ mingxi record, BjMingxiDataRequest).
    public String dealType;

    /**
     * Makes this a placeholder row: dashes that the list adapters show as they are (the time keeps
     * its colons, the flags one character, since the adapters cut and index them).
     */
    public void reset() {
        sequence = null;
        id = null;
        dealId = null;
        index = null;
        time = "--:--:--";
        price = "--";
        priceChange = "--";
        volume = "--";
        amount = "--";
        direction = "-";
        side = "-";
        bsFlag = "-";
        type = null;
        dealType = null;
    }
}
