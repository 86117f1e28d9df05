/*
 * Styles the header's outer container as a column that stretches across its parent and is filled
 * with the theme's content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal class ContentAttr(private val view: FenjiaSummaryHeaderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.backgroundColor(view.theme.contentLayer)
    }
}
