/*
 * Holds a profit and loss summary for one market: market type, current and total profit, hold
 * cost, chicang profit and its percent, market value, return rate, a holdings flag, exchange data
 * and a valid flag. Each TPNumber field starts as a new instance, so getters return non-null until
 * a setter stores null. Setters keep the passed reference, and no value is computed here.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;

public class HistorySummaryData {

    /**
     * Defaults to the string "0" until setMarketType runs.
     */
    private String marketType = "0";
    private TPNumber currentProfitLoss = new TPNumber();
    private TPNumber totalProfitLoss = new TPNumber();
    private TPNumber holdCost = new TPNumber();


    private TPNumber chicangProfitLoss = new TPNumber();
    private TPNumber chicangProfitLossPercent = new TPNumber();
    private TPNumber marketValue = new TPNumber();
    private TPNumber returnRate = new TPNumber();
    private boolean hasHoldings;

    /**
     * Unlike the TPNumber fields, exchange starts null until setExchange is called.
     */
    private ExchangeData exchange;


    /**
     * Starts true, and setValid(false) is the only way this class clears it.
     */
    private boolean valid = true;

    @Override
    public String toString() {
        // Prints the market type and five of the TPNumber fields under m-prefixed labels, leaving
        // out hold cost, return rate, the holdings flag, exchange and valid.
        return "HistoryStatisticsData [mMarketType=" + marketType + ", mCurrentProfitLoss=" + currentProfitLoss
                + ", mTotalProfitLoss=" + totalProfitLoss + ", mMarketValue=" + marketValue
                + ", mChicangProfitLoss=" + chicangProfitLoss
                + ", mChicangProfitLossP=" + chicangProfitLossPercent
                + "]";
    }

    public String getMarketType() {
        return marketType;
    }
    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }
    /**
     * Returns the stored TPNumber itself rather than a copy, so changing it through this reference
     * changes the summary.
     */
    public TPNumber getCurrentProfitLoss() {
        return currentProfitLoss;
    }
    public void setCurrentProfitLoss(TPNumber currentProfitLoss) {
        this.currentProfitLoss = currentProfitLoss;
    }
    public TPNumber getTotalProfitLoss() {
        return totalProfitLoss;
    }
    public void setTotalProfitLoss(TPNumber totalProfitLoss) {
        this.totalProfitLoss = totalProfitLoss;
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

    public TPNumber getChicangProfitLossPercent() {
        return chicangProfitLossPercent;
    }

    public void setChicangProfitLossPercent(TPNumber chicangProfitLossPercent) {
        this.chicangProfitLossPercent = chicangProfitLossPercent;
    }

    public void setExchange(ExchangeData exchange){
    	this.exchange = exchange;
    }
    public ExchangeData getExchange(){
    	return exchange;
    }

    public void setHoldCost(TPNumber holdCost) {
        this.holdCost = holdCost;
    }

    public TPNumber getHoldCost() {
        return holdCost;
    }
    public void setReturnRate(TPNumber returnRate) {
        this.returnRate = returnRate;
    }

    public void setHasHoldings(boolean hasHoldings) {
        this.hasHoldings = hasHoldings;
    }

    public void setValid(boolean valid){
        this.valid = valid;
    }
    public boolean isValid(){
        return valid;
    }

}
