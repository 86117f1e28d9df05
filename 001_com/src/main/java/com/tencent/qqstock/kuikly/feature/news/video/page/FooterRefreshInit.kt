/*
 * Assembles the footer refresh view: binds the page reference, sets attributes, wires state and
 * click events, and adds the text content.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

internal class FooterRefreshInit(
    private val page: VideoPageView
) : (FooterRefreshView) -> Unit {
    override fun invoke(it: FooterRefreshView) {
        val footerRefreshView = it
        // Binding the reference lets the click listener reach this view later.
        with(footerRefreshView) { ref(FooterRefreshRefBinder(page)) }
        footerRefreshView.attr(FooterRefreshAttrSetter(page))
        footerRefreshView.event(FooterRefreshEventInit(page))
        footerRefreshView.TPFooterContent(FooterContentInit(page))
    }
}
