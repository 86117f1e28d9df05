/*
 * Builds the list's load-more footer inside a conditional view and links its state changes to the
 * page's paging request. It also copies each state and its label into the footer content. Both the
 * request callback and the click handler reach the view through the ref stored on the page, so
 * that ref must be captured before either one runs.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

internal class HangYeFooterRefreshBuilder(private val ctx: HangYePageView) :
    (ConditionView) -> Unit {

    override operator fun invoke(vif: ConditionView) {
        with(ctx) {
            vif.FooterRefresh {
                ref {
                    // Kept on the page so the asynchronous request callback and the click handler
                    // can call endRefresh or beginRefresh on the live view.
                    this@with.footerRefreshRef = it
                }
                attr {
                    // Both the 100 preload distance and the 60 height go through scaleForDensity,
                    // so they follow screen density.
                    preloadDistance(ctx.scaleForDensity(100F))
                    allCenter()
                    height(ctx.scaleForDensity(60F))
                }
                event {
                    refreshStateDidChange {
                        // Stored before the branch so TPFooterContent picks up the new state
                        // whatever label is chosen below.
                        mFooterRefreshState = it
                        when (it) {
                            FooterRefreshState.REFRESHING -> {
                                // 触发添加数据
                                footerRefreshText = "加载更多..."
                                // The callback's boolean picks the end state: true ends with
                                // SUCCESS so later loads stay possible, false ends with
                                // NONE_MORE_DATA to mark the list as exhausted.
                                this@with.requestMoreNewsList {
                                    val finalState = if (it) {
                                      FooterRefreshEndState.SUCCESS
                                    } else {
                                      FooterRefreshEndState.NONE_MORE_DATA
                                    }
                                    footerRefreshRef.view?.apply { endRefresh(finalState) }
                                }
                            }
                            FooterRefreshState.NONE_MORE_DATA -> {
                                footerRefreshText = "没有更多数据了"
                            }
                            FooterRefreshState.IDLE -> {
                                footerRefreshText = "加载更多"
                            }
                            FooterRefreshState.FAILURE -> {
                                footerRefreshText = "点击重试加载更多"
                            }
                            else -> {
                            }
                        }
                    }
                    // A tap asks the view to begin refreshing again, which is how the retry label
                    // shown on FAILURE is acted on.
                    click {
                        footerRefreshRef.view?.apply { beginRefresh() }
                    }
                }
                TPFooterContent {
                    attr {
                        // Both values come from page state, so the labels and states set above
                        // appear here.
                        footerText = footerRefreshText
                        footerRefreshState = mFooterRefreshState
                    }
                }
            }
        }
    }
}
