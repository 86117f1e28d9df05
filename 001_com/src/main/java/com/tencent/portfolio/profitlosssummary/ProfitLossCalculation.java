/*
 * Recomputes per-stock profit and loss for one account from live quotes, then writes the results,
 * the exchange data and per-market summaries into ProfitLossDatabase. calculateProfitLoss is the
 * public entry. For each held record it looks up the current quote, skips stocks that fail
 * isValidStock or are not in the account's groups, and runs the private set and calculate helpers
 * on the record in a fixed order. Stored records whose codes are not recomputed in this pass are
 * deleted. calculateSummary then totals the recomputed records by market type, converts the type 2
 * and type 3 buckets with the exchange rates, and saves an overall row plus one row per market.
 */
package com.tencent.portfolio.profitlosssummary;

import android.content.Context;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss.DayProfitLossData;
import com.tencent.portfolio.profitlosssummary.datamodel.ExchangeData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistorySummaryData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;
import com.tencent.portfolio.profitlosssummary.datamodel.TodayProfitLossData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ProfitLossCalculation {
    /**
     * Used only to get ProfitLossDatabase instances, here and in saveSummary.
     */
    private Context mContext;

    public ProfitLossCalculation(Context context) {
        this.mContext = context;
    }

    /**
     * stocks holds ProfitLossData records and todayMap holds TodayProfitLossData keyed by stock
     * code. The records in stocks are updated in place, and those same objects are stored. user
     * and accountId pick the database, and accountId also picks the group and quote data.
     */
    public void calculateProfitLoss(ArrayList stocks, ExchangeData exchangeData, HashMap todayMap, final String user, final String accountId) {
        ProfitLossDatabase pldb = ProfitLossDatabase.getInstance(this.mContext, user, accountId);
        ArrayList<String> dbAllStock = pldb.getStockCodeList(65536);
        // Every code already stored under key 65536 starts as true, meaning delete. Codes
        // recomputed below are flipped to false, so whatever stays true is removed by
        // deleteRemoveStocks.
        HashMap<String, Boolean> deleteStockCodesMap = new HashMap();
        if (dbAllStock != null && dbAllStock.size() > 0) {
            Iterator it = dbAllStock.iterator();
            while (it.hasNext()) {
                deleteStockCodesMap.put((String) it.next(), Boolean.valueOf(true));
            }
        }
        // These are the account's group codes. A stock with a valid quote that is absent from this
        // list is skipped and, if it is stored, deleted.
        ArrayList groupCodes = MyGroupsDataModel.INSTANCE.getGroupContainsStockCodes(accountId);
        ArrayList<ProfitLossData> calStockList = new ArrayList();
        Iterator it2 = stocks.iterator();
        while (it2.hasNext()) {
            ProfitLossData oldData = (ProfitLossData) it2.next();
            String stockCode = oldData.getStockCode();
            PortfolioStockData dataSource = null;
            PortfolioStockData stockData = MyGroupsDataModel.INSTANCE.getNotSortConditionGroupStockData(accountId, stockCode);
            // dataSource stays null when the account has no quote data for the code, and
            // isValidStock then rejects the record.
            if (stockData != null) {
                dataSource = new PortfolioStockData(stockData);
                dataSource.mStockPrice = stockData.mStockPrice;
                dataSource.mStockWaveValue = stockData.mStockWaveValue;
                dataSource.mStockZsj = stockData.mStockZsj;
            }
            boolean ret = true;
            if (isValidStock(dataSource)) {
                boolean isStockInGroup = containsStockCode(groupCodes, stockCode);
                if (!isStockInGroup) {
                    ret = false;
                }
                if (ret) {
                    // newData is taken before any setter runs on oldData, so it still carries the
                    // original total cost and share count.
                    ProfitLossData newData = oldData.copy();
                    String stockName = dataSource.mStockName;
                    TNumber stockPrice = dataSource.mStockPrice;
                    TNumber marketValue = dataSource.mStockWaveValue;
                    TNumber mYesterdayPrice = dataSource.mStockZsj;
                    int marketType = dataSource.mStockCode.getMarketType();
                    int isSuspended = 0;
                    String refreshTime = MarketsStatus.shared().refreshTime;
                    TNumber currentPrice;
                    // Before the market opens a zero price means no quote yet, so yesterday's close is used instead
                    if (refreshTime != null && refreshTime.length() > 0) {
                        // refreshTime must split into exactly two parts on a space. The second
                        // part is compared as text, which orders correctly only for zero-padded
                        // HH:MM:SS values. Example: 09:15:00 with a zero price flags a type 1
                        // stock, but for type 2 it falls before 09:20:00 and does not.
                        String[] timeParts = MarketsStatus.shared().refreshTime.split(" ");
                        if (timeParts != null && timeParts.length == 2) {
                            String wcTime = timeParts[1];
                            // Type 1 uses the 09:10:00–09:30:00 window and type 2 uses
                            // 09:20:00–09:30:00, both ends inclusive. No other market type is ever
                            // flagged.
                            if (marketType == 1) {
                                if (wcTime.compareTo("09:10:00") >= 0 && wcTime.compareTo("09:30:00") <= 0 && Math.abs(dataSource.mStockPrice.doubleValue) < 1.0E-7d) {
                                    isSuspended = 1;
                                }
                            } else if (marketType == 2 && wcTime.compareTo("09:20:00") >= 0 && wcTime.compareTo("09:30:00") <= 0 && Math.abs(dataSource.mStockPrice.doubleValue) < 1.0E-7d) {
                                isSuspended = 1;
                            }
                        }
                    }
                    setStockName(oldData, stockName);
                    // The latest price comes from the live quote even when the stock is flagged,
                    // so it can be zero here.
                    setCurrentPrice(oldData, stockPrice);
                    setMarketValue(oldData, marketValue);
                    // After this call, oldData's cost holds the per-share average rather than the
                    // total. That is why the next two steps read cost and count from newData.
                    calculateAveragePrice(oldData);
                    calculateFloatProfit(oldData, stockPrice, newData);
                    calculateCostDifference(oldData, stockPrice, newData);
                    setMarketType(oldData, marketType);
                    // When the stock is flagged, yesterday's close replaces the price for the
                    // remaining steps, and the day profit/loss is cleared to null instead of being
                    // computed.
                    if (isSuspended != 0) {
                        currentPrice = mYesterdayPrice;
                    } else {
                        currentPrice = stockPrice;
                    }
                    if (isSuspended == 0) {
                        // accountId is passed in as the user argument of calculateDayProfitLoss.
                        calculateDayProfitLoss(accountId, todayMap, oldData, stockCode, currentPrice, marketValue, mYesterdayPrice);
                    } else {
                        oldData.setCurrentProfitLoss((TNumber) null);
                    }
                    // calculateTodayProfit must run before calculateProfitRate, because the rate
                    // divides the value stored here.
                    calculateTodayProfit(oldData, currentPrice);
                    calculateMarketAmount(oldData, currentPrice);
                    calculateProfitRate(oldData);
                    calStockList.add(oldData);
                    if (stockCode != null) {
                        // Flipping the code to false keeps its stored row. Codes that were not in
                        // the database are added here as false, and deleteRemoveStocks ignores
                        // them.
                        deleteStockCodesMap.put(stockCode, Boolean.valueOf(false));
                    }
                }
            }
        }
        if (calStockList != null && calStockList.size() > 0) {
            // Nothing is written when no record passes the filters, but the delete pass still
            // runs, so an empty result removes every stored stock row.
            pldb.addProfitLossDataList(65536, calStockList, 0);
        }
        deleteRemoveStocks(pldb, deleteStockCodesMap);
        // The exchange data is saved even when calculateSummary later writes no rows because a
        // rate is missing.
        pldb.addExchangeData(131072, exchangeData, 0);
        calculateSummary(calStockList, exchangeData, user, accountId);
    }

    /**
     * Collects every code still marked true, then deletes its rows under key 65536 one code at a
     * time.
     */
    private void deleteRemoveStocks(ProfitLossDatabase pldb, HashMap<String, Boolean> deleteStockCodesMap) {
        ArrayList<String> deleteStockCodes = new ArrayList();
        Iterator it = deleteStockCodesMap.keySet().iterator();
        while (it.hasNext()) {
            String stockCode = (String) it.next();
            if (((Boolean) deleteStockCodesMap.get(stockCode)).booleanValue()) {
                deleteStockCodes.add(stockCode);
            }
        }
        it = deleteStockCodes.iterator();
        while (it.hasNext()) {
            pldb.deleteProfitLossDataByStockCode(65536, (String) it.next());
        }
    }

    private void setCurrentPrice(ProfitLossData stock, TNumber currentPrice) {
        stock.setLatestPrice(currentPrice);
    }

    private void setMarketValue(ProfitLossData stock, TNumber marketValue) {
        stock.setCurrentWaveValue(marketValue);
    }

    /**
     * Float profit is price × count − total cost, taken from newData's original values. Example:
     * cost 1000, 100 shares, price 12 gives (12 − 10) × 100 = 200. With zero shares and cost 50 it
     * is −50.
     */
    private void calculateFloatProfit(ProfitLossData stock, TNumber stockPrice, ProfitLossData newData) {
        int mOldNumbers = newData.getNumbers();
        double mOldPositionCost = newData.getCost().doubleValue;
        double double_newFloatProfitLoss = newData.getCost().doubleValue * -1.0d;
        if (mOldNumbers != 0) {
            double_newFloatProfitLoss = (stockPrice.doubleValue - (mOldPositionCost / ((double) mOldNumbers))) * ((double) mOldNumbers);
        }
        stock.setTotalProfitLoss(TNumber.stringToNumber(String.valueOf(roundTo(double_newFloatProfitLoss, 4))));
    }

    /**
     * Replaces the total cost with cost ÷ count rounded to 4 places. Example: 1000 over 300 shares
     * gives 3.3333. With a zero count the cost becomes 0.
     */
    private void calculateAveragePrice(ProfitLossData stock) {
        double mCost = stock.getCost().doubleValue;
        int mNumbers = stock.getNumbers();
        double double_newAveragePrice = 0.0d;
        if (mNumbers != 0) {
            double_newAveragePrice = roundTo(mCost / ((double) mNumbers), 4);
            stock.setCost(TNumber.stringToNumber(String.valueOf(double_newAveragePrice)));
        }
        stock.setCost(TNumber.stringToNumber(String.valueOf(roundTo(double_newAveragePrice, 4))));
    }

    private void setStockName(ProfitLossData stock, String stockName) {
        if (stockName != null) {
            stock.setStockName(stockName);
        }
    }

    private void setMarketType(ProfitLossData stock, int makertType) {
        stock.setMarketType(makertType);
    }

    /**
     * Stores price minus the per-share cost, rounded to 4 places. Example: price 12 with cost 1000
     * over 100 shares gives 2. With a zero count the full price is stored.
     */
    private void calculateCostDifference(ProfitLossData stock, TNumber stockPrice, ProfitLossData newData) {
        int mOldNumbers = newData.getNumbers();
        double mOldPositionCost = newData.getCost().doubleValue;
        double each_cost = 0.0d;
        if (mOldNumbers != 0) {
            each_cost = roundTo(mOldPositionCost / ((double) mOldNumbers), 4);
        }
        double chengben_relave = roundTo(each_cost, 4);
        stock.setEachProfitLoss(TNumber.stringToNumber(String.valueOf(roundTo(stockPrice.doubleValue - chengben_relave, 4))));
    }

    /**
     * Uses the stored position cost, not the averaged cost, and the price passed in. Example:
     * position cost 10.5, price 12, 100 shares gives 150.
     */
    private void calculateTodayProfit(ProfitLossData stock, TNumber stockPrice) {
        int mNumbers = stock.getNumbers();
        double double_newTodayerProfitLoss = (stockPrice.doubleValue - stock.getPositionCost().doubleValue) * ((double) mNumbers);
        stock.setChicangProfitLoss(TNumber.stringToNumber(String.valueOf(roundTo(double_newTodayerProfitLoss, 4))));
    }

    /**
     * Stores the profit fraction in the EachCost field. A zero count, or a null profit or position
     * cost, stores 0.0000.
     */
    private void calculateProfitRate(ProfitLossData stock) {
        int mNumbers = stock.getNumbers();
        if (mNumbers == 0 || stock.getChicangProfitLoss() == null || stock.getPositionCost() == null) {
            stock.setEachCost(TNumber.stringToNumber("0.0000"));
            return;
        }
        double mPosition = stock.getPositionCost().doubleValue;
        double double_eachCost = 0.0d;
        // The divisor works out to count × position cost. A product below 1e-4, which includes any
        // negative count, leaves the rate at 0. Example: 150 ÷ (100 × 10.5) = 0.1429.
        if (((double) mNumbers) * Math.abs(mPosition) >= 1.0E-4d) {
            double_eachCost = stock.getChicangProfitLoss().doubleValue / ((((double) mNumbers) * Math.abs(mPosition)) * ((double) (mPosition >= 0.0d ? 1 : -1)));
        }
        stock.setEachCost(TNumber.stringToNumber(String.valueOf(roundTo(double_eachCost, 4))));
    }

    /**
     * The market amount is price × count, and for a flagged stock that price is yesterday's close.
     * Example: 100 shares at 12 give 1200.
     */
    private void calculateMarketAmount(ProfitLossData stock, TNumber stockPrice) {
        int mNumbers = stock.getNumbers();
        stock.setMarketValue(TNumber.stringToNumber(String.valueOf(roundTo(stockPrice.doubleValue * ((double) mNumbers), 4))));
    }

    /**
     * Builds a DayProfitLossData from the live price, yesterday's close and today's trades, then
     * stores its result only when the object marks it for display.
     */
    private void calculateDayProfitLoss(String user, HashMap<String, TodayProfitLossData> todayMap, ProfitLossData stock, String stockCode, TNumber stockPrice, TNumber marketValue, TNumber yesterdayPrice) {
        TodayProfitLossData todayPLObj = (TodayProfitLossData) todayMap.get(stockCode);
        double double_todayBuyAmount = 0.0d;
        double double_todaySellAmount = 0.0d;
        int int_todayBuyCount = 0;
        int int_todaySellCount = 0;
        int int_stockCount = 0;
        boolean bool_buyFlag = false;
        boolean bool_sellFlag = false;
        double double_yestodayPrice = 0.0d;
        // Without a today entry every input stays zero, including yesterday's price, which is read
        // only inside this branch.
        if (todayPLObj != null) {
            double_todayBuyAmount = todayPLObj.getTodayBuyAmount().doubleValue;
            double_todaySellAmount = todayPLObj.getTodaySellAmount().doubleValue;
            int_todayBuyCount = (int) todayPLObj.getBuyCount();
            int_todaySellCount = (int) todayPLObj.getSellCount();
            int_stockCount = todayPLObj.getStockCount();
            bool_buyFlag = todayPLObj.getBuyFlag();
            bool_sellFlag = todayPLObj.getSellFlag();
            try {
                // A null yesterdayPrice leaves the price at 0.
                double_yestodayPrice = yesterdayPrice.doubleValue;
            } catch (NullPointerException e) {
            }
        }
        QLog.d("ProfitLossCalculation", "yesterdayPrice:" + double_yestodayPrice);
        DayProfitLossData dply = new DayProfitLossData(stockPrice.doubleValue, double_yestodayPrice, double_todayBuyAmount, double_todaySellAmount, int_todayBuyCount, int_todaySellCount, int_stockCount, bool_buyFlag, bool_sellFlag);
        TNumber currentProfitLoss = dply.calculateDayStockProfitLossBySummary(findBaseStockData(user, stock));
        QLog.d("ProfitLossCalculation", "currentProfitLoss:" + currentProfitLoss + " | rLength:" + (int) currentProfitLoss.rLength);
        if (dply.mIsDayProfitLossDataShow) {
            stock.setCurrentProfitLoss(currentProfitLoss);
        } else {
            stock.setCurrentProfitLoss((TNumber) null);
        }
        // Values above 1500 are only logged, and the value stays stored.
        if (currentProfitLoss.doubleValue > 1500.0d) {
            QLog.de("special", "currentProfitLoss error!");
        }
    }

    /**
     * Looks up group data with getGroupStockData and copies its code, name, status and type into a
     * new BaseStockData. Returns null when there is no data.
     */
    private BaseStockData findBaseStockData(String user, ProfitLossData stock) {
        PortfolioStockData dataSource = MyGroupsDataModel.INSTANCE.getGroupStockData(user, stock.getStockCode());
        BaseStockData bsd = null;
        if (dataSource != null) {
            PortfolioStockData data = new PortfolioStockData(dataSource);
            data.mStockPrice = dataSource.mStockPrice;
            data.mStockWaveValue = dataSource.mStockWaveValue;
            data.mStockZsj = dataSource.mStockZsj;
            if (data != null) {
                bsd = new BaseStockData();
                bsd.mStockCode = data.mStockCode;
                bsd.mStockName = data.mStockName;
                bsd.mStockStatus = data.mStockStatus;
                bsd.mStockType = data.mStockType;
            }
        }
        return bsd;
    }

    /**
     * Rejects a null quote and any quote flagged by isKJ, isHBJJ or isLOF, logging the result
     * either way.
     */
    private boolean isValidStock(PortfolioStockData data) {
        if (data == null || data.isKJ() || data.isHBJJ() || data.isLOF()) {
            QLog.d("ProfitLossCalculation", "isValidStocks:false");
            return false;
        }
        QLog.d("ProfitLossCalculation", "isValidStocks:true");
        return true;
    }

    private boolean containsStockCode(ArrayList<String> groupCodes, String stockCode) {
        return groupCodes.contains(stockCode);
    }

    // Rounds half up to the given scale; falls back to Math.round if BigDecimal fails
    private double roundTo(double number, int mode) {
        double double_number = number;
        boolean isSetted = false;
        try {
            // new BigDecimal(double) rounds the exact binary value of the double. For NaN or
            // infinite input it throws NumberFormatException, which is caught as an
            // IllegalArgumentException.
            double_number = new BigDecimal(number).setScale(mode, 4).doubleValue();
            isSetted = true;
        } catch (IllegalArgumentException e) {
        } catch (ArithmeticException e2) {
        } catch (Exception e3) {
        }
        if (isSetted) {
            return double_number;
        }
        // The fallback gives three places when mode is 3 and two places otherwise. Callers here
        // all pass 4, so they get two places. NaN comes back as 0.0 because Math.round(NaN) is 0.
        if (mode == 3) {
            return ((double) Math.round(1000.0d * number)) / 1000.0d;
        }
        return ((double) Math.round(100.0d * number)) / 100.0d;
    }

    /**
     * Sums day profit, market value, float profit, position profit and position cost per market
     * bucket. It then converts the type 2 and type 3 sums by rate and saves four
     * HistorySummaryData rows.
     */
    private void calculateSummary(ArrayList<ProfitLossData> stockList, ExchangeData exchangeData, String user, String accountId) {
        double currentProfit_SH_SZ = 0.0d;
        double currentProfit_HK = 0.0d;
        double currentProfit_US = 0.0d;
        double marketAmount_SH_SZ = 0.0d;
        double marketAmount_HK = 0.0d;
        double marketAmount_US = 0.0d;
        double floatProfit_SH_SZ = 0.0d;
        double floatProfit_HK = 0.0d;
        double floatProfit_US = 0.0d;
        double todayerProfit_SH_SZ = 0.0d;
        double todayerProfit_HK = 0.0d;
        double todayerProfit_US = 0.0d;
        double positionCost_SH_SZ = 0.0d;
        double positionCost_HK = 0.0d;
        double positionCost_US = 0.0d;
        Iterator it = stockList.iterator();
        while (it.hasNext()) {
            ProfitLossData stock = (ProfitLossData) it.next();
            // Types 2 and 3 get their own buckets. Every other type lands in the SH_SZ bucket,
            // which is saved as type 1.
            if (stock.getMarketType() == 2) {
                // A null day profit/loss, from a flagged or hidden stock, adds nothing. The other
                // fields are read without null checks.
                if (stock.getCurrentProfitLoss() != null) {
                    currentProfit_HK += stock.getCurrentProfitLoss().doubleValue;
                }
                marketAmount_HK += stock.getMarketValue().doubleValue;
                floatProfit_HK += stock.getTotalProfitLoss().doubleValue;
                todayerProfit_HK += stock.getChicangProfitLoss().doubleValue;
                // Position cost is the per-share position cost × count, so 100 shares at 10.5 add
                // 1050.
                positionCost_HK += stock.getPositionCost().doubleValue * ((double) stock.getNumbers());
            } else if (stock.getMarketType() == 3) {
                if (stock.getCurrentProfitLoss() != null) {
                    currentProfit_US += stock.getCurrentProfitLoss().doubleValue;
                }
                marketAmount_US += stock.getMarketValue().doubleValue;
                floatProfit_US += stock.getTotalProfitLoss().doubleValue;
                todayerProfit_US += stock.getChicangProfitLoss().doubleValue;
                positionCost_US += stock.getPositionCost().doubleValue * ((double) stock.getNumbers());
            } else {
                if (stock.getCurrentProfitLoss() != null) {
                    currentProfit_SH_SZ += stock.getCurrentProfitLoss().doubleValue;
                }
                marketAmount_SH_SZ += stock.getMarketValue().doubleValue;
                floatProfit_SH_SZ += stock.getTotalProfitLoss().doubleValue;
                todayerProfit_SH_SZ += stock.getChicangProfitLoss().doubleValue;
                positionCost_SH_SZ += stock.getPositionCost().doubleValue * ((double) stock.getNumbers());
            }
        }
        // Per-market rates are taken before conversion. Scaling both sums of a market by one rate
        // would not change them anyway.
        double positionRate_SH_SZ = 0.0d;
        if (positionCost_SH_SZ != 0.0d) {
            positionRate_SH_SZ = todayerProfit_SH_SZ / positionCost_SH_SZ;
        }
        double positionRate_HK = 0.0d;
        if (positionCost_HK != 0.0d) {
            positionRate_HK = todayerProfit_HK / positionCost_HK;
        }
        double positionRate_US = 0.0d;
        if (positionCost_US != 0.0d) {
            positionRate_US = todayerProfit_US / positionCost_US;
        }
        // Missing exchange data, or either missing rate, skips all four summary rows, not just the
        // converted ones.
        if (!(exchangeData == null || exchangeData.getHkToRmb() == null || exchangeData.getUsToRmb() == null)) {
            double hkToRmb = exchangeData.getHkToRmb().doubleValue;
            // A rate below 1e-6, such as 0, is replaced by 1, which leaves the amounts
            // unconverted.
            if (hkToRmb < 1.0E-6d) {
                hkToRmb = 1.0d;
            }
            currentProfit_HK = hkToRmb * currentProfit_HK;
            marketAmount_HK = hkToRmb * marketAmount_HK;
            floatProfit_HK *= hkToRmb;
            todayerProfit_HK *= hkToRmb;
            positionCost_HK *= hkToRmb;
            // From here on, hkToRmb holds the US rate.
            hkToRmb = exchangeData.getUsToRmb().doubleValue;
            if (hkToRmb < 1.0E-6d) {
                hkToRmb = 1.0d;
            }
            currentProfit_US = hkToRmb * currentProfit_US;
            marketAmount_US = hkToRmb * marketAmount_US;
            floatProfit_US *= hkToRmb;
            todayerProfit_US *= hkToRmb;
            positionCost_US *= hkToRmb;
            double currentProfit = (currentProfit_HK + currentProfit_US) + currentProfit_SH_SZ;
            double marketAmount = (marketAmount_HK + marketAmount_US) + marketAmount_SH_SZ;
            double floatProfit = (floatProfit_HK + floatProfit_US) + floatProfit_SH_SZ;
            double todayerProfit = (todayerProfit_HK + todayerProfit_US) + todayerProfit_SH_SZ;
            double positionCost = (positionCost_US + positionCost_HK) + positionCost_SH_SZ;
            double positionRate = 0.0d;
            // The overall rate uses the converted totals. Example: HK 100 over 1000 at rate 0.9
            // gives 90 over 900. Add SH_SZ at 50 over 500, and the total is 140 ÷ 1400 = 0.1.
            if (positionCost != 0.0d) {
                positionRate = todayerProfit / positionCost;
            }
            // Rows are written as type 0 for the overall totals, then types 2, 1 and 3.
            saveSummary(0, currentProfit, marketAmount, floatProfit, todayerProfit, positionRate, user, accountId);
            saveSummary(2, currentProfit_HK, marketAmount_HK, floatProfit_HK, todayerProfit_HK, positionRate_HK, user, accountId);
            saveSummary(1, currentProfit_SH_SZ, marketAmount_SH_SZ, floatProfit_SH_SZ, todayerProfit_SH_SZ, positionRate_SH_SZ, user, accountId);
            saveSummary(3, currentProfit_US, marketAmount_US, floatProfit_US, todayerProfit_US, positionRate_US, user, accountId);
        }
    }

    /**
     * Values are stored through String.valueOf without the 4-place rounding used per stock.
     * chicangProfitLossP receives the position rate.
     */
    private void saveSummary(int type, double currentProfit, double marketAmount, double floatProfit, double todayerProfit, double chicangProfitLossP, String user, String accountId) {
        ProfitLossDatabase pldb = ProfitLossDatabase.getInstance(this.mContext, user, accountId);
        HistorySummaryData summary = new HistorySummaryData();
        summary.setMarketType(type);
        summary.setCurrentProfitLoss(TNumber.stringToNumber(String.valueOf(currentProfit)));
        summary.setMarketValue(TNumber.stringToNumber(String.valueOf(marketAmount)));
        summary.setTotalProfitLoss(TNumber.stringToNumber(String.valueOf(floatProfit)));
        summary.setChicangProfitLoss(TNumber.stringToNumber(String.valueOf(todayerProfit)));
        summary.setChicangProfitLossP(TNumber.stringToNumber(String.valueOf(chicangProfitLossP)));
        pldb.addHistoryStatistics(458752, summary);
    }
}
