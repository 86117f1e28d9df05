/*
 * Sets the load-more footer's layout: a preload distance of 100 and a height of 60, both passed
 * through ctx.scaleForDensity, with its content centered.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class FooterRefreshAttrInit(val ctx: NormalPageView) : ((FooterRefreshAttr) -> Unit) {
    override fun invoke(attr: FooterRefreshAttr) {
        attr.preloadDistance(ctx.scaleForDensity(100f))
        attr.allCenter()
        attr.height(ctx.scaleForDensity(60f))
    }
}
