/*
 * Holds the inputs that RankList renders: the data rows as an observable list, plus observable
 * settings for the empty-state text and icon, a rank offset and the header's list type.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RankListAttr : QSBaseComposeAttr() {
    /**
     * RankList shows one row per element and switches to the empty state when the list has none.
     */
    var data: ObservableList<JSONObject> by observableList()
    /** 空态文案 */
    var emptyText: String by observable("")
    /** 整型排序码 */
    var order: Int by observable(0)
    /** 列表类型 */
    var listType: String by observable("")
    /** 是否显示图标 */
    var showIcon: Boolean by observable(true)
}
