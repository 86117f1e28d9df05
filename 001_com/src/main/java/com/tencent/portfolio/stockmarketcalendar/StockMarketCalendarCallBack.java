package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.portfolio.market.data.StockMarketCalendarExtraDataBean;

import java.util.List;

/**
 * 财经日历 停牌 复牌 共用的callback
 */
public interface StockMarketCalendarCallBack {
    /**
     * 获取选择日期
     */
    String getSelectedDate();

    /**
     * 更新头部数据
     */
    void updateHeaderData(List<StockMarketCalendarExtraDataBean> extraData);

    /**
     * 是否显示loding
     *
     * @param show true:显示 false:不显示
     */
    void showLoading(boolean show);

    /**
     * 请求失败时，调用该接口返回状态
     *
     * @param msg 错误的信息
     */
    void requestOperationComplete(String msg);

}
