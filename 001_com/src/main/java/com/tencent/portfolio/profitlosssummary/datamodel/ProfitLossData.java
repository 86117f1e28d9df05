/*
 * Holds one holding's stock identity, quantities, cost figures, live and accumulated profit and
 * loss, market value and currency. The holdings-list request creates one record per stock code. It
 * fills the code, both quantities, cost, hold cost, position cost and currency; every other figure
 * keeps the empty TNumber set by the constructor. clone() and copy() produce the same kind of
 * copy, so callers may use either.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 持仓码单收益数据
 */
public class ProfitLossData implements Cloneable {
    /**
     * The list request sets this from the JSON key under which the holding appears, not from a
     * field inside the holding's object.
     */
    private String stockCode; // 股票代码
    private String stockName; // 股票名称
    private int marketType; // 市场类型
    /**
     * Set by the list request from "numbers" after the parsed double is narrowed to int, so any
     * fraction is dropped.
     */
    private int numbers; // 数量
    /**
     * Set from "allnumbers" the same way as numbers: parsed through TNumber, then cast to int.
     */
    private int allNumbers; // 总数量
    private TNumber cost; // 成本价
    /**
     * Filled from the response key "hold_cost". positionCost below comes from "chicangchengben"
     * instead; both carry the same label, so tell them apart by their keys.
     */
    private TNumber holdCost; // 持仓成本
    private TNumber positionCost; // 持仓成本
    private TNumber currentProfitLoss; // 实时盈亏
    private TNumber currentWaveValue; // 实时波动直
    private TNumber totalProfitLoss; // 累计盈亏
    private TNumber marketValue; // 市值
    private TNumber latestPrice; // 最新价
    private TNumber chicangProfitLoss; // 持仓盈亏
    private TNumber eachCost; // 个股成本
    private TNumber eachProfitLoss; // 个股盈亏
    /**
     * Copied as is from the response's "currency" string. It stays empty when the key is absent.
     */
    private String currency; // 币种

    /**
     * Strings start empty, counts start at zero and every TNumber is a new instance. A record
     * parsed from a response that lacks some keys therefore still returns non-null values from its
     * getters.
     */
    public ProfitLossData() {
        this.stockCode = "";
        this.stockName = "";
        this.marketType = 0;
        this.numbers = 0;
        this.allNumbers = 0;
        this.cost = new TNumber();
        this.holdCost = new TNumber();
        this.positionCost = new TNumber();
        this.currentProfitLoss = new TNumber();
        this.currentWaveValue = new TNumber();
        this.totalProfitLoss = new TNumber();
        this.marketValue = new TNumber();
        this.latestPrice = new TNumber();
        this.chicangProfitLoss = new TNumber();
        this.eachCost = new TNumber();
        this.eachProfitLoss = new TNumber();
        this.currency = "";
    }

    /**
     * Widens Object.clone to public and declares no checked exception. It only forwards to copy(),
     * so both entry points stay consistent if copy() changes.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * The shallow super.clone() shares every TNumber; the setters below swap in clones so edits on
     * the copy don't touch the original. The Strings stay shared, which is harmless because Strings can't
     * change.
     */
    public ProfitLossData copy() {
        ProfitLossData result = null;
        try {
            // super.clone() copies every field as is, including the int counts and the three
            // Strings. Because the class implements Cloneable, this call does not throw
            // CloneNotSupportedException.
            result = (ProfitLossData) super.clone();
            // All eleven TNumber fields are replaced here through their setters. A TNumber field
            // added later needs its own line, or the copy and the original will hold the same
            // reference for it.
            result.setHoldCost(this.holdCost.clone());
            result.setPositionCost(this.positionCost.clone());
            result.setCurrentWaveValue(this.currentWaveValue.clone());
            result.setLatestPrice(this.latestPrice.clone());
            result.setCurrentProfitLoss(this.currentProfitLoss.clone());
            result.setTotalProfitLoss(this.totalProfitLoss.clone());
            result.setMarketValue(this.marketValue.clone());
            result.setChicangProfitLoss(this.chicangProfitLoss.clone());
            result.setCost(this.cost.clone());
            result.setEachProfitLoss(this.eachProfitLoss.clone());
            result.setEachCost(this.eachCost.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String toString() {
        return "PortfolioProfitLossData [mHoldCost=" + holdCost + ", mAllNumbers=" + allNumbers + ", mCurrency="
                + currency + ", mChicangchengben=" + positionCost + ", mCurrentWaveValue=" + currentWaveValue
                + ", mLatestPrice=" + latestPrice + ", mStockName=" + stockName + ", mMarketType=" + marketType
                + ", mStockCode=" + stockCode + ", mCurrentProfitLoss=" + currentProfitLoss + ", mTotalProfitLoss="
                + totalProfitLoss + ", mMarketValue=" + marketValue + ", mNumbers=" + numbers
                + ", mChicangProfitLoss=" + chicangProfitLoss + ", mCost=" + cost + ", mEachProfitLoss="
                + eachProfitLoss + "]";
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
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

    public TNumber getCost() {
        return cost;
    }

    public void setCost(TNumber cost) {
        this.cost = cost;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public TNumber getHoldCost() {
        return holdCost;
    }

    public void setHoldCost(TNumber holdCost) {
        this.holdCost = holdCost;
    }

    public int getAllNumbers() {
        return allNumbers;
    }

    public void setAllNumbers(int allNumbers) {
        this.allNumbers = allNumbers;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public TNumber getPositionCost() {
        return positionCost;
    }

    public void setPositionCost(TNumber positionCost) {
        this.positionCost = positionCost;
    }

    public TNumber getCurrentProfitLoss() {
        return currentProfitLoss;
    }

    public void setCurrentProfitLoss(TNumber currentProfitLoss) {
        this.currentProfitLoss = currentProfitLoss;
    }

    public TNumber getCurrentWaveValue() {
        return currentWaveValue;
    }

    public void setCurrentWaveValue(TNumber currentWaveValue) {
        this.currentWaveValue = currentWaveValue;
    }

    public TNumber getTotalProfitLoss() {
        return totalProfitLoss;
    }

    public void setTotalProfitLoss(TNumber totalProfitLoss) {
        this.totalProfitLoss = totalProfitLoss;
    }

    public TNumber getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(TNumber latestPrice) {
        this.latestPrice = latestPrice;
    }

    public TNumber getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(TNumber marketValue) {
        this.marketValue = marketValue;
    }

    public TNumber getChicangProfitLoss() {
        return chicangProfitLoss;
    }

    public void setChicangProfitLoss(TNumber chicangProfitLoss) {
        this.chicangProfitLoss = chicangProfitLoss;
    }

    public TNumber getEachCost() {
        return eachCost;
    }

    public void setEachCost(TNumber eachCost) {
        this.eachCost = eachCost;
    }

    public TNumber getEachProfitLoss() {
        return eachProfitLoss;
    }

    public void setEachProfitLoss(TNumber eachProfitLoss) {
        this.eachProfitLoss = eachProfitLoss;
    }

}
