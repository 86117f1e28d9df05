/*
 * Builds the refresh view in this order: the ref handler, then attributes, then events, then
 * content, using RefreshRefHandler, RefreshAttrInit, RefreshEventInit and RefreshContentBuilder,
 * all bound to one page view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.addRefreshContent

internal class RefreshBuilder(private val ctx: KuaiXunPageView) : ViewBuilder<RefreshView> {

    override fun build(refresh: RefreshView) {
        refresh.ref(RefreshRefHandler(ctx))
        refresh.attr(RefreshAttrInit(ctx))
        refresh.event(RefreshEventInit(ctx))
        refresh.addRefreshContent(RefreshContentBuilder(ctx))
    }
}
