/*
 * Styles the hover bar with the theme background, full page width and a density-scaled height of
 * 34, and lays its children out in a centred row.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.HoverAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class HoverAttrInit(private val ctx: KuaiXunPageView): ViewBuilder<HoverAttr> {

    override fun build(attr: HoverAttr) {
        // The colour is read from ctx.theme each time build runs.
        attr.backgroundColor(ctx.theme.background)
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(ctx.scaleForDensity(34f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }

}
