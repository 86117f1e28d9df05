package com.tencent.portfolio.market;

/**
 * 个股基金选选页面tab的webView控制接口
 */
public interface IStockAndFundPickTabWebViewManager {
    /**
     * 重加载页面
     */
    public void onPageReload();

    /**
     * 刷新页面
     */
    public void onPageRefresh();
}
