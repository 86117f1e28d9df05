/*
 * Builds the load-more footer by wiring its reference, layout, events and content, each through a
 * helper that shares the same page ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.common.TPFooterContent

private class FooterRefreshBuilder(val ctx: NormalPageView):
    ((FooterRefreshView) -> Unit) {
    override fun invoke(view: FooterRefreshView) {
        // Stores the view reference on ctx; FooterRefreshBeginClick and FooterRefreshEndCallback
        // reach the footer only through it.
        with(view) { view.ref(FooterRefreshRefSetter(ctx)) }
        view.attr(FooterRefreshAttrInit(ctx))
        view.event(FooterRefreshEventInit(ctx))
        view.TPFooterContent(FooterRefreshContentBuilder(ctx))
    }
}
