/*
 * Serializable snapshot of one stock's realtime quote: prices, volumes, ranges, valuation ratios
 * and period changes. Most numbers are TNumber objects created up front, so they start non-null,
 * while a few counters are plain doubles at 0. Apart from toString the class holds no logic, and
 * toString reads doubleValue from most TNumber fields directly.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class RealtimeLongSP implements Serializable {
    /**
     * Fixed at 1; changing it makes Java serialization reject streams written with the old value.
     */
    private static final long serialVersionUID = 1;

    public boolean isDelay = false;

    /**
     * Starts true and nothing here clears it, so it stays true until other code assigns false.
     */
    public boolean isNullData = true;

    public TNumber latestPrice = new TNumber();
    public TNumber cqYesterday = new TNumber();
    public TNumber cqToday = new TNumber();
    public double totalBargain = 0;
    /**
     * Two counters declared on one line; both are plain doubles starting at 0, unlike the TNumber
     * fields.
     */
    public double outQ = 0, inQ = 0;
    public TNumber latestBargain = new TNumber();
    public TTime createTime = new TTime();
    public TNumber priceUD = new TNumber();
    public TNumber priceUDPercent = new TNumber();
    public TNumber highestPrice = new TNumber();
    public TNumber lowestPrice = new TNumber();
    /**
     * Empty rather than null by default, like englishName, so concatenation prints nothing instead
     * of "null".
     */
    public String currency = "";
    public double bargainCount = 0;
    public TNumber bargainMoney = new TNumber();
    public TNumber holdCount = new TNumber();
    public TNumber riZengCang = new TNumber();
    /**
     * A char that defaults to the NUL character; toString appends it as a character, not as a
     * number.
     */
    public char stockStatus;

    public TNumber yesterdayDealPrice = new TNumber();
    /**
     * No initializer, so it stays null until set; the same holds for stockType, roe and roa.
     */
    public String lastDay;
    public TNumber swingDay = new TNumber();
    public TNumber highLowWater = new TNumber();
    public TNumber averagePrice = new TNumber();
    public String englishName = "";

    public TNumber profitPerOne = new TNumber();
    public TNumber highestPricePerYear = new TNumber();
    public TNumber lowestPricePerYear = new TNumber();
    public TNumber weicha = new TNumber();
    public TNumber maketPE = new TNumber();
    public TNumber dividendPE = new TNumber();
    public TNumber totalMC = new TNumber();

    public TNumber yearZdf = new TNumber();
    public TNumber fiveDayZdf = new TNumber(); //（5日涨跌幅）

    public String stockType;//股票类型

    /**
     * Kept as raw strings rather than TNumber values, so no numeric parsing happens here.
     */
    public String roe;
    public String roa; //资产收益率

    /**
     * Builds one line of comma-separated name:value pairs; a TNumber field that a caller sets to
     * null would throw NullPointerException when its doubleValue is read.
     */
    @Override
    public String toString(){
        return "RealtimeLongFU:" +
                "delay:" + isDelay + "," +
                "latestPrice:" + latestPrice.doubleValue + "," +
                "cqYesterday:" + cqYesterday.doubleValue + "," +
                "cqToday:" + cqToday.doubleValue + "," +
                "totalBargain:" + totalBargain + "," +
                "outQ:" + outQ + "," +
                "inQ:" + inQ + "," +
                "createTime:" + "," +
                "latestBargain:" + latestBargain.doubleValue + "," +
                "createTime:" + createTime + "," +
                "priceUD:" + priceUD.doubleValue + "," +
                "priceUDPercent:" + priceUDPercent.doubleValue + "," +
                "highestPrice:" + highestPrice.doubleValue + "," +
                "lowestPrice:" +  lowestPrice.doubleValue + "," +
                "currency:" + currency + "," +
                "bargainCount:" + bargainCount + "," +
                "bargainMoney:" + bargainMoney.doubleValue + "," +
                "holdCount:" + holdCount.doubleValue + "," +
                "riZengCang:" + riZengCang.doubleValue + "," +
                "stockStatus:" + stockStatus + "," +
                "yesterdayDealPrice:" + yesterdayDealPrice.doubleValue + "," +
                "lastDay:" + lastDay + "," +
                "swingDay:" + swingDay.doubleValue + "," +
                "highLowWater:" + highLowWater.doubleValue + "," +
                "averagePrice:" + averagePrice.doubleValue + "," +
                "englishName:" + englishName + "," +
                "profitPerOne:" + profitPerOne.doubleValue + "," +
                "highestPricePerYear:" + highestPricePerYear.doubleValue + "," +
                "lowestPricePerYear:" + lowestPricePerYear.doubleValue + "," +
                "weicha:" + weicha.doubleValue + "," +
                "maketPE:" + maketPE.doubleValue + "," +
                "dividendPE:" + dividendPE.doubleValue + "," +
                "totalMC:" + totalMC.doubleValue + ", " +
                "yearZDF:" + yearZdf.doubleValue + ", " +
                "fiveDayZDF:" + fiveDayZdf  + "," +
                "stockType:" + stockType  + ", " +
                "roe:" + roe + ", " +
                "roa:" + roa;
    }
}
