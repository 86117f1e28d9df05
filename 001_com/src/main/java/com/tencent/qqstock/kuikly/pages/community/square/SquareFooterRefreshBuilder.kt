/*
 * Configures the square list's pull-up footer. It stores the footer's view reference on the shared
 * SquareComposeView and sets the footer's height and preload distance. Each footer state change is
 * turned into footer text, and the REFRESHING state may trigger a load of more items. The state
 * and text written into ctx are then read by TPFooterContent to draw the footer.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

class SquareFooterRefreshBuilder(private val ctx: SquareComposeView) : (FooterRefreshView) -> Unit {
    /**
     * footerRefresh回调
     */
    override operator fun invoke(footerRefresh: FooterRefreshView) {
        with(footerRefresh) {
            // Keeping the ref lets the REFRESHING branch and the click handler call endRefresh or
            // beginRefresh on this footer.
            ref { ref: ViewRef<FooterRefreshView> ->
                ctx.footerRefreshRef = ref
            }
        }
        footerRefresh.attr {
            preloadDistance(ctx.scaleForDensity(600.0f)) // 距离底部600时触发上拉加载
            allCenter()
            height(ctx.scaleForDensity(60.0f))
        }
        footerRefresh.event {
            refreshStateDidChange { state: FooterRefreshState ->
                ctx.mFooterRefreshState = state
                // 根据不同state触发不同逻辑
                when (state) {
                    FooterRefreshState.IDLE -> {
                        ctx.footerRefreshText = "加载更多"
                    }
                    FooterRefreshState.REFRESHING -> {
                        // A nonzero requestingCount ends this refresh at once, so getListMore is
                        // not started again while a request is counted. The footer text is left as
                        // it was.
                        if (ctx.requestingCount != 0) { // 有请求进行中则停止刷新
                            ctx.footerRefreshRef.view?.endRefresh()
                        } else {
                            ctx.footerRefreshText = "加载更多..."
                            ctx.getListMore() // 上拉加载更多列表数据
                        }
                    }
                    FooterRefreshState.NONE_MORE_DATA -> {
                        ctx.footerRefreshText = "无更多数据"
                    }
                    FooterRefreshState.FAILURE -> {
                        ctx.footerRefreshText = "点击重试加载更多"
                    }
                    else -> {}
                }
                // Tapping the footer calls beginRefresh. This is how the retry prompt shown in the
                // FAILURE state is carried out.
                click {
                    ctx.footerRefreshRef.view?.beginRefresh()
                }
            }
        }
        footerRefresh.TPFooterContent {
            attr {
                // These values come from the state callback above, so the content shows the text
                // and state of the latest change.
                footerText = ctx.footerRefreshText
                footerRefreshState = ctx.mFooterRefreshState
            }
        }
    }

}
