/*
 * Holds the endpoint addresses used by the transaction module, as plain string constants with no
 * logic. Most endpoints come as a pair that shares the same path: a production address over https
 * and a test address over http on a separate test host. The caller picks one constant of each pair
 * by environment. A few entries are relative paths or carry a format placeholder, and they need a
 * host or an argument supplied before they can be requested.
 */
package com.tencent.portfolio.transaction.utils;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * the Java compiler copies into every class that reads it. After a value changes, the classes that
 * use it must be recompiled or they keep the old text.
 */
public class TransactionUrlConstants {
    /*
     * 获取资产信息
     */
    public final static String GET_ASSET_INFO_URL_FORMAL = "https://trade.example/trade/Trade/getAssetInfo";
    /**
     * The test variant differs from the production one only in host and scheme. Keep the path the
     * same in both when adding or renaming an endpoint, so both environments hit the same action.
     */
    public final static String GET_ASSET_INFO_URL_TEST = "http://test.trade.example/trade/Trade/getAssetInfo";

    public final static String GET_ASSET_DRAWABLE_URL_FORMAL = "https://trade.example/trade/Trade/getAssetDrawable";
    public final static String GET_ASSET_DRAWABLE_URL_TEST = "http://test.trade.example/trade/Trade/getAssetDrawable";

    /*
     * 获取涨跌停
     */
    public final static String GET_STOCK_RISK_NOTICE = "https://trade.example/trade/Trade/getStockNotice";
    /**
     * This pair breaks the FORMAL/TEST naming: the production constant has no suffix, so a search
     * for _URL_FORMAL will not find it.
     */
    public final static String GET_STOCK_RISK_NOTICE_TEST = "http://test.trade.example/trade/Trade/getStockNotice";

    /*
     * 获取最大可委托数量
     */
    public final static String GET_MAX_DEAL_AMOUNT_URL_FORMAL = "https://trade.example/trade/Trade/getMaxDealAmount";
    public final static String GET_MAX_DEAL_AMOUNT_URL_TEST = "http://test.trade.example/trade/Trade/getMaxDealAmount";

    /*
     * 获取最大可委托数量
     */
    public final static String GET_MULTI_MAX_DEAL_AMOUNT_URL_FORMAL = "https://trade.example/trade/Trade/getMultiMaxDealAmount";
    /**
     * Same header comment as the pair above, but this path is getMultiMaxDealAmount, a separate
     * action from getMaxDealAmount.
     */
    public final static String GET_MULTI_MAX_DEAL_AMOUNT_URL_TEST = "http://test.trade.example/trade/Trade/getMultiMaxDealAmount";

    /*
     * 新股申购是否有新股
     */
    public final static String GET_NEW_STOCK_WIN_URL_FORMAL = "https://trade.example/trade/Trade/getNewstockWin";
    public final static String GET_NEW_STOCK_WIN_URL_TEST = "http://test.trade.example/trade/Trade/getNewstockWin";

    /**
     * There is no header comment here; like getNewstockWin above, it sits under the same
     * Trade/Trade path on both hosts.
     */
    public final static String GET_NEW_STOCK_NUMBER_URL_FORMAL = "https://trade.example/trade/Trade/getNewstockNumber";
    public final static String GET_NEW_STOCK_NUMBER_URL_TEST = "http://test.trade.example/trade/Trade/getNewstockNumber";

    /*
     * 获取当日成交
     */
    public final static String GET_TRADE_TOADY_URL_FORMAL = "https://trade.example/trade/Trade/getTradeToday";
    public final static String GET_TRADE_TOADY_URL_TEST = "http://test.trade.example/trade/Trade/getTradeToday";

    /*
     * 获取历史成交
     */
    public final static String GET_TRADE_HISTORY_URL_FORMAL = "https://trade.example/trade/Trade/getTradeHistory";
    public final static String GET_TRADE_HISTORY_URL_TEST = "http://test.trade.example/trade/Trade/getTradeHistory";

    /*
     * 获取当日委托
     */
    public final static String GET_TODAY_DEAL_URL_FORMAL = "https://trade.example/trade/Trade/getDealToday";
    public final static String GET_TODAY_DEAL_URL_TEST = "http://test.trade.example//trade/Trade/getDealToday";

    /*
     * 获取历史委托
     */
    public final static String GET_HISTORY_DEAL_URL_FORMAL = "https://trade.example/trade/Trade/getDealHistory";
    public final static String GET_HISTORY_DEAL_URL_TEST = "http://test.trade.example/trade/Trade/getDealHistory";

    /*
     * 银证转账
     */
    public final static String GET_BANK_MONEY_URL_FORMAL = "https://trade.example/trade/Trade/getBankMoney";
    public final static String GET_BANK_MONEY_URL_TEST = "http://test.trade.example/trade/Trade/getBankMoney";

    /*
     * 获取银证转账记录
     */
    public final static String GET_TRANSFER_MONEY_RECORD_URL_FORMAL = "https://trade.example/trade/Trade/getTransferMoneyRecord";
    public final static String GET_TRANSFER_MONEY_RECORD_URL_TEST = "http://test.trade.example/trade/Trade/getTransferMoneyRecord";

    /*
     * 银证通查询银行卡余额
     */
    public final static String GET_BANK_INFO_URL_FORMAL = "https://trade.example/trade/Trade/getBankInfo";
    public final static String GET_BANK_INFO_URL_TEST = "http://test.trade.example/trade/Trade/getBankInfo";

    /*
     * 获取trade account
     */
    public final static String GET_TRADE_ACCOUNT_URL_FORMAL = "https://trade.example/trade/Trade/getTradeAccount";
    public final static String GET_TRADE_ACCOUNT_URL_TEST = "http://test.trade.example/trade/Trade/getTradeAccount";

    /*
     * 获取风险提示语
     */
    public final static String GET_STOCK_RISK_LEVEL = "https://trade.example/trade/trade/getRiskTips";
    public final static String GET_STOCK_RISK_LEVEL_TEST = "http://test.trade.example/trade/trade/getRiskTips";

    /*
     * 获取RSA公告
     */
    public final static String GET_RSA_BULLETIN_URL_FORMAL = "https://trade.example/trade/Trade/getBulletin";
    public final static String GET_RSA_BULLETIN_URL_TEST = "http://test.trade.example/trade/Trade/getBulletin";

    /*
     * 登录
     */
    public final static String TRADE_LOGIN_URL_FORMAL = "https://trade.example/trade/Trade/login";
    public final static String TRADE_LOGIN_URL_TEST = "http://test.trade.example/trade/Trade/login";

    /*
     * 退出登录
     */
    public final static String TRADE_LOGOUT_URL_FORMAL = "https://trade.example/trade/Trade/logout";
    public final static String TRADE_LOGOUT_URL_TEST = "http://test.trade.example/trade/Trade/logout";

    /*
     * 绑定
     */
    public final static String TRADE_BIND_URL_FORMAL = "https://trade.example/trade/Trade/bind";
    public final static String TRADE_BIND_URL_TEST = "http://test.trade.example/trade/Trade/bind";

    /*
     * 解绑
     */
    public final static String TRADE_UNBIND_URL_FORMAL = "https://trade.example/trade/Trade/unbind";
    public final static String TRADE_UNBIND_URL_TEST = "http://test.trade.example/trade/Trade/unbind";

    /*
     * 单股买入/卖出
     */
    public final static String NORMAL_TRADE_URL_FORMAL = "https://trade.example/trade/Trade/trade";
    public final static String NORMAL_TRADE_URL_TEST = "http://test.trade.example/trade/Trade/trade";

    /**
     * Follows the single-order trade pair but calls the multiTrade action; no header comment
     * covers it.
     */
    public final static String MULTI_TRADE_URL_FORMAL = "https://trade.example/trade/Trade/multiTrade";
    public final static String MULTI_TRADE_URL_TEST = "http://test.trade.example/trade/Trade/multiTrade";

    /*
     * 委托撤单
     */
    public final static String CANCEL_TRADE_URL_FORMAL = "https://trade.example/trade/Trade/cancelTrade";
    public final static String CANCEL_TRADE_URL_TEST = "http://test.trade.example/trade/Trade/cancelTrade";

    /*
     * 券商列表
     */
    public final static String GET_TRADE_BROKERS_URL = "https://static.trade.example/resources/vtools/stockfe_zxg_broker_recomm_utf8.json";

    /*
     * 券商列表
     */
    public final static String GET_ALL_BROKERS_LIST_URL_FORMAL = "https://trade.example/trade/Trade/getAllQslist";
    /**
     * GET_TRADE_BROKERS_URL above is a single static JSON file with no test variant. This list, by
     * contrast, comes from the getAllQslist action on either host.
     */
    public final static String GET_ALL_BROKERS_LIST_URL_TEST = "http://test.trade.example/trade/Trade/getAllQslist";

    /*
     * 券商风险列表
     */
    public final static String GET_BROKER_MZSM_URL_FORMAL = "https://trade.example/trade/Trade/getMzsm";
    public final static String GET_BROKER_MZSM_URL_TEST = "http://test.trade.example/trade/Trade/getMzsm";

    /*
     * 券商用户信息
     */
    public final static String GET_USER_INFO_URL_FORMAL = "https://trade.example/trade/Trade/getUserInfo";
    public final static String GET_USER_INFO_URL_TEST = "http://test.trade.example/trade/Trade/getUserInfo";

    /**
     * Fetching a code and checking it are two separate actions: getVertifyCode here and
     * vertifyCode on the next pair.
     */
    public final static String GET_VERTIFY_CODE_URL_FORMAL = "https://trade.example/trade/Trade/getVertifyCode";
    public final static String GET_VERTIFY_CODE_URL_TEST = "http://test.trade.example/trade/Trade/getVertifyCode";

    public final static String CHECK_VERTIFY_CODE_URL_FORMAL = "https://trade.example/trade/Trade/vertifyCode";
    public final static String CHECK_VERTIFY_CODE_URL_TEST = "http://test.trade.example/trade/Trade/vertifyCode";

    /**
     * The production value is a bare path with no scheme or host, while the test value is a full
     * URL. A caller must therefore prepend a host only in the production case; code that treats
     * both alike gets a relative path in production.
     */
    public final static String GET_BOUND_BROKERS_URL_FORMAL = "/cgi-bin/zt_getbound.fcgi";
    public final static String GET_BOUND_BROKERS_URL_TEST = "http://10.123.9.164/cgi-bin/zt_getbound.fcgi";

    /**
     * A single relative path with no test variant and no placeholder; it needs a host prepended
     * before use.
     */
    public final static String GET_QSLIST_URL_FORMAT = "/cgi-bin/zt_getqslist.fcgi";

    /**
     * Also relative and without a test variant, so it needs the same host handling as the entries
     * above.
     */
    public final static String GET_LOGIN_CODE_URL_FORMAT = "/cgi-bin/getcode.fcgi";

    /**
     * Both values end in dealer_code=%s, so they must go through String.format with the dealer
     * code before use; for example, formatting with "abc" turns the query into dealer_code=abc.
     * The production value is again a relative path.
     */
    public final static String SET_DEFAULT_BROKER_URL_FORMAL = "/cgi-bin/zt_setdefaultqs.fcgi?dealer_code=%s";
    public final static String SET_DEFAULT_BROKER_URL_TEST = "http://10.123.9.164/cgi-bin/zt_setdefaultqs.fcgi?dealer_code=%s";

    /**
     * The push endpoint sits under trade/pushMsg rather than trade/Trade, so it cannot be built
     * from the common Trade prefix.
     */
    public final static String PUSH_MSG_URL_FORMAL = "https://trade.example/trade/pushMsg/push";
    public final static String PUSH_MSG_URL_TEST = "http://test.trade.example/trade/pushMsg/push";

    public final static String GET_RSA_PUBLIC_URL_FORMAL = "https://trade.example/trade/trade/getPubkey";
    public final static String GET_RSA_PUBLIC_URL_TEST = "http://test.trade.example/trade/trade/getPubkey";

    /*
    * 低风险操作确认
    * */
    public final static String ANSWER_TRADE_RISK_PROBLEMS_URL = "https://trade.example/trade/trade/answerRiskProblems";
    /**
     * The risk-problem and guide constants have no _FORMAL suffix on the production name; only the
     * test names carry a suffix.
     */
    public final static String ANSWER_TRADE_RISK_PROBLEMS_URL_TEST = "http://test.trade.example/trade/trade/answerRiskProblems";


    /*
    * 高风险操作确认
    * */
    public final static String GET_TRADE_RISK_PROBLEMS_URL = "https://trade.example/trade/trade/getRiskProblems";
    public final static String GET_TRADE_RISK_PROBLEMS_URL_TEST = "http://test.trade.example/trade/trade/getRiskProblems";

    /*
    * 交易页面原生操作指引
    * */
    public final static String GET_TRADE_NATIVE_GUIDE_URL = "https://trade.example/trade/Trade/getTradeNotice";
    /**
     * This test address uses https, unlike the other test addresses, which use http.
     */
    public final static String GET_TRADE_NATIVE_GUIDE_URL_TEST = "https://test.trade.example/trade/Trade/getTradeNotice";
}
