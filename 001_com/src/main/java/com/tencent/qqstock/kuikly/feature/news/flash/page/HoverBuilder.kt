/*
 * Builds the hover bar by applying HoverAttrInit first and then adding one text child configured
 * by HoverTextBuilder, both using the same page view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.HoverView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoverBuilder(private val ctx: KuaiXunPageView) : ViewBuilder<HoverView> {

    override fun build(hover: HoverView) {
        hover.attr(HoverAttrInit(ctx))
        hover.addText(init = HoverTextBuilder(ctx))
    }

}
