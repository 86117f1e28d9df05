package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
 * Copies page text and state into the footer content each render.
 */
private class FooterRefreshContentAttrInit(val ctx: NormalPageView) : ((TPFooterContentViewAttr) -> Unit) {
    override fun invoke(attr: TPFooterContentViewAttr) {
        attr.setFooterText(ctx.footerRefreshText)
        attr.setFooterRefreshState(ctx.mFooterRefreshState)
    }
}
