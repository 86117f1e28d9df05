/*
 * Holds one shared trade context for the Hong Kong trade screens: the selected stock, its buy and
 * sell prices with lot size and currency, and an order being composed, plus public field pairs and
 * account info. Callers get the object through getInstance, then either set a stock, which drops
 * the old price and order, or fill the order in place with fillTradeOrder. Every reset builds a
 * new default order, so tradeOrder is non-null after construction and after each reset. Only
 * callers read and set the ready flag.
 */
package com.tencent.portfolio.tradehk.util;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.middleware.MidWareAccountInfo;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;
import com.tencent.portfolio.tradehk.model.OrderPrice;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 港股交易数据管理器，用于与港股交易模块共享数据
 */

public class HKTradeDataManager
{
    // 单例
    private static HKTradeDataManager instance;
    // 标志该介质中的数据是否携带了可用的交易相关的数据
    private boolean ready = false;

    private BaseStockData stockData;
    private OrderPrice orderPrice;
    private MidWareTradeOrder tradeOrder;

    public ArrayList<MidWareFieldPair> fieldPairs;
    public MidWareAccountInfo accountInfo;

    private HKTradeDataManager() {
        if (fieldPairs == null) {fieldPairs = new ArrayList<>();}
        if (accountInfo == null) {accountInfo = new MidWareAccountInfo();}
        this.initTradeOrder();
    }

    /**
     * Built lazily on first call; after resetInstance the next call creates a fresh object with
     * empty field pairs, new account info and a default order.
     */
    public static HKTradeDataManager getInstance() {
        if (HKTradeDataManager.instance == null) {
            HKTradeDataManager.instance = new HKTradeDataManager();
        }
        return HKTradeDataManager.instance;
    }

    public static void resetInstance() {
        HKTradeDataManager.instance = null;
    }

    // 截取小数点后几位，int[1-3]
    public static String formatDecimal(int t, double decimal){
        // Going through the double's decimal string means t=2 with 1.005 gives scale 3, rounds
        // half up to 1.01 and prints "1.01", while 3.1 has scale 1, is not rounded and prints
        // "3.10". DecimalFormat rounds half-even by default, so this step fixes half-up; any t
        // other than 1 or 2 prints three places.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(decimal));
        if (bigDecimal.scale() > t) {
            // Rounds half up only when there are more than t digits. doubleValue() keeps the
            // result as a double before it is formatted again.
            decimal = bigDecimal.setScale(t, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        if (t == 1) {
            return new DecimalFormat("0.0").format(decimal);
        } else if (t == 2) {
            return new DecimalFormat("0.00").format(decimal);
        }
        return new DecimalFormat("0.000").format(decimal);
    }

    public boolean getReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Default order: a buy with method ID -1, until fillTradeOrder overwrites them.
     */
    private void initTradeOrder() {
        this.tradeOrder = new MidWareTradeOrder();
        tradeOrder.mIsBuyOrder = true;
        tradeOrder.mOrderMethodID = -1;
    }

    public void setStockData(BaseStockData stockData) {

        if (stockData == null) return;

        // 与已有数据一致
        if (this.stockData != null && this.stockData.equals(stockData)) return;

        // Keeps the buy or sell direction across a stock change: if the order is a sell and a
        // different stock arrives, price and order are dropped and the new order starts as a sell
        // with method -1.
        boolean isBuy = true;
        if (this.tradeOrder != null) {
            isBuy = this.tradeOrder.mIsBuyOrder;
        }
        this.reset();
        this.stockData = stockData;
        this.initTradeOrder();
        this.tradeOrder.mIsBuyOrder = isBuy;
    }

    public void setStockAndOrder(BaseStockData stockData, boolean isBuy, int count) {

        if (stockData == null) return;

        // Unlike setStockData, this resets even for an equal stock and takes direction and count
        // from the arguments.
        this.reset();
        this.stockData = stockData;
        this.initTradeOrder();
        this.tradeOrder.mIsBuyOrder = isBuy;
        this.tradeOrder.mOrderCount = count;
    }

    public MidWareTradeOrder getTradeOrder() {
        return this.tradeOrder;
    }

    public BaseStockData getStockData() {
        return this.stockData;
    }

    public OrderPrice getOrderPrice() {
        return this.orderPrice;
    }

    public void fillTradeOrder(BaseStockData stockData,
                               boolean isBuy, int methodID, String method,
                               double price, int count) {

        // The stock is stored before the null check, so it changes even with no order; name and
        // code are copied only for a non-null stock.
        this.stockData = stockData;
        if (this.tradeOrder == null) return;

        this.tradeOrder.mIsBuyOrder = isBuy;
        this.tradeOrder.mOrderMethodID = methodID;
        this.tradeOrder.mOrderMethodName = method;
        if (stockData != null) {
            this.tradeOrder.mStockName = stockData.mStockName;
            this.tradeOrder.mStockCode = stockData.mStockCode.toString(10);
        }
        this.tradeOrder.mOrderPrice = TPNumber.stringToNumber(String.valueOf(price));
        this.tradeOrder.mOrderCount = count;
    }

    public void setOrderPrice(TPNumber buyPrice, TPNumber sellPrice, int lotSize, String currency) {
        // If either price is null, the previous OrderPrice stays as it was.
        if (buyPrice == null || sellPrice == null) return;

        if (this.orderPrice == null) {
            this.orderPrice = new OrderPrice();
        }

        // Existing TPNumber objects are reused through copy; new ones are built only when none
        // exist yet.
        if (this.orderPrice.buyPrice == null) {
            this.orderPrice.buyPrice = new TPNumber(buyPrice);
        } else {
            this.orderPrice.buyPrice.copy(buyPrice);
        }

        if (this.orderPrice.sellPrice == null) {
            this.orderPrice.sellPrice = new TPNumber(sellPrice);
        } else {
            this.orderPrice.sellPrice.copy(sellPrice);
        }

        this.orderPrice.lotSize = lotSize;
        this.orderPrice.currency = currency;
    }

    public void reset() {

        if (this.stockData != null) {
            this.stockData = null;
        }

        if (this.orderPrice != null) {
            this.orderPrice = null;
        }

        if (this.tradeOrder != null) {
            this.tradeOrder = null;
        }

        // After this, getStockData and getOrderPrice return null until set again, but
        // getTradeOrder returns a default buy order.
        this.initTradeOrder();
    }
}
