/*
 * Holds one parsed shareholding reply: the report date, the holding rows and the statistics types
 * to choose from.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.data;

import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;

import java.util.ArrayList;

public class ShareHolderData {
    public ArrayList<HKStockHoldingJgItem> holdings;
    public ArrayList<ShareHolderStatistisTypeItem> statisticsTypes;
    public String date;
}
