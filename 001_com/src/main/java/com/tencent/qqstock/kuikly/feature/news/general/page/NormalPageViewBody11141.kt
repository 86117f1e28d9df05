/*
 * Wires up the load-more footer: it stores the footer reference on the page, sets its size and
 * trigger distance, installs state and click handlers, and renders a TPFooterContent that shows
 * the page's footer text and state.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

/**
 * 列表加载更多
 */
internal class NormalPageViewBody11141(
    private val page: NormalPageView
) : Function1<FooterRefreshView, Unit> {
    override operator fun invoke(footerRefresh: FooterRefreshView) {
        with(footerRefresh) {
            // This reference is what the later handlers use to call beginRefresh and endRefresh on
            // this footer.
            ref(
                NormalPageViewBody111411(
                    page,
                ),
            )
        }
        footerRefresh.attr(
            NormalPageViewBody111412(
                page,
            ),
        )
        footerRefresh.event(
            NormalPageViewBody111413(
                page,
            ),
        )
        footerRefresh.TPFooterContent(
            NormalPageViewBody111414(
                page,
            ),
        )
    }
}
