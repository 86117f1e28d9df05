/*
 * Collects the user-center endpoint addresses as compile-time string constants, which callers read
 * through the companion object without creating an instance. Some entries already carry a fixed
 * query string, and two entries share one address, so anyone editing an entry should check how
 * callers add parameters and whether a matching entry needs the same change.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.api

/**
 * UserCenter 页面使用的 HTTP API 地址。
 */
class UserCenterApi {
  /**
   * These are const val, so each value is inlined into every caller at compile time, and callers
   * must be rebuilt after any change here.
   */
  companion object {

    const val API_OPENCLAW_ENTRY_CONFIG: String =
        "https://config-cdn.example/wuji/object/69cb871b29893738dee015b0"

    /** 我的福利 */
    const val API_MY_WELFARE: String =
        "https://main-api.example/cgi-bin/activity_usercenter.fcgi"

    /** 我的策略 */
    const val API_MY_STRATEGY: String =
        "https://strategy.example/fcgi-bin/xg_personal.fcgi?source=zxg&user_type=4"

    const val API_ZJ_FUND_INFO: String =
        "https://main-api.example/cgi-bin/ad.fcgi"

    /** 周报 */
    const val API_WEEK_REPORT: String =
        "https://main-api.example/cgi-bin/weekly_paper.fcgi"

    const val API_ZIXUAN_ANALYSIS: String =
        "https://gateway.example/cgi/cgi-bin/zixuananalysis/analysis"

    const val API_OPENCLAW_REGISTER_INFO: String =
        "https://main-api.example/svr/openclaw/user/query_register_info"

    const val API_HS_BROKER_LIST: String =
        "https://main-api.example/cgi-bin/zt_getqslist.fcgi"
    const val API_HS_BROKER_BOUND: String =
        "https://main-api.example/cgi-bin/zt_getbound.fcgi"
    const val API_HK_BROKER_LIST: String =
        "https://gateway.example/ifzqfinance/appstock/app/qslist/get"
    const val API_REPORT_BROKER_CLICK: String =
        "https://main-api.example/cgi-bin/zt_setdefaultqs.fcgi"

    const val API_TASK_WELFARE_CONFIG: String =
        "https://main-api.example/resources/vtools/task_basic_config_utf8.json"
    const val API_TASK_WELFARE_TITLE: String =
        "https://config-cdn.example/wuji/object/63a19c56596b205d99b6e58f"

    /**
     * This address already has a query string, so more parameters must be joined with '&', not a
     * second '?'.
     */
    const val API_CHECK_USER_TAGRULE: String =
        "https://main-api.example/svr/user/user_service/check_user_tagrule?app=zxg&zxg_appid=APP_ID_PLACEHOLDER"

    const val API_CONFIRM_LOGOUT: String =
        "https://gateway.example/group/newstockgroup/user/confirmLogoutInfo"

    const val API_CLOSE_ACCOUNT: String =
        "https://gateway.example/group/newstockgroup/user/cancelAccount"

    const val API_VIP_RIGHTS: String =
        "https://gateway.example/cgi/cgi-bin/level2/vip/right"

    const val API_ACTIVITY: String =
        "https://main-api.example/cgi-bin/activity/ad.fcgi"

    /**
     * Same address as API_ACTIVITY but a separate constant, so editing one leaves the other
     * unchanged.
     */
    const val API_REPORT_ACTIVITY: String =
        "https://main-api.example/cgi-bin/activity/ad.fcgi"

    /** 隐私协议 */
    const val API_PRIVACY_AGREEMENTS: String =
        "https://main-api.example/svr/user/user_service/get_user_agreement"

    const val API_SIGHT_BY_USER: String =
        "https://gateway.example/group/newstockgroup/RssService/getSightByUser2"

    /**
     * The query already fixes the channel parameter, so callers should append further parameters
     * with '&'.
     */
    const val API_PERSON_SUPPORT: String =
        "https://main-api.example/wzq/aics-cloud/xiaomi/getAllGreetingMsg.do?channel=74"

    // base hosts
    private const val HOST_WZQ: String = "https://main-api.example/"
    /**
     * The host constants are private and visible only inside this companion object. The public
     * addresses above write out their hosts in full and are not built from these constants.
     */
    private const val HOST_BISHENG: String = "https://strategy.example/"
    private const val HOST_PROXY: String = "https://gateway.example/"
    private const val HOST_ZQACT: String = "https://activity.example/"
  }
}
