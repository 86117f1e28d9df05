/*
 * Central string constants for the hybrid package subsystem. They hold the SDK version sent with
 * both package-info requests, the ids that name each downloadable web package, bundled asset pages
 * used for local tests, and two load-mode flags. SHYPackageManager reads the version when it
 * builds request URLs and reads LOAD_BY_CLICK when it first records a downloaded package.
 */
package com.example.funcshymodule.packagemanage;

public class SHYPackageManageConstant {
    /**
     * Unlike the constants below, this value is a key name and not a com.tencent.shy package id.
     */
    public static final String SHY_APP_ID = "shyAppID";

    public static class Version {
        /**
         * Appended as the sdkVer query parameter of both the all-packages and single-package info
         * URLs, so the server sees this value on every update check.
         */
        public static final String SHY_SDK_VERSION = "3.53";
    }

    //自选股配置
    public static final String NEWS_PACKAGE_NAME = "com.tencent.shy.news_zixuangu";
    /**
     * Each package id here serves as the appid in SHYPackageManager, so it is the DB key, part of
     * the download path and the local broadcast action, and it must match the server's appid
     * exactly, including case (as in DUOKONGDETAIL).
     */
    public static final String NEWS_DAXIN_CALENDAE_PACKAGE_NAME = "com.tencent.shy.daxin_calendar";
    //1.个股详情页：聊天室
    public static final String COMMENT_SYSTEM_PACKAGE_NAME = "com.tencent.shy.commentSystem";
    //2.个股详情页：个股诊断
    public static final String DIAGNOSE_STOCK_PACKAGE_NAME = "com.tencent.shy.diagnoseStock";
    //3.专栏、日历
    public static final String NEWS_LIST_PACKAGE_NAME = "com.tencent.shy.news_list_zixuangu";
    /**
     * Event-list variant of the news package, kept separate from the plain news list id above.
     */
    public static final String NEWS_BIG_EVENT_PACKAGE_NAME = "com.tencent.shy.news_event_zixuangu";
    //     专题日历
    public static final String NEWS_SPECIAL_LIST_PACKAGE_NAME = "com.tencent.shy.news_subject_zixuangu";

    /**
     * Holds the same string as NEWS_SPECIAL_LIST_PACKAGE_NAME, so both names resolve to one
     * package, one stored record and one broadcast action.
     */
    public static final String NEWS_SUBJECT_PACKAGE_NAME = "com.tencent.shy.news_subject_zixuangu";
    /**
     * News list variant for OM content, with its own package id.
     */
    public static final String NEWS_OM_NEWS_LIST_PACKAGE_NAME = "com.tencent.shy.news_om_zixuangu";
    //4.互动直播列表
    public static final String LIVE_COMBINE_PACKAGE_NAME = "com.tencent.shy.live_combine";
    //5.圈圈详情 ｜com.tencent.shy.personalOpinion
    public static final String PERSONAL_OPINION_PACKAGE_NAME = "com.tencent.shy.personalOpinion";
    //6.大盘指数
    public static final String MARKET_OVERVIEW_PACKAGE_NAME = "com.tencent.shy.market_overview";
    //7.大盘大事
    public static final String MARKET_CHANGE_PACKAGE_NAME = "com.tencent.shy.market_change";
    //8.资金动向 ｜com.tencent.shy.fund
    public static final String FUND_PACKAGE_NAME = "com.tencent.shy.fund";
    //9.自选股聪明钱 ｜com.tencent.shy.zixuanAnalyse
    public static final String ZIXUAN_ANALYSIS_PACKAGE_NAME = "com.tencent.shy.zixuanAnalyse";
    //10.大盘行业排名 ｜com.tencent.shy.rank_position
    public static final String INDUSTRY_RANK_PACKAGE_NAME = "com.tencent.shy.rank_position";
    //11.自选股多空对决 ｜com.tencent.shy.DUOKONGDETAIL
    public static final String BULLISH_BEARISH_PACKAGE_NAME = "com.tencent.shy.DUOKONGDETAIL";
    //增配个股详情
    //12.程序化订单（大宗交易） ｜com.tencent.shy.largeExange
    public static final String LARGE_EXCHAGE_PACKAGE_NAME = "com.tencent.shy.largeExange";
    //13.龙虎榜 ｜com.tencent.shy.lhb_combine
    public static final String LHB_PACKAGE_NAME = "com.tencent.shy.lhb_combine";
    //14.机构评级 ｜com.tencent.shy.research
    public static final String STOCK_INSTITUTION_RESEARCH_PACKAGE_NAME = "com.tencent.shy.research";
    //15.妖股详情（科学家、游资动向） ｜com.tencent.shy.securityCode
    public static final String SECORITYCODE_PACKAGE_NAME = "com.tencent.shy.securityCode";
    //16.热度详情（全市场） ｜com.tencent.shy.popularization
    public static final String POPULARIZATION_PACKAGE_NAME = "com.tencent.shy.popularization";
    //17.财报解读 ｜com.tencent.shy.hq_earn_season
    public static final String EARNINGS_SEASON_PACKAGE_NAME = "com.tencent.shy.hq_earn_season";
    //18.个股百科 ｜com.tencent.shy.stock_wiki
    public static final String STOCK_BAIKE_PACKAGE_NAME = "com.tencent.shy.stock_wiki";

    //核心策略-补仓
    public static final String HALF_EDITOR_PACKAGE_NAME = "com.tencent.shy.half_editor";
    //核心策略-搜索
    public static final String SEARCH_AI_PACKAGE_NAME = "com.tencent.shy.search_ai";
    /**
     * Package id for the message pages. It has no section heading of its own.
     */
    public static final String MESSAGE_PACKAGE_NAME = "com.tencent.shy.message";
    // MARK: 两融相关
    public static final String MARGIN_TRADING_PACKAGE_NAME = "com.tencent.shy.rzrq";

    // MARK: 股票卡片（个股动态、风险箱）
    public static final String STOCKCARD_RISK_PACKAGE_NAME = "com.tencent.shy.stockcard_risk";

    // MARK: 股票卡片（股票选指）
    public static final String STOCK_PICKING_IINDEX_PACKAGE_NAME = "com.tencent.shy.stockcard_index";

    // MARK: 股票卡片（ai问财财报）
    public static final String AI_FINANCIAL_REPORT_PACKAGE_NAME = "com.tencent.shy.ai_financial_report";

    // MARK: 级差
    public static final String LEVEL_TWO_PAY_PACKAGE_NAME = "com.tencent.shy.level2";

    // MARK: 大盘 港股
    public static final String MARKET_TSYB_PACKAGE_NAME = "com.tencent.shy.stockcard_supplier";
    /**
     * Grouped under the market heading, but it is a separate package id from the supplier card
     * above it.
     */
    public static final String STOCK_EXCHANGE_DETAIL_PACKAGE_NAME = "com.tencent.shy.stock_exchange_detail";

    // MARK: 活动红包包
    public static final String HUODONG_HONGBAO_PACKAGE_NAME = "com.tencent.shy.taskredpack";

    // MARK: 新手红包包
    public static final String HONGBAO_NEWTASK_PACKAGE_NAME = "com.tencent.shy.newtaskredpack";
    /**
     * Placed after the new-user red packet id, but it names the change-event list package.
     */
    public static final String EVENT_LIST_PACKAGE_NAME = "com.tencent.shy.change_event";

    //截图离线包启动时 本地资源测试
    public static final String NEWS_LOCAL_PACKAGE_NAME = "android_asset/shy/news/page-frame.html";
    public static final String NEWS_LOCAL_SPECIAL_LIST_PACKAGE_NAME = "android_asset/shy/newsspeciallist/page-frame.html";
    public static final String NEWS_LOCAL_OM_TEST_PACKAGE_NAME = "android_asset/shy/omtest/page-frame.html";
    /**
     * Load-mode flag. Its value "1" equals the opportunity value that the startup prefetch in
     * SHYPackageManager selects for Wi-Fi download.
     */
    public static final String LOAD_BY_STRAT = "1";
    /**
     * Mode written when a downloaded package is first inserted into the DB. Later updates to the
     * same app pass null in that position.
     */
    public static final String LOAD_BY_CLICK = "0";//默认值


}
