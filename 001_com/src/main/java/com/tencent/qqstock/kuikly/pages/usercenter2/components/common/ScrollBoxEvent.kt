/*
 * Declares the scroll box event, whose nullable onRenderItem callback turns one JSONObject of item
 * data into a ViewBuilder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/** ScrollBox 拓展事件 */
class ScrollBoxEvent : ComposeEvent() {
    var onRenderItem: ((
        JSONObject, // 对应需要渲染的数据
    ) -> ViewBuilder)? = null
}
