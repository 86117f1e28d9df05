/*
 * Keeps the pie chart's inputs in observable properties, so assigning a new model or a new
 * empty-state text notifies reactive readers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRClassifyModel

class HKBriefRevenuePieChartViewAttr : QSBaseComposeAttr() {
    /**
     * Starts as null until a model is assigned.
     */
    var classifyModel: HKBriefZYSRClassifyModel? by observable(null)
    var nodataText: String by observable("暂无数据")
}
