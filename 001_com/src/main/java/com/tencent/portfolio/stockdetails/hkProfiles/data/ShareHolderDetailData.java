/*
 * Holds a parsed holding-detail reply: the stock quote, every detail row, and the first rows again
 * as a short list.
 */
package com.tencent.portfolio.stockdetails.hkProfiles.data;

import com.tencent.portfolio.stockdetails.hkProfiles.HKStockHoldingJgItem;

import java.util.ArrayList;

public class ShareHolderDetailData {
    public ShareHolderDetailStock stock;
    public ArrayList<HKStockHoldingJgItem> topDetails;
    public ArrayList<HKStockHoldingJgItem> details;
}
