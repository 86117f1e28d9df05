/*
 * Holds the bubble component's inputs as observable properties, so assigning infoParams,
 * currentIndex, rewardDesc or targetFrame notifies whatever reads them.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BubbleAttr : QSBaseComposeAttr() {
    
    // 信息参数 (JSONObject类型)
    var infoParams: JSONObject? by observable(null)
    
    // 当前索引
    var currentIndex: String by observable("")
    
    // 奖励描述
    var rewardDesc: String by observable("")

    /**
     * Starts as a zero-size frame at the origin until a caller assigns one.
     */
    var targetFrame: Frame by observable(Frame(0f, 0f, 0f, 0f))
}
