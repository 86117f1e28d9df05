/*
 * Fetches trade quote data for one Hong Kong stock and hands it to a callback, and maps a price to
 * its tick size. requestOrderPrice builds the URL from the market server plus the code, starts a
 * worker thread and sends the request. The inner request class parses the JSON off that thread
 * into an OrderPrice. The success or failure handler then stops the thread, frees the slot and
 * calls the callback once. Only one request runs at a time, and its state is shared through the
 * singleton.
 */
package com.tencent.portfolio.tradehk.model;

import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPriceAssistant implements TPAsyncRequest.TPAsyncRequestCallback {


    public interface OrderPriceCallback {
        void onOrderPriceResult(int retCode, String stockCode, TPNumber buyPrice, TPNumber sellPrice, int lotSize, String currency, String marketStatus);
    }

    private static final String orderPriceUrlPrefix = DomainManager.INSTANCE.getHangqingServer() + "/hk/trade/trade/data?code=";
    private OrderPriceRequest request;
    private OrderPriceCallback callback;
    private String stockCode;


    private static OrderPriceAssistant instance = null;

    /**
     * Created on first use and then reused, so the pending request, callback and stock code are
     * shared by every caller.
     */
    public static OrderPriceAssistant getInstance() {
        if (instance == null) {
            instance = new OrderPriceAssistant();
        }
        return instance;
    }

    private OrderPriceAssistant() {
    }

    public boolean requestOrderPrice(String code, OrderPriceCallback callback) {
        // While a request is in flight, the call returns false and leaves the current callback in
        // place; the slot is freed only by the completion or failure handler.
        if (request != null) {
            return false;
        }
        this.callback = callback;
        stockCode = code;
        String urlStr = orderPriceUrlPrefix + stockCode;
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(urlStr);
        struct.reqHashCode = 101010;
        request = new OrderPriceRequest(this);
        //固定线程名
        request.startHttpThread("syncOrderPrice");
        request.doRequest(struct);
        return true;
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // The thread is stopped and request nulled before the callback runs, so a new request can
        // be started even from inside that callback.
        request.stop_working_thread();
        request = null;
        if (callback != null) {
            int ret;
            // A connection error gives -1, a server request error gives -2, and anything else,
            // such as a parse that returned null, gives -3. Each failure passes null prices, lot
            // size 0 and an empty currency.
            if (requestStruct.connectionCode != 0)    // 网络错误
            {
                ret = -1;
            } else if (requestStruct.requestCode != 0)    // 服务器错误
            {
                ret = -2;
            } else {
                ret = -3;
            }
            QLog.e("HKTrade", "请求" + stockCode + "的行情数据失败");
            callback.onOrderPriceResult(ret, stockCode, null, null, 0, "", null);
            callback = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        request.stop_working_thread();
        request = null;
        QLog.e("HKTrade", "请求" + stockCode + "的行情数据成功");

        if (callback != null) {
            // This is the OrderPrice that inThreadParseResponseData returned on the worker thread.
            OrderPrice orderPriceStuct = (OrderPrice) requestStruct.reqResultObj;
            callback.onOrderPriceResult(0, stockCode, orderPriceStuct.buyPrice, orderPriceStuct.sellPrice, orderPriceStuct.lotSize, orderPriceStuct.currency, orderPriceStuct.marketStatus);
            callback = null;
        }
    }

    /**
     * orderType 0 nudges the price down by 0.0001 and orderType 1 nudges it up, so a price on a
     * band edge takes the lower band's tick for 0 and the upper band's for 1. For example, 10.0
     * with type 0 becomes 9.9999 and gets 0.01, and with type 1 becomes 10.0001 and gets 0.02.
     * Other types use the price unchanged.
     */
    public float getPriceTick(int orderType, float price) {
        double price_slot = price;
        if (orderType == 0) {
            price_slot -= 0.0001;
        } else if (orderType == 1) {
            price_slot += 0.0001;
        }
        // Each band excludes its upper bound; from 5000 upward the tick stays 5.0.
        if (price_slot < 0.25)
            return 0.001f;
        else if (price_slot < 0.5)
            return 0.005f;
        else if (price_slot < 10.0)
            return 0.01f;
        else if (price_slot < 20.0)
            return 0.02f;
        else if (price_slot < 100.0)
            return 0.05f;
        else if (price_slot < 200.0)
            return 0.1f;
        else if (price_slot < 500)
            return 0.2f;
        else if (price_slot < 1000.0)
            return 0.5f;
        else if (price_slot < 2000)
            return 1.0f;
        else if (price_slot < 5000)
            return 2.0f;
        else if (price_slot < 9995)
            return 5.0f;
        else
            return 5.0f;
    }

    private class OrderPriceRequest extends TPAsyncRequest {

        public OrderPriceRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
            super(delegate);
        }

        @Override
        public Object inThreadParseResponseData(int requestCode, String response) {
            try {
                JSONObject responseObject = new JSONObject(response);
                // A nonzero "code" rejects the whole response, while a response without "code" is
                // accepted.
                if (responseObject.has("code")) {
                    int errorCode;
                    errorCode = responseObject.getInt("code");
                    if (errorCode != 0)
                        return null;
                }
                OrderPrice orderPrice = new OrderPrice();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                /*
                0 买入价
                1 卖出价
                3 单笔交易数量
                4 币种
                5 交易市场状态
                 */
                orderPrice.buyPrice = TPNumber.stringToNumber(jsonArray.optString(0));
                orderPrice.sellPrice = TPNumber.stringToNumber(jsonArray.optString(1));
                // Integer.valueOf throws on an empty or non-integer lot size, which lands in the
                // catch below so the method returns null.
                orderPrice.lotSize = Integer.valueOf(jsonArray.optString(3));
                orderPrice.currency = jsonArray.optString(4);
                orderPrice.marketStatus = jsonArray.optString(5);
                return orderPrice;
            } catch (Exception e) {
                // Any parse error, including a missing "data" array, is reported and yields null,
                // which the caller treats as a failed request.
                this.reportException(e);
            }
            return null;
        }


    }

}
