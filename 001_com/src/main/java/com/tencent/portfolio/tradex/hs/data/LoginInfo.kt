/*
 * Groups two parallel sets of appid, skey and uin: plain and wzq_-prefixed.
 */
package com.tencent.portfolio.tradex.hs.data

data class LoginInfo(
    val qlappid: String,
    val qlskey: String,
    val qluin: String,
    val wzq_qlappid: String,
    val wzq_qlskey: String,
    val wzq_qluin: String
)
