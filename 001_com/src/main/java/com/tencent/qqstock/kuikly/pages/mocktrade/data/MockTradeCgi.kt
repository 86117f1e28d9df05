/*
 * Builds the mock-trading endpoint URLs at compile time by joining BASE_URL with a script path.
 * The two freq endpoints instead use a full URL under a separate service path on the same host.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object MockTradeCgi {
    /**
     * Changing this value moves every endpoint built from it, because each is a const
     * concatenation resolved at compile time.
     */
    const val BASE_URL = "https://stock-api.example/cgi-bin"
    const val SEARCH_CGI = BASE_URL + "/search.fcgi"
    const val USERINFO_CGI = BASE_URL + "/userinfo.fcgi"

    //为什么要转去mn_stock_plate.fcgi 而不是stockinfo.fcgi
    const val HOT_SEARCHED_STOCKS_CGI = BASE_URL + "/mn_stock_plate.fcgi"
    /**
     * This uses the same script as HOT_SEARCHED_STOCKS_CGI, so the two constants are equal
     * strings, yet editing one leaves the other unchanged.
     */
    const val TOP_SEARCHED_STOCKS_CGI = BASE_URL + "/mn_stock_plate.fcgi"

    const val STOCK_GAME_CGI = BASE_URL + "/stockgame.fcgi"
    const val STOCK_GAME_RANK_CGI = BASE_URL + "/stockgamerank.fcgi"
    const val ACTIVITY_RANK_CGI = BASE_URL + "/activity_rank.fcgi"

    const val MN_HOME_CGI = BASE_URL + "/mn_home.fcgi"
    const val ORDER_LIST_CGI = BASE_URL + "/mn_queryorder.fcgi"
    const val ORDER_CANCEL_CGI = BASE_URL + "/mn_tradecancel.fcgi"
    const val TRADE_INIT_CGI = BASE_URL + "/mn_tradeinit.fcgi"
    const val TRADE_SUBMIT_CGI = BASE_URL + "/mn_tradesubmit.fcgi"

    const val MN_ACCOUNT_OPERATE_CGI = BASE_URL + "/mn_account_operate.fcgi"
    const val STOCK_INFO_CGI = BASE_URL + "/stockinfo.fcgi"
    /**
     * This is not built from BASE_URL, so changing BASE_URL leaves this constant and
     * FREQ_REPORT_CGI as they are.
     */
    const val FREQ_QUERY_CGI = "https://stock-api.example/svr/ads/ad_comm_service/freq_query"
    const val FREQ_REPORT_CGI = "https://stock-api.example/svr/ads/ad_comm_service/freq_report"
    const val ACT_TASK_CGI = BASE_URL + "/activity_task.fcgi"

}
