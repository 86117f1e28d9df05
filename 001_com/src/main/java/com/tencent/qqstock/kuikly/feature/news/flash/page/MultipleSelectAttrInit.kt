/*
 * Sets up the news type selector, taking its options from ctx.newsTypeArray, giving it small
 * scaled margins and flex 1 so it fills the rest of the row.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.selector.MultipleSelectGroupViewAttr

internal class MultipleSelectAttrInit(private val ctx: KuaiXunPageView):
    ViewBuilder<MultipleSelectGroupViewAttr> {
    override fun build(attr: MultipleSelectGroupViewAttr) {
        attr.selectArray = ctx.newsTypeArray
        attr.marginLeft(ctx.scaleForDensity(16f))
        attr.marginTop(ctx.scaleForDensity(4f))
        // The bottom margin is scaled with scaleLimitedGear5, while the left and top margins use
        // scaleForDensity.
        attr.marginBottom(ctx.scaleLimitedGear5(4f))
        attr.flex(1f)
    }
}
