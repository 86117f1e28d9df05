/*
 * Holds the profit and loss figures for one holding: stock identity (code, name, market type,
 * BaseStockData), share counts, several cost fields, latest price, market value, current, total
 * and chicang profit with their percents, per-share profit, a DayProfitLossData and a valid flag.
 * Every object field starts non-null, either as a fresh instance or an empty string, so getters
 * return usable values before any setter runs. Setters store the passed reference as is and
 * nothing is derived here, so callers compute each figure and set it.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;

/**
 * Cloneable lets Object.clone copy an instance, but that copy is shallow: the TPNumber,
 * BaseStockData and DayProfitLossData fields end up shared, so changing one through a getter
 * changes both objects.
 */
public class ProfitLossData implements Cloneable{
	private TPNumber currentProfitLoss = new TPNumber();; //当日盈亏      标的当前盈亏
    private TPNumber holdCost = new TPNumber();; //持仓成本  //持仓成本 每期股成本价
    /**
     * allNumbers, currency and currentWaveValue have setters, but within this class they are read
     * back only through toString.
     */
    private int allNumbers = 0;; //总股数   //总股数
    private String currency = ""; //币种     //币种

    private TPNumber chicangCost = new TPNumber(); //持仓  //持仓成本
    private TPNumber currentWaveValue = new TPNumber(); //加权  //加权
    private TPNumber latestPrice = new TPNumber(); //当前股价  //当前股价

    private String stockName = ""; //标的名称   //股票名字
    /**
     * Stored as an int code, unlike HistorySummaryData where the market type is a string, and
     * defaults to 0.
     */
    private int marketType = 0; //市场类型            交易所
    /**
     * Starts as a fresh BaseStockData, so getStockData does not return null unless null is set.
     */
    private BaseStockData stockData = new BaseStockData(); //股票数据
    private String stockCode = ""; //标的代码            股票代码
    private TPNumber totalProfitLoss = new TPNumber(); //累计盈亏    波动盈亏

    private TPNumber marketValue = new TPNumber(); //市场价值   //市值	
    /**
     * numbers and allNumbers are separate counts, each set by its own setter, and no link is kept
     * between them.
     */
    private int numbers = 0; //当前持有的股数                持仓股数 
    private TPNumber cost = new TPNumber(); //成本金额    //成本金额
    private TPNumber averagePrice = new TPNumber(); //持仓成本
    private TPNumber eachProfitLoss = new TPNumber(); //每股的盈亏  
    private TPNumber chicangProfitLoss = new TPNumber(); //持仓盈亏
    private TPNumber currentProfitPercent = new TPNumber(); //当前盈亏比例

    /**
     * Starts as a fresh DayProfitLossData, so callers can read it before setDayProfitLoss runs.
     */
    private DayProfitLossData dayProfitLoss = new DayProfitLossData();
    private TPNumber totalProfitLossPercent = new TPNumber();
    /**
     * Starts true and changes only through setValid.
     */
    private boolean valid = true;

    @Override
    public String toString() {
        // Labels use m-prefixed names, and mChicangchengben labels chicangCost. stockData,
        // averagePrice, currentProfitPercent, dayProfitLoss, totalProfitLossPercent and valid are
        // not printed.
        return "PortfolioProfitLossData [mHoldCost=" + holdCost
                + ", mAllNumbers=" + allNumbers + ", mCurrency=" + currency
                + ", mChicangchengben=" + chicangCost
                + ", mCurrentWaveValue=" + currentWaveValue
                + ", mLatestPrice=" + latestPrice + ", mStockName=" + stockName
                + ", mMarketType=" + marketType +", mStockCode=" + stockCode
                + ", mCurrentProfitLoss="
                + ", mTotalProfitLoss=" + totalProfitLoss
                + ", mMarketValue=" + marketValue + ", mNumbers=" + numbers
                + ", mChicangProfitLoss=" + chicangProfitLoss
                + ", mCost=" + cost + ", mEachProfitLoss=" + eachProfitLoss
                + "]";
    }

    public String getStockCode() {
        return stockCode;
    }
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
    public void setStockData(BaseStockData stockData){
        this.stockData = stockData;
    }
    public BaseStockData getStockData(){
        return stockData;
    }

    public String getStockName() {
        return stockName;
    }
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getMarketType() {
        return marketType;
    }
    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    /**
     * Returns the stored TPNumber itself, so changes made through the result alter this object,
     * and the other TPNumber getters behave the same way.
     */
    public TPNumber getCost() {
        return cost;
    }
    public void setCost(TPNumber cost) {
        this.cost = cost;
    }

    public TPNumber getAveragePrice() {
        return averagePrice;
    }
    public void setAveragePrice(TPNumber averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getNumbers() {
        return numbers;
    }
    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public TPNumber getHoldCost() {
        return holdCost;
    }
    public void setHoldCost(TPNumber holdCost) {
        this.holdCost = holdCost;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public void setAllNumbers(int allNumbers) {
        this.allNumbers = allNumbers;
    }
    public TPNumber getChicangCost() {
        return chicangCost;
    }

    public void setChicangCost(TPNumber chicangCost) {
        this.chicangCost = chicangCost;
    }
    /**
     * Returns the live DayProfitLossData, so edits made through it stay in this object.
     */
    public DayProfitLossData getDayProfitLoss() {
        return dayProfitLoss;
    }
    public void setDayProfitLoss(DayProfitLossData dayProfitLoss) {
        this.dayProfitLoss = dayProfitLoss;
    }
    public void setCurrentWaveValue(TPNumber currentWaveValue) {
        this.currentWaveValue = currentWaveValue;
    }

    public TPNumber getTotalProfitLoss() {
        return totalProfitLoss;
    }

    public void setTotalProfitLoss(TPNumber totalProfitLoss) {
        this.totalProfitLoss = totalProfitLoss;
    }
    public TPNumber getTotalProfitLossPercent() {
        return totalProfitLossPercent;
    }

    public void setTotalProfitLossPercent(TPNumber totalProfitLossPercent) {
        this.totalProfitLossPercent = totalProfitLossPercent;
    }
    public TPNumber getLatestPrice() {
        return latestPrice;
    }
    public void setLatestPrice(TPNumber latestPrice) {
        this.latestPrice = latestPrice;
    }   

    public TPNumber getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(TPNumber marketValue) {
        this.marketValue = marketValue;
    }

    public TPNumber getChicangProfitLoss() {
        return chicangProfitLoss;
    }

    public void setChicangProfitLoss(TPNumber chicangProfitLoss) {
        this.chicangProfitLoss = chicangProfitLoss;
    }

    public TPNumber getCurrentProfitPercent() {
        return currentProfitPercent;
    }

    public void setCurrentProfitPercent(TPNumber currentProfitPercent) {
        this.currentProfitPercent = currentProfitPercent;
    }

    public void setValid(boolean valid){
        this.valid = valid;
    }
    /**
     * Reports the flag last passed to setValid, which is true by default.
     */
    public boolean isValid(){
        return valid;
    }

    public TPNumber getEachProfitLoss() {
        return eachProfitLoss;
    }

    public void setEachProfitLoss(TPNumber eachProfitLoss) {
        this.eachProfitLoss = eachProfitLoss;
    }
	public void setCurrentProfitLoss(TPNumber currentProfitLoss) {
		this.currentProfitLoss = currentProfitLoss;
	}
	public TPNumber getCurrentProfitLoss() {
		   return currentProfitLoss;
	}
}
