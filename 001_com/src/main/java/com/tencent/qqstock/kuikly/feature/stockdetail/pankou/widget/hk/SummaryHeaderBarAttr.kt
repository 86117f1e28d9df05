/*
 * Makes a div into a thin strip that is density-scaled 6 high, stretched across its parent's cross
 * axis and filled with the theme background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Summary header bar attr.
 */
internal class SummaryHeaderBarAttr(private val header: FenjiaSummaryHeaderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(header.scaleForDensity(6f))
        attr.alignSelfStretch()
        attr.backgroundColor(header.theme.background)
    }
}
