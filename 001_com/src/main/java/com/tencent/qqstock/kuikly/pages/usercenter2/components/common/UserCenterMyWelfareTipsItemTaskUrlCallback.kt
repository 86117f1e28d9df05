/*
 * On success, builds a target URL with item.getParams from the reply and the tid, id and actid
 * given at construction, and stores it in item.goToAppLocationUrl. Unsuccessful replies are
 * ignored. An exception from getParams is logged and leaves the earlier URL in place.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class UserCenterMyWelfareTipsItemTaskUrlCallback(
    private val item: UserCenterMyWelfareTipsItem,
    private val tid: String,
    private val id: String,
    private val actid: String
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, msg: String) {
        if (success) {
            try {
                KLog.i("UserCenterMyWelfareTipsItem", "requestTaskWelfareAppConfig success: $data")
                // 解析数据并设置跳转URL
                val targetUrl = item.getParams(data, tid, id, actid)
                KLog.i("UserCenterMyWelfareTipsItem", "getparam task target url: $targetUrl")
                item.goToAppLocationUrl = targetUrl
            } catch (e: Exception) {
                KLog.e("UserCenterMyWelfareTipsItem", "Parse task config error: ${e.message}")
            }
        }
    }
}
