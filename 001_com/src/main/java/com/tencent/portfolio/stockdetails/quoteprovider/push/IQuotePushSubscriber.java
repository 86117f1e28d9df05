package com.tencent.portfolio.stockdetails.quoteprovider.push;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;

import java.util.List;

public interface IQuotePushSubscriber<T> {

    /**
     * This is read once, when the interface is initialised. It controls the push debug logs of
     * every subscriber.
     */
    boolean printLogEnabled = PConfigurationCore.__print_quote_push_web_socket_log;

    /**
     * 订阅行情
     * @param baseStockData 订阅的股票代码
     * @param pushCodeConfig 订阅的推送类型
     * @return 订阅的代码
     */
    List<String> subscribePush(BaseStockData baseStockData, T pushCodeConfig);

    /**
     * 取消订阅行情
     */
    void unSubscribePush();

    /**
     * 获取当前价格
     * @return 当前价格
     */
    TNumber currentStockPrice();

    /**
     * 看这个订阅者是否订阅行情
     * @return 是否订阅行情
     */
    boolean subscribed();
}
