package com.tencent.portfolio.common;

/**
 * Holds string keys that name timers, polling tasks and touch-line refreshes; each value must stay
 * unique, since a key is only useful if it picks out exactly one task.
 */
@SuppressWarnings("ALL")
public class AppConstDef {
    /**
     * Name of the word-list database file, kept apart from the timer keys that follow.
     */
    public static final String KWORDDBNAME = "word.db"; //词库数据库名称

    // message box notification.
    public static final String KMESSAGE_BOX_REMINDER = "message_box_reminder_refresh";

    // the constant about toast showed time controller
    public static final String KToastTimerRefresh = "viewcontroller_toast_timer_check";

    // The constant about activity background and return check
    public static final String KMarketStatusRefresh = "pageview_marketstatus_check";

    // The constant about timer refresh for stock page
    public static final String KStokPageTimerRefresh = "stockpage_setting_timer_refresh";
    // The constant about timer refresh for Market Price page
    public static final String KMarketPriceTimerRefresh = "marketprice_setting_timer_refresh";
    // The constant about timer refresh for Market V2 page
    public static final String KMarketV2SecondPageTimerRefresh = "market_v2_sencondPage_setting_timer_refresh";
    // The constant about timer refresh for Market NewsLiveBroadcast page
    public static final String KNewsLiveBroadcastTimerRefresh = "newslivebroadcast_setting_timer_refresh";

    // The constant for Market Page Only HK/HS/US /U.K.ALL_INDICATOR Page
    public static final String MARKET_HS_ALL_INDICATOR_TIMER_REFRESH = "market_hs_all_indicator_timer_refresh";
    /**
     * Each market has its own key, so the refresh for one market can be started or stopped without
     * affecting the others.
     */
    public static final String MARKET_US_ALL_INDICATOR_TIMER_REFRESH = "market_us_all_indicator_timer_refresh";
    public static final String MARKET_HK_ALL_INDICATOR_TIMER_REFRESH = "market_hk_all_indicator_timer_refresh";
    public static final String MARKET_SH_KCB_ALL_INDICATOR_TIMER_REFRESH = "market_sh_kcb_all_indicator_timer_refresh";
    public static final String MARKET_UK_ALL_INDICATOR_TIMER_REFRESH = "market_uk_all_indicator_timer_refresh";


    // The constant about timer refresh for PortFolio page
    public static final String KPortfolioTimerRefresh = "portfolio_setting_timer_refresh";



    // The constant about timer refresh for PortFolio page(in Horizontal)
    public static final String KPortfolioHorizontalTimerRefresh = "portfolio_setting_horizontal_timer_refresh";
    // The constant about timer refresh for the polling page(TodayTrendFundflowNewFragment) of FundFlow
    public static final String HK_TODAY_TREND_POLLING_TASK = "hk_today_trend_polling_task";

    // The constant about timer refresh for the polling page(HS_TodayTrendFundflowOwnerFragment) of FundFlow
    public static final String HS_TODAY_TREND_POLLING_TASK = "hs_today_trend_polling_task";

    // The constant about timer refresh for the polling page(HSPortfolioTodayTrendFragment) of FundFlow
    public static final String HS_PT_FUNDTAB_POLLING_TASK = "hs_pt_fundtab_polling_task";

    // The constant about timer refresh for PortFolio page of transaction module
    public static final String KTransactionCheckPhoneTimerRefresh = "transaction_checkphone_timer_refresh";


    // The constant about weixin  token timer refresh
    public static final String KWXTokenRefresh = "weixin_token_timer_refresh";
    // The constant about live wall berise SendMsg refresh
    public static final String KLiveTimerRefresh = "live_timer_refresh";
    // The constant about owner live wall  refresh
    public static final String KLiveOwnerTimerRefresh = "live_owner_timer_refresh";
    // The constant about PORTFOLIO weixin  token timer refresh
    public static final String KPORTFOLIOWXTokenRefresh = "portfolio_weixin_token_timer_refresh";

    //the constant about 自选首页页面的交易小结视频，定时拉取数据
    public static final String KAccountVideoTimerRefresh = "account_video_timer_refresh";
    //the constant about 聊天室页面信息定时拉取
    public static final String KChatTimerRefresh = "chat_timer_refresh";

    // The constant about socialmodule_dataPoll_refresh
    public static final String KSocialDataPollRefresh = "social_dataPoll_refresh";
    //The constant about video_chat_timer_refresh
    public static final String KVideoChatTimerRefresh = "video_chat_timer_refresh";


    // The constant about socialmodule_rssList_QT_refresh
    public static final String KSocialRssListQTRefresh = "social_rssList_QT_refresh";

    //The constant about delay_quit_app
    public static final String KTaskDelayQuit = "delay_quit_app";

    //The constant about chat_getMsgBySeesion_refresh
    public static final String KLetterGetMsgBySessionRefresh = "letter_getMsgBySeesion_refresh";

    //The constant about chat_getNewSession_refresh
    public static final String KLetterGetNewSessionRefresh = "letter_getNewSession_refresh";

    // The constant about retry_update_portfolio_adapterdata
    public static final String KRetryUpdatePortfolioAdapterData = "retry_update_portfolio_adapter_data";


    // The constant about retry_switch_to_guest_adapterdata
    public static final String KRetrySwitchToGuestAdapterData = "retry_switch_to_guest_adapter_data";

    // The constant for market_kcb_main_page_auto_refresh  科创板   脉搏
    public static final String KMarketKcbMainPageAutoRefresh = "market_kcb_main_page_auto_refresh";
    // The constant for hs_zs_cje_cjl_popup_auto_refresh  沪深指数  成交额、成交量  沪深京 合计
    public static final String KHsZsCjeCjlPopupAutoRefresh = "hs_zs_cje_cjl_popup_auto_refresh";


    /**
     * A plain int, unlike the string keys around it; it sits next to the level-two polling key
     * below.
     */
    public static final int POLLING_HS_LEVEL_TWO_FREQUENCY = 9;
    // A股二级行情
    public static final String POLLING_HS_LEVEL_TWO_TIGHT = "polling_hs_level_two_tight";

    //The constant about Dot Timer Refresh
    public static final String GROUP_HEADER_DOT_TIMER_REFRESH = "group_header_dot_timer_refresh";

    //GroupsHeaderNew 分组盈亏-自选分组-自定义排列(篮子股)屏幕右上角小红点 小于2周要刷新。 增加定时器控制刷新
    public static final long GROUPS_HEADER_DOT_EXPIRED_TIME = 14 * 24 * 60 * 60 * 1000;  // 2周超时
    /**
     * Interval used alongside the two-week expiry above; it is a float, unlike the long
     * millisecond expiry.
     */
    public static final float GROUPS_HEADER_DOT_TIME_INTERVAL = 15;

    /**
     * A key prefix, not a whole key; callers append their own suffix after the trailing dash.
     */
    public static final String PROMOTE_DATA_KEY = "PromoteDataKey-";//广点通渠道Key

    /**
     * Key for the polling timer of the convertible-bond info view.
     */
    public static final String HS_GP_KZZ_INFO_VIEW_POLLING_TIME = "hs_kzz_info_view_polling_time";

    /**
     * Key for the task that retries the broker list request after it fails.
     */
    public static final String RETRY_BROKERS_LIST_REQUEST = "retry_brokers_list_request";       // 重试 请求券商列表
    //The constant about profit_loss_bar_line TouchLine time refresh
    public static final String PROFIT_LOSS_BAR_LINE_TOUCH_LINE_TIME = "profit_loss_bar_line_touch_line_time";

    /**
     * The horizontal and vertical chart layouts use separate keys, so the touch-line timer of one
     * never cancels the other's.
     */
    public static final String KGRAPHIC_HORI_TOUCHLINETIME = "portfolio_graphic_hori_touchline_time";
    public static final String KGRAPHICTOUCHLINETIME = "portfolio_graphic_touchline_time";

    public static final String HS_PT_NEWS_HOTSPOT_TOUCH_LINE_TIME = "hs_pt_news_hotspot_touch_line_time";

    //The constant about 个股页_诊股_经营状况_涉及到多个view触摸  time refresh
    public static final String INDICATOR_DETAIL_TOUCH_RECTANGLE_TIME = "indicator_detail_touch_rectangle_time";

    // The constant about 个股页_港股_(短期趋势 市场情绪 资金流向 主力动向 筹码分布 分时资金 历史资金)十字共振 time refresh （新股东结构）
    public static final String HS_TODAY_TREND_TOUCH_LINE_TIME = "hs_fund_flow_today_trend_touch_line_time";
    /**
     * The today and history charts for HS and HK each get their own key, so their crosshair timers
     * run independently.
     */
    public static final String HK_TODAY_TREND_TOUCH_LINE_TIME = "hk_fund_flow_today_trend_touch_line_time";
    public static final String HS_HISTORY_TREND_TOUCH_LINE_TIME = "hs_fund_flow_history_trend_touch_line_time";
    public static final String HK_HISTORY_TREND_TOUCH_LINE_TIME = "hk_fund_flow_history_trend_touch_line_time";

    // The constant about 个股页_港股_综 量价  time refresh
    public static final String HK_SHORT_SALE_RATIO_TOUCH_LINE_TIME = "hk_short_sale_ratio_touch_line_time";        // 沽空比率
    /**
     * Key for the touch-line timer of the short-selling holdings chart.
     */
    public static final String HK_SHORT_STOCK_HOLDING_TOUCH_LINE_TIME = "hk_short_stock_holding_touch_line_time";  // 沽空持仓

    // The constant about 个股页_诊股_股价变化(沪深) time refresh
    public static final String HS_DIAGNOSIS_STOCK_QUOTE_CHANGE_TOUCH_LINE_TIME = "hs_diagnosis_stock_quote_change_touch_line_time";

    /**
     * Key for the touch-line timer of the diagnosis indicator chart.
     */
    public static final String HS_DIAGNOSIS_INDICATOR_TOUCH_LINE_TIME = "hs_diagnosis_indicator_touch_line_time";

    // The constant about 个股页-诊股-支撑压力action刷新
    public static final String HS_DIAGNOSIS_PRESS_SUPPORT_TOUCH_LINE_TIME = "hs_diagnosis_press_support_touch_line_time";

    /**
     * Key for the price refresh timer on the stock profit and loss view.
     */
    public static final String K_STOCK_PROFIT_LOSS_PRICETIMERREFRESH = "stock_profit_loss_price_timer_refresh";

    //可转债排行指标
    public static final String MARKET_HS_BONDS_RANK_TIMER_REFRESH = "market_hs_bonds_rank_timer_refresh";
}
