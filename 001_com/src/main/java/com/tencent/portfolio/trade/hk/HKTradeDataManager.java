/*
 * Keeps, in one lazily created shared instance, the trade order being prepared: the chosen stock,
 * an OrderPrice and a MidWareTradeOrder. Switching stock through setStockData or setStockOrder
 * runs reset, which drops the stock and price and builds a fresh order, while updateTradeOrder and
 * setOrderPrice overwrite values in place. Because the constructor and reset both end in
 * resetTradeOrder, getTradeOrder returns a non-null order in the code shown. clearInstance
 * discards the instance, so the next getInstance call starts from an empty state.
 */
package com.tencent.portfolio.trade.hk;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hk.data.OrderPrice;
import com.tencent.portfolio.trade.middleware.MidWareAccountInfo;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HKTradeDataManager {
    private static HKTradeDataManager instance;
    private BaseStockData stockData;
    private OrderPrice orderPrice;
    private MidWareTradeOrder tradeOrder;
    private boolean flag = false;
    /**
     * Public and created once in the constructor; reset does not clear fieldPairs or accountInfo,
     * so they survive stock changes until clearInstance.
     */
    public ArrayList<MidWareFieldPair> fieldPairs;
    public MidWareAccountInfo accountInfo;

    private HKTradeDataManager() {
        if (fieldPairs == null) {
            fieldPairs = new ArrayList<>();
        }

        if (accountInfo == null) {
            accountInfo = new MidWareAccountInfo();
        }
        resetTradeOrder();
    }

    public static HKTradeDataManager getInstance() {
        if (instance == null) {
            instance = new HKTradeDataManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    // 格式化数字
    public static String formatNumber(int accuracy, double number) {
        // String.valueOf gives the shortest decimal text of the double, so the scale counts only
        // the digits that text shows; for example, 1.005 has scale 3.
        BigDecimal b = new BigDecimal(String.valueOf(number));
        // Rounds half-up only when there are more digits than wanted, because DecimalFormat alone
        // rounds half-even. With accuracy 2, 1.005 becomes 1.01, while 1.5 keeps scale 1 and is
        // padded to "1.50".
        if (b.scale() > accuracy) {
            // The rounded value is kept as a double, so it is not narrowed to float before it is
            // formatted.
            number = b.setScale(accuracy, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        DecimalFormat df;
        if (accuracy == 1) {
            df = new DecimalFormat("0.0");
            return df.format(number);
        } else if (accuracy == 2) {
            df = new DecimalFormat("0.00");
            return df.format(number);
        } else {
            df = new DecimalFormat("0.000");
            return df.format(number);
        }
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Builds a new order marked as a buy with method ID -1; every other field keeps
     * MidWareTradeOrder's defaults.
     */
    private void resetTradeOrder() {
        tradeOrder = new MidWareTradeOrder();
        tradeOrder.mIsBuyOrder = true;
        tradeOrder.mOrderMethodID = -1;
    }

    public void setStockData(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }

        // Selecting an equal stock again keeps the current order and price as they are.
        if (this.stockData != null && this.stockData.equals(stockData)) {
            // 简单按股票判断一下是否切换了股票
            return;
        }

        // 简单记忆上次股票的买入卖出属性
        boolean pre_is_buy = true;
        // The direction is read before reset discards the old order, so it can be restored on the
        // new one below.
        if (tradeOrder != null) {
            pre_is_buy = tradeOrder.mIsBuyOrder;
        }
        reset();

        this.stockData = stockData;
        resetTradeOrder();
        tradeOrder.mIsBuyOrder = pre_is_buy;
    }

    /**
     * Unlike setStockData, this resets even when the stock is unchanged, and it sets both
     * direction and order count on the fresh order.
     */
    public void setStockOrder(BaseStockData stockData, boolean isBuy, int orderCount) {
        if (stockData == null) {
            return;
        }
        reset();

        this.stockData = stockData;
        resetTradeOrder();
        tradeOrder.mIsBuyOrder = isBuy;
        tradeOrder.mOrderCount = orderCount;
    }

    public MidWareTradeOrder getTradeOrder() {
        return tradeOrder;
    }

    public BaseStockData getStockData() {
        return stockData;
    }

    public OrderPrice getOrderPrice() {
        return orderPrice;
    }

    public void updateTradeOrder(
            BaseStockData stockData,
            boolean isBuy,
            int orderMethodID,
            String orderMethodName,
            double orderPrice,
            int orderCount) {
        this.stockData = stockData;

        if (tradeOrder == null) {
            return;
        }
        tradeOrder.mIsBuyOrder = isBuy;
        tradeOrder.mOrderMethodID = orderMethodID;
        tradeOrder.mOrderMethodName = orderMethodName;

        if (stockData != null) {
            tradeOrder.mStockName = stockData.mStockName;
            tradeOrder.mStockCode = stockData.mStockCode.toString(10);
        }

        // The double goes through its decimal text before parsing; for example, 12.5 becomes
        // "12.5".
        tradeOrder.mOrderPrice = TPNumber.stringToNumber(String.valueOf(orderPrice));
        tradeOrder.mOrderCount = orderCount;
    }

    /**
     * A null price or count leaves the previous OrderPrice untouched. Existing TPNumber fields are
     * updated with copy rather than replaced, and the mapping is price to referencePrice, count to
     * priceChange, orderType to lotSize and name to quoteType.
     */
    public void setOrderPrice(TPNumber price, TPNumber count, int orderType, String name) {
        if (price == null || count == null) {
            return;
        }

        if (this.orderPrice == null) {
            this.orderPrice = new OrderPrice();
        }
        if (this.orderPrice.referencePrice == null) {
            this.orderPrice.referencePrice = new TPNumber(price);
        } else {
            this.orderPrice.referencePrice.copy(price);
        }
        if (this.orderPrice.priceChange == null) {
            this.orderPrice.priceChange = new TPNumber(count);
        } else {
            this.orderPrice.priceChange.copy(count);
        }
        this.orderPrice.lotSize = orderType;
        this.orderPrice.quoteType = name;
    }

    /**
     * Drops stock and price and replaces the order with a fresh buy order; flag, fieldPairs and
     * accountInfo are kept.
     */
    public void reset() {
        if (stockData != null) {
            stockData = null;
        }
        if (orderPrice != null) {
            orderPrice = null;
        }

        if (tradeOrder != null) {
            tradeOrder = null;
        }
        resetTradeOrder();
    }
}
