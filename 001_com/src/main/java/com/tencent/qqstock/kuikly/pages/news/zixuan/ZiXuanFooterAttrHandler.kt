/*
 * Sets the load-more footer's attributes from the shared page view, scaling its pixel sizes by
 * screen density.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanFooterAttrHandler(
    private val ctx: ZiXuanPageView,
) : (FooterRefreshAttr) -> Unit {
    override fun invoke(attr: FooterRefreshAttr) {
        attr.preloadDistance(ctx.scaleForDensity(100f))
        attr.allCenter()
        attr.height(ctx.scaleForDensity(60f))
        // The footer is shown only while the item list has entries, so an empty list shows no
        // load-more prompt.
        attr.visibility(ctx.ziXuanItemArray.isNotEmpty())
    }
}
