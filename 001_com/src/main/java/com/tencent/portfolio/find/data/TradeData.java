/*
 * One trade entry with a name, subtitle, new flag and target link; the strings default to empty
 * rather than null.
 */
package com.tencent.portfolio.find.data;

public class TradeData {
    public String itemName;
    public String subTitle;
    public boolean isNew;
    public String targetUrl;

    public TradeData() {
        this.itemName = "";
        this.subTitle = "";
        this.isNew = false;
        this.targetUrl = "";
    }
}
