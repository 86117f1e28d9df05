package com.tencent.portfolio.stockdetails.hkTurbo;

import java.io.Serializable;

/**
 * One turbo (CBBC) of the HK turbo list, as HKWarrantsCallCenter hands it to the list and its
 * adapters; the values are the list's strings. pages is the list's page count (the first item's is
 * read).
 */
public class HKTurboItem implements Serializable {
    public String warrant_code;
    public String warrant_name;
    public String type;
    public String current_price;
    public String zdf;
    public String turn_volume;
    public String pages;
}
