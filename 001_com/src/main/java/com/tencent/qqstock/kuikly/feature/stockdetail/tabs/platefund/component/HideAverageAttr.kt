/*
 * Stateless setter that sets hideAverage on an HSHistoryIndicatorViewAttr. As an object, one
 * instance is shared by every use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * HideAverageAttr.kt - 隐藏平均流入指示器
 */
internal object HideAverageAttr : (HSHistoryIndicatorViewAttr) -> Unit {
    override fun invoke(attr: HSHistoryIndicatorViewAttr) {
        attr.hideAverage = true
    }
}
