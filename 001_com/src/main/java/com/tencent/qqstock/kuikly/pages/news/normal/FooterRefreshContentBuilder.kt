/*
 * Applies FooterRefreshContentAttrInit to the footer content view, so its text and state come from
 * the page fields that FooterRefreshStateHandler sets.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class FooterRefreshContentBuilder(val ctx: NormalPageView):
    ((TPFooterContentView) -> Unit) {
    override fun invoke(view: TPFooterContentView) {
        view.attr(FooterRefreshContentAttrInit(ctx))
    }
}
