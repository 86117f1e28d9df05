/*
 * A stateless singleton callback that only writes the hide-profit setting result to the info log
 * under the UserCenterStockBroker2 tag.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 隐藏收益设置结果的日志监听
 */
internal object HideProfitLogger : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        KLog.i("UserCenterStockBroker2", "setJinRiYingKuiPrivicy result: $json")
    }
}
