/*
 * Styles the list's load-more footer with content centred, a preload distance of 100 and a height
 * of 60, both values passed through scaleForDensity for the page.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FooterAttr(private val ctx: KuaiXunPageView) : (FooterRefreshAttr) -> Unit {
    override fun invoke(it: FooterRefreshAttr): Unit = it.run {
        preloadDistance(ctx.scaleForDensity(100f))
        allCenter()
        height(ctx.scaleForDensity(60f))
    }
}
