/*
 * Builds the list footer that loads more headline feeds and keeps its label in step with the
 * refresh state. Each state change is stored on the page and picks the footer text. Entering
 * REFRESHING reports a pull-up event and calls page.requestFeeds, whose callback ends the refresh
 * through the stored footer reference. Clicking the footer starts a refresh through that same
 * reference. The ref block must have run before either path can reach the view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

/**
 * Footer Pull To Refresh 条件块
 */
internal class YaoWenFooterRefreshCondition(private val page: YaoWenPageView) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.FooterRefresh {
            ref {
                // Both the click handler and the requestFeeds callback reach the view through this
                // ref with ?., so they do nothing until it is set.
                page.footerRefreshRef = it
            }
            attr {
                // Both the preload distance and the height are scaled for screen density, so they
                // stay proportional across devices.
                preloadDistance(page.scaleForDensity(600f))
                allCenter()
                height(page.scaleForDensity(60f))
            }
            event {
                refreshStateDidChange { state ->
                    page.mFooterRefreshState = state
                    when (state) {
                        FooterRefreshState.REFRESHING -> {
                            page.footerRefreshText = "加载更多..."
                            YaoWenReportUtils.reportWrapper(pager, "news.yaowen.colum.pullup", HashMap())
                            // When the callback runs, hasMore picks the end state passed to
                            // endRefresh: true gives SUCCESS and false gives NONE_MORE_DATA.
                            page.requestFeeds(false) { hasMore ->
                                val result =
                                    if (hasMore) FooterRefreshEndState.SUCCESS else FooterRefreshEndState.NONE_MORE_DATA
                                page.footerRefreshRef?.view?.endRefresh(result)
                            }
                        }
                        FooterRefreshState.IDLE -> {
                            page.footerRefreshText = "加载更多"
                        }
                        FooterRefreshState.NONE_MORE_DATA -> {
                            page.footerRefreshText = "没有更多数据了"
                        }
                        FooterRefreshState.FAILURE -> {
                            page.footerRefreshText = "点击重试加载更多"
                        }
                        else -> {}
                    }
                }
                click {
                    // A tap starts a refresh on the stored view, which is how the FAILURE text's
                    // retry prompt is carried out.
                    page.footerRefreshRef?.view?.beginRefresh()
                }
            }
            TPFooterContent {
                attr {
                    // Both attributes read page fields, so the content shows the text and state
                    // most recently set by the handler above.
                    footerText = page.footerRefreshText
                    footerRefreshState = page.mFooterRefreshState
                }
            }
        }
    }
}
