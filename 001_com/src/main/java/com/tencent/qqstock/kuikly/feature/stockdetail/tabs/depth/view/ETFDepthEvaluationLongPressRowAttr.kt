/*
 * A stateless row layout shared as one object. The row grows to fill, stretches on the cross axis
 * and packs its children from the start.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 长按画布数据面板行样式。
 */
internal object ETFDepthEvaluationLongPressRowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            alignSelfStretch()
            flexDirectionRow()
            justifyContentFlexStart()
        }
    }
}
