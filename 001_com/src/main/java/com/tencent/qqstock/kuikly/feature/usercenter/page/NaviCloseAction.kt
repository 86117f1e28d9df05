/*
 * Handles the close button by sending an onReturnMainTabView event with an empty JSON payload
 * through the KuiklyBridgeEventModule, leaving the actual navigation to whoever receives it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.EventModule

internal fun UserCenterPage.NaviCloseAction(): () -> Unit = {
    val event = acquireModule<EventModule>("KuiklyBridgeEventModule")
    //sendEvent 的第一个参数表示发送事件的页面,这里直接传入当前即可
    event.sendEvent(this, "onReturnMainTabView", JSONObject())

}
