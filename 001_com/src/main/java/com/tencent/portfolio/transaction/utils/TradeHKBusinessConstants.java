package com.tencent.portfolio.transaction.utils;

/**
 * 业务使用的常量
 */
public class TradeHKBusinessConstants {
    /**
     * 供跳转到交易Tab详情页与其他页面通信的广播
     */
    public static final String TRADE_HK_BD_STOCK_DETAIL_ACTION = "com.tencent.portfolio.TRADE_HK_BD_STOCK_DETAIL_ACTION";

    /**
     * 接收广播所需权限
     */
    public static final String TRADE_HK_BD_PERMISSION = "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION";


    /**
     * 交易页面webview完成操作的广播
     */
    public static final String TRADE_BD_PAGE_FINISH = "com.tencent.portfolio.TRADE_BD_PAGE_FINISH";

    /**
     * 股票代码
     */
    public static final String BUNDLE_KEY_STOCK_CODE = "bd_key_stock_code";

    /**
     * 股票名称
     */
    public static final String BUNDLE_KEY_STOCK_NAME = "bd_key_stock_name";

    /**
     * webview是否完成操作
     */
    public static final String BUNDLE_KEY_WEBVIEW_FINISHOK = "bd_key_webview_finish_ok";

    /**
     * 来自哪里的webview操作
     */
    public static final String BUNDLE_KEY_WEBVIEW_FROM = "bd_key_webview_from";

    /**
     * webview操作成功
     */
    public static final int TRADE_HK_PAGE_FINISH_OK = 0;

    /**
     * webview操作失败
     */
    public static final int TRADE_HK_PAGE_FINISH_ERROR = -1;
}
