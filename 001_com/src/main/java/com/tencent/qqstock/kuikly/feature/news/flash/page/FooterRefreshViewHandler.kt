/*
 * Sets up the load-more footer: it records the footer's reference on the page, applies footer
 * attributes, registers the state and tap handlers, and builds the content view from page state.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.widget.list.footerContent

internal class FooterRefreshViewHandler(
    private val page: KuaiXunPageView
) : Function1<FooterRefreshView, Unit> {
    override fun invoke(footerRefresh: FooterRefreshView) {
        with(footerRefresh) { ref(FooterRefHandler(page)) }
        footerRefresh.attr(FooterAttrHandler(page))
        footerRefresh.event(FooterRefreshEventHandler(page))
        footerRefresh.footerContent(FooterContentHandler(page))
    }
}
