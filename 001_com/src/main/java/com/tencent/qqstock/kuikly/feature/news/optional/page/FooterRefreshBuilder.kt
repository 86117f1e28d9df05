/*
 * Configures the list's footer refresh view. It first registers a ref callback that stores the
 * created view in ctx.footerRefresh, then applies FooterRefreshAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.FooterRefreshView

/**
 * 自选列表底部footerRefresh Builder
 */
internal class FooterRefreshBuilder(
    private val ctx: ZiXuanPageView,
) : (FooterRefreshView) -> Unit {
    override fun invoke(footerRefreshView: FooterRefreshView) {
        with(footerRefreshView) {
            ref {
                ctx.footerRefresh = it
            }
        }
        footerRefreshView.attr(FooterRefreshAttr)
    }
}
