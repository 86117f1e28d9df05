/*
 * Sizes a div to the full page width, read from the attr's pager data, and to a fixed height of 12
 * units passed through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DivSizeAttrInit(private val ctx: KuaiXunPageView): ViewBuilder<DivAttr> {

    override fun build(attr: DivAttr) {
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(ctx.scaleForDensity(12f))
    }

}
