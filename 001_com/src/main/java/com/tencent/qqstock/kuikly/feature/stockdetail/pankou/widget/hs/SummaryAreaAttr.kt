/*
 * Styles the summary area container to stretch along its parent's cross axis, with 16
 * density-scaled units of top padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Summary area 容器。
 */
internal class SummaryAreaAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.paddingTop(owner.scaleForDensity(16f))
    }
}
