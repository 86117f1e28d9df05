/*
 * Settings result with return code, message, trade mode fields and nested LoginInfo.
 */
package com.tencent.portfolio.tradex.hs.data

data class TradeUserSettingData(
    val is_trademode_gray: String,
    val login_info: LoginInfo,
    val retcode: String,
    val retmsg: String,
    val trademode: String
)
