/*
 * Click handler that starts a footer refresh by hand through ctx.footerRefreshRef; it does nothing
 * while that reference holds no view.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class FooterRefreshBeginClick(val ctx: NormalPageView): ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        ctx.footerRefreshRef.view?.beginRefresh()
    }
}
