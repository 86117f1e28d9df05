package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * UserCenterStockBroker2 的事件定义
 */
class UserCenterStockBroker2Event : ComposeEvent() {
    /** 开户点击回调 */
    var onKaihuTapped: ((JSONObject) -> Unit)? = null
    /** 添加券商点击回调 */
    var onAddStockBrokerTapped: ((JSONObject) -> Unit)? = null
    /** 切换隐藏收益回调 */
    var onToogleHideProfit: ((JSONObject) -> Unit)? = null
    /** 券商内容渲染完成回调 */
    var onLoadBrokerRendered: (() -> Unit)? = null
}
