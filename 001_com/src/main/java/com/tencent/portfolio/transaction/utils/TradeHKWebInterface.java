/*
 * Declares the callbacks through which a trade web page asks its host to move to a stock detail
 * page or the trade tab, report finishing with a result code, and adjust pull-to-refresh, back
 * navigation, login, title texts and ID-card photo capture.
 */
package com.tencent.portfolio.transaction.utils;

public interface TradeHKWebInterface {
    /**
     * 跳转到个股详情页
     */
    void gotoStockDetailActivity(String stockCode, String stockName);

    /**
     * 跳转到交易Tab
     */
    void gotoQQStockActivity();

    /**
     * 通知页面操作已完成
     * @param nRet 见TradeHKBusinessConstants中的TRADE_HK_PAGE_FINISH_*
     */
    void noticePageFinished(int nRet);

    /**
     * 设置是否需要拖拽刷新功能
     */
    void showPullRefresh(boolean isShow);

    /**
     * 设置是否可以返回
     */
    void setCangoback(boolean isCanback);

    /**
     * 重新获取登录态
     */
    void refreshLoginTicket();


    void setTitle(String strTitle);

    void setSubTitle(String strTitle);

    void setFunctionButton(String strTitle, String strIcon);

    /**
     * 拍照截取身份证正面或者反面
     */
    void pickImageLevel(String strJson, String strUuid);
}
