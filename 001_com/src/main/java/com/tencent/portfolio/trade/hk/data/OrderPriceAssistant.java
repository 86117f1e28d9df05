/*
 * Fetches quote data for one stock code over HTTP and reports it once through an
 * OrderPriceCallback, and separately maps a price to its tick size. A single shared instance holds
 * at most one request at a time. requestOrderPrice stores the callback and code and starts an
 * OrderPriceRequest worker thread. Each completion method stops that thread, clears the request
 * and drops the callback after delivering. The response JSON is parsed on the worker thread into
 * an OrderPrice whose fields are passed to the callback.
 */
package com.tencent.portfolio.trade.hk.data;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.report.PMIGReport;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以通过卖1或买1获取报价的工具类
 */
public class OrderPriceAssistant implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Built once when the class loads, from the quote server domain; the stock code is appended to
     * it as given.
     */
    private static final String orderPriceUrlPrefix = DomainManager.INSTANCE.getHangqingServer() + "/hk/trade/trade/data?code=";
    private static OrderPriceAssistant instance;
    private OrderPriceRequest request;
    private OrderPriceCallback callback;
    private String stockCode;

    private OrderPriceAssistant(){
    }

    /**
     * 获取 OrderPriceAssistant实例
     * @return 单例
     */
    public static OrderPriceAssistant getInstance(){
        
        // Created lazily on the first call, so every caller shares the same in-flight request,
        // callback and stock code.
        if( null == instance ){
            instance = new OrderPriceAssistant();
        }
        return instance;
    }

    /**
     * 请求卖1或买1
     *
     * @param stockCode 股票代码
     * @param callback 结果回调
     * @return 已有请求进行中时返回false
     */
    public boolean requestOrderPrice(String stockCode,
                                     OrderPriceCallback callback) {

        // A call made while a request is pending is refused, and its callback is never invoked.
        // The slot frees once either completion method has run.
        if (null != request) {
            return false;
        }

        this.callback = callback;
        this.stockCode = stockCode;

        String url = orderPriceUrlPrefix + stockCode;
        TPAsyncRequest.AsyncRequestStruct rs = new TPAsyncRequest.AsyncRequestStruct();
        rs.url = PMIGReport.combineUrl(url);
        rs.reqHashCode = 101010;

        request = new OrderPriceRequest(this);
        request.startHttpThread("syncOrderPrice");
        request.doRequest(rs);

        return true;
    }

    /**
     * 根规定的政策，获取价格对应的tick值
     *
     * @param mode
     *            0:向下采样；1：向上采样；其他：不调整;
     * @param price 价格
     * @return tick值
     */
    public float getPriceTick(int mode, float price) {
        // Nudging the price slightly down or up before the band lookup lets a price on a band edge
        // take the tick of the band below or above it. For example, 10.0 with mode 0 becomes
        // 9.9999 and gives 0.010; with mode 1 it becomes 10.0001 and gives 0.020; with any other
        // mode it stays 10.0 and gives 0.020.
        double targetRp = price;
        if (mode == 0) {
            targetRp -= 0.0001;
        } else if (mode == 1) {
            targetRp += 0.0001;
        }
        float gap = 0.0f;
        if (targetRp < 0.25) {
            gap = 0.001f;
        } else if (targetRp < 0.5) {
            gap = 0.005f;
        } else if (targetRp < 10) {
            gap = 0.010f;
        } else if (targetRp < 20) {
            gap = 0.020f;
        } else if (targetRp < 100) {
            gap = 0.050f;
        } else if (targetRp < 200) {
            gap = 0.1f;
        } else if (targetRp < 500) {
            gap = 0.2f;
        } else if (targetRp < 1000) {
            gap = 0.5f;
        } else if (targetRp < 2000) {
            gap = 1f;
        } else if (targetRp < 5000) {
            gap = 2f;
        } else if (targetRp < 9995) {
            gap = 5f;
        } else {
            gap = 5f;
        }
        return gap;
    }

    //////////////////////// RequestCallBack method /////////////////////////////
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct as) {

        request.stop_working_thread();
        // Clearing the request here is what lets requestOrderPrice accept its next call.
        request = null;

        if (null != callback) {
            // The result is -1 when connectionCode is nonzero, -2 when requestCode is nonzero, and
            // -3 otherwise. Prices, quote type and remark come back null or empty, and the count
            // comes back as zero.
            int resultCode = 0;
            if (as.connectionCode != 0) {
                resultCode = -1;
            } else if (as.requestCode != 0) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            QLog.e("HKTrade", "请求" + stockCode + "的行情数据失败");
            callback.onOrderPriceResult(resultCode, stockCode, null, null, 0, "", null);
            callback = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct as) {

        request.stop_working_thread();
        request = null;

        QLog.e("HKTrade", "请求" + stockCode + "的行情数据成功");

        if (null != callback) {

            // The parsed fields go out by position: reference price in the askPrice slot, price
            // change in bidPrice, lot size as shareCount, quote type as askLot and remark as
            // bidLot.
            OrderPrice op = (OrderPrice) as.reqResultObj;
            callback.onOrderPriceResult(0, stockCode, op.referencePrice, op.priceChange,
                    op.lotSize, op.quoteType, op.remark);
            callback = null;
        }
    }

    /////////////////////// inner request //////////////////////////////////
    private class OrderPriceRequest extends TPAsyncRequest {

        public OrderPriceRequest(TPAsyncRequestCallback callback) {
            super(callback);
        }

        @Override
        public Object inThreadParseResponseData(int urlKey, String dataObj) {
            try {

                JSONObject datasJson = new JSONObject(dataObj);
                // A response with no code key is accepted; only a code that is present and nonzero
                // makes the parse return null.
                if (datasJson.has("code")) {
                    int code = datasJson.getInt("code");
                    if (code != 0) {
                        return null;
                    }
                }
                OrderPrice op = new OrderPrice();

                // Array slots 0, 1, 3, 4 and 5 are read, and slot 2 is skipped. A missing or
                // non-numeric slot 3 makes Integer.valueOf throw, which the catch below reports
                // and turns into a null result.
                JSONArray dataArray = datasJson.getJSONArray("data");
                op.referencePrice = TPNumber.stringToNumber(dataArray
                        .optString(0));
                op.priceChange = TPNumber.stringToNumber(dataArray
                        .optString(1));
                op.lotSize = Integer.valueOf(dataArray
                        .optString(3));
                op.quoteType = dataArray
                        .optString(4);
                op.remark = dataArray
                        .optString(5);

                return op;
            } catch (Exception e) {
                reportException(e);
                return null;
            }
        }

    }

    /**
     * 委托价格回调
     */
    public interface OrderPriceCallback {
        public void onOrderPriceResult(int resultCode, String stockCode,
                TPNumber askPrice, TPNumber bidPrice, int shareCount, String askLot, String bidLot);
    }
}
