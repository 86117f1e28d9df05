/*
 * Styles the hover bar's label, which shows ctx.firstVisibleItemTime in light gray at regular
 * weight with a 16-unit left margin.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class HoverTextAttrInit(private val ctx: KuaiXunPageView): ViewBuilder<TextAttr> {

    override fun build(attr: TextAttr) {
        attr.text(ctx.firstVisibleItemTime)
        attr.marginLeft(ctx.scaleForDensity(16f))
        attr.color(ctx.theme.lightGray)
        // The font size is scaled with scaleLimitedGear5, while the margin uses scaleForDensity.
        attr.fontSize(ctx.scaleLimitedGear5(15f))
        attr.fontWeight400()
    }
}
