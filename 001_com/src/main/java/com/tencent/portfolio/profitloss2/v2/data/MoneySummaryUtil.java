/*
 * Holds per-currency capital and cash summaries in one shared instance and converts them to a
 * single total in CNY, HKD or USD. setMoneySummary stores the list and picks out its CNY, HKD and
 * USD entries. getTotalCapital and getTotalCash then add those entries, scaling each one by a rate
 * from getExchangeValue, which reads the exchange held by ProfitLossDataManager. Until
 * setMoneySummary has supplied entries, every slot is null and both totals are 0.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;

import java.util.ArrayList;

public class MoneySummaryUtil
{
  private static final MoneySummaryUtil ourInstance = new MoneySummaryUtil();
  /**
   * The list as last passed in; the three fields below point at entries inside it.
   */
  public ArrayList<MoneySummary> mMoneySummaryList = new ArrayList();
  private MoneySummary cnyMoneySummary;
  private MoneySummary hkdMoneySummary;
  private MoneySummary usdMoneySummary;
  
  public static MoneySummaryUtil getInstance()
  {
    return ourInstance;
  }
  
  private MoneySummaryUtil() {}
  
  public void setMoneySummary(ArrayList<MoneySummary> paramArrayList)
  {
    // A null or empty list is stored as it is, but the three currency slots keep whatever an
    // earlier call set.
    this.mMoneySummaryList = paramArrayList;
    if ((this.mMoneySummaryList != null) && (this.mMoneySummaryList.size() > 0))
    {
      for (MoneySummary localMoneySummary : this.mMoneySummaryList)
      {
        // Each entry needs a non-null currency, because switching on a null String throws
        // NullPointerException. Other codes are ignored, and a later entry with the same code
        // replaces an earlier one.
        switch (localMoneySummary.currency)
        {
        case "CNY": 
          this.cnyMoneySummary = localMoneySummary;
          break;
        case "HKD": 
          this.hkdMoneySummary = localMoneySummary;
          break;
        case "USD": 
          this.usdMoneySummary = localMoneySummary;
          break;
        default: 
          break;
        }
      }
    }
  }
  
  public MoneySummary getCashByCurrency(String paramString)
  {
    // Null, empty or unknown codes give null; a known code also gives null until an entry for it
    // has been set.
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    switch (paramString)
    {
    case "CNY": 
      return this.cnyMoneySummary;
    case "HKD": 
      return this.hkdMoneySummary;
    case "USD": 
      return this.usdMoneySummary;
    default: 
      return null;
    }
  }
  
  // 2 totals in HKD, 3 in USD, anything else in CNY
  public TNumber getTotalCapital(int paramInt)
  {
    // Currencies with no entry add nothing. Example for mode 2 with CNY 100, HKD 50, USD 10,
    // rmbToHk 1.1 and usToRmb 7: 100 * 1.1 + 50 + 10 * 7 * 1.1 = 110 + 50 + 77 = 237 HKD.
    double d = 0.0D;
    switch (paramInt)
    {
    default: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCapital.doubleValue;
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCapital.doubleValue * getExchangeValue(2);
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCapital.doubleValue * getExchangeValue(4);
      }
      break;
    case 2: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCapital.doubleValue * getExchangeValue(0);
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCapital.doubleValue;
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCapital.doubleValue * getExchangeValue(5);
      }
      break;
    case 3: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCapital.doubleValue * getExchangeValue(1);
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCapital.doubleValue * getExchangeValue(3);
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCapital.doubleValue;
      }
      break;
    }
    // The sum is built as a double and wrapped in a new TNumber on each call.
    return new TNumber(d, (byte)10, (byte)2);
  }
  
  // 2 totals in HKD, 3 in USD, anything else in CNY
  public TNumber getTotalCash(int paramInt)
  {
    // Same sums as getTotalCapital, taken over the cash figures instead of the capital.
    double d = 0.0D;
    switch (paramInt)
    {
    default: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCash.doubleValue;
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCash.doubleValue * getExchangeValue(2);
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCash.doubleValue * getExchangeValue(4);
      }
      break;
    case 2: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCash.doubleValue * getExchangeValue(0);
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCash.doubleValue;
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCash.doubleValue * getExchangeValue(5);
      }
      break;
    case 3: 
      if (this.cnyMoneySummary != null) {
        d = 0.0D + this.cnyMoneySummary.mCash.doubleValue * getExchangeValue(1);
      }
      if (this.hkdMoneySummary != null) {
        d += this.hkdMoneySummary.mCash.doubleValue * getExchangeValue(3);
      }
      if (this.usdMoneySummary != null) {
        d += this.usdMoneySummary.mCash.doubleValue;
      }
      break;
    }
    return new TNumber(d, (byte)10, (byte)2);
  }
  
  // 0 RMB->HK, 1 RMB->US, 2 HK->RMB, 3 HK->US, 4 US->RMB, 5 US->HK
  private double getExchangeValue(int paramInt)
  {
    Exchange localExchange = ProfitLossDataManager.getInstance().getExchange();
    double d1 = 1.0D;
    // With no exchange loaded every rate is 1.0, so the totals simply add the raw amounts of all
    // currencies.
    if (localExchange == null) {
      return d1;
    }
    localExchange = ProfitLossDataManager.getInstance().getExchange();
    double d2;
    switch (paramInt)
    {
    // Codes outside 0 to 5 keep the rate 1.0.
    default: 
      break;
    case 0: 
      d1 = localExchange.getRmbToHk().doubleValue;
      break;
    case 1: 
      d1 = localExchange.getRmbToUs().doubleValue;
      break;
    case 2: 
      d1 = localExchange.getHkToRmb().doubleValue;
      break;
    case 3: 
      // No direct HK to US rate is read; it is built through RMB, so hkToRmb 0.9 times rmbToUs
      // 0.14 gives 0.126.
      d2 = localExchange.getHkToRmb().doubleValue;
      d1 = localExchange.getRmbToUs().doubleValue;
      return d2 * d1;
    case 4: 
      d1 = localExchange.getUsToRmb().doubleValue;
      break;
    case 5: 
      // US to HK is likewise built through RMB, as usToRmb times rmbToHk.
      d2 = localExchange.getUsToRmb().doubleValue;
      d1 = localExchange.getRmbToHk().doubleValue;
      return d2 * d1;
    }
    return d1;
  }
}
