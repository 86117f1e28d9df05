/*
 * Binds the footer content's label and state to the page fields footerRefreshText and
 * mFooterRefreshState, which FooterRefreshStateHandler sets on each refresh state change.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class FooterRefreshContentAttrInit(val ctx: NormalPageView) : ((TPFooterContentViewAttr) -> Unit) {
    override fun invoke(attr: TPFooterContentViewAttr) {
        attr.footerText = ctx.footerRefreshText
        attr.footerRefreshState = ctx.mFooterRefreshState
    }
}
