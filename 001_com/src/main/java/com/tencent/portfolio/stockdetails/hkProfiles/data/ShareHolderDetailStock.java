/*
 * Quote fields of the stock in a holding-detail reply, all kept as raw strings.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.data;

public class ShareHolderDetailStock {
    public String price;
    public String change;
    public String changePercent;
    public String code;
    public String name;
}
