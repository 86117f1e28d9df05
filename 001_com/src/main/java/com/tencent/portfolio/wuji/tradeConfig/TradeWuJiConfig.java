/*
 * Requests the trade config through WujiCallCenter and forwards the result to a ConfigCallback
 * unchanged. On success the result object is cast to TradeConfigsResponse and handed to
 * onResponse. On failure onFailed is called. Nothing is stored here, and a null listener drops
 * both outcomes.
 */
package com.tencent.portfolio.wuji.tradeConfig;

import com.tencent.portfolio.wuji.WujiAppId;
import com.tencent.portfolio.wuji.WujiCallCenter;
import com.tencent.portfolio.wuji.WujiParam;
import com.tencent.portfolio.wuji.WujiSchemaId;

public enum  TradeWuJiConfig {

    INSTANCE;

    /**
     * The callback is used as a raw type, so onResponse receives the TradeConfigsResponse as T
     * with no compile-time check of the listener's type argument.
     */
    public void requestConfig(final ConfigCallback listener) {
        final WujiParam param = new WujiParam.Builder(WujiAppId.BASE, WujiSchemaId.APP_TRADE_CONFIG)
                .setCacheKey("app_trade_config").build();
        WujiCallCenter.INSTANCE.requestConfig(param, new WujiCallCenter.WujiCallback() {
            @Override
            public void onSuccess(String key, Object object) {
                handleTradeResponse(key, (TradeConfigsResponse) object);
            }

            public void handleTradeResponse(String key, TradeConfigsResponse response) {
                //数据解析
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null ) {
                    listener.onFailed();
                }
            }
        });
    }
    public interface ConfigCallback<T> {
        void onFailed();
        void onResponse(T response);
    }
}
