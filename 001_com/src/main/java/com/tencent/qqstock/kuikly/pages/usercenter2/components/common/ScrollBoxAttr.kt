/*
 * Holds the scroll box's observable settings: background color, a JSON array of content, index and
 * position counters, a stay time, page visible time, a scroll flag and an extra top offset.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ScrollBoxAttr : QSBaseComposeAttr() {
    var bgColor: Color by observable(Color.g())
    var content : JSONArray by observable(JSONArray())
    var index : Int by observable(0)
    var pos : Int by observable(0)
    /**
     * Defaults to 4000; the unit is not set here.
     */
    var stayTime : Int by observable(4000)
    var pageVisibleTime : Long by observable(0L) // 页面可见时间
    var canScroll : Boolean by observable(false) // 是否可以滚动
    var extraTop : Int by observable(0)
}
