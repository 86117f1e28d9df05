/*
 * One statistics type entry, given as an id and a display name.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.data;

public class ShareHolderStatistisTypeItem {
    public String id;
    public String name;
}
