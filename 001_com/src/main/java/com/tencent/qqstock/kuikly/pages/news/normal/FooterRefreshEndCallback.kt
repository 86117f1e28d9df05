/*
 * Completion callback that FooterRefreshStateHandler passes to requestMoreNewsList when a footer
 * refresh starts.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class FooterRefreshEndCallback(val ctx: NormalPageView) : ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        // A true result ends the refresh with SUCCESS; false maps to NONE_MORE_DATA rather than
        // FAILURE.
        val endState = if (success) {
            FooterRefreshEndState.SUCCESS
        } else {
            FooterRefreshEndState.NONE_MORE_DATA
        }
        // Does nothing if footerRefreshRef holds no view.
        ctx.footerRefreshRef.view?.endRefresh(endState)
    }
}
