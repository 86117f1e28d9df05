/*
 * Styles the expand panel as a row 45 high, stretched across its parent's cross axis, with
 * children centred and the background read from ctx.theme.contentLayer.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class ExpandPanelAttrConfigurer(private val ctx: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr): Unit {
        attr.alignSelfStretch()

        attr.height(45f)

        attr.backgroundColor(ctx.theme.contentLayer)

        attr.flexDirectionRow()

        attr.allCenter()
    }
}
