/*
 * Builds the content of a course page inside a DivView: a news list with a pull-down refresh
 * header, a conditional block, lazily built course items and a load-more footer. All data and
 * handlers come from the CoursePageView passed as ctx, which also receives the list and footer
 * refs. Footer state changes drive the footer text, and the REFRESHING state starts the next page
 * load, whose item count decides how the footer ends.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.tpFooterContent
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Implementing the (DivView) -> Unit function type lets an instance be passed wherever a DivView
 * builder lambda is expected.
 */
class CoursePageDivContent(val ctx: CoursePageView) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr {
            ctx.divAttr(this)
        }
        newsListView(view) {
            this.ref {
                // The list ref is stored on ctx so ctx can reach the list view after this build
                // pass.
                this@CoursePageDivContent.ctx.newsTabListRef = it
            }
            attr {
                newsTabListAttr(this)
            }
            Refresh {
                ctx.refreshHeader(this)
            }
            // This block is attached to the outer view, not to the list, and is built only while
            // ctx.listCondition() returns true.
            view.vif({ ctx.listCondition() }) {
                ctx.listConditionElse(this)
            }
            // Item views are built on demand from ctx.feedsItemArray; each gets 16 density-scaled
            // units of horizontal margin and opens the detail page with the "feeds" source on
            // click.
            vforLazy({ ctx.feedsItemArray }) { item, index, count ->
                courseItemView {
                    attr {
                        isTabShow = ctx.isTabShow
                        this.courseItemModel = item
                        this.marginLeft(ctx.scaleForDensity(16f))
                        this.marginRight(ctx.scaleForDensity(16f))
                    }
                    event {
                        mainItemClick {
                            ctx.goNewsDetail(item, "feeds")
                        }
                    }
                }
            }
            FooterRefresh {
                this.ref {
                    // The footer ref is kept on ctx because both the load callback and the tap
                    // handler act on the footer through it.
                    this@CoursePageDivContent.ctx.footerRefreshRef = it
                }
                attr {
                    this.preloadDistance(ctx.scaleForDensity(100f))
                    this.allCenter()
                    this.height(ctx.scaleForDensity(60f))
                }
                event {
                    refreshStateDidChange {
                        // The state is stored before the text changes so the footer content always
                        // has both values.
                        ctx.mFooterRefreshState = it
                        when (it) {
                            FooterRefreshState.REFRESHING -> {
                                ctx.footerRefreshText = "正在加载..."
                                // With the false argument, the next page is requested; for
                                // example, a count of 8 ends with SUCCESS so the footer can fire
                                // again.
                                ctx.requestCourseData(false) {
                                    var endState = FooterRefreshEndState.SUCCESS
                                    // no new items loaded means the feed is exhausted
                                    if (it == 0) {
                                        endState = FooterRefreshEndState.NONE_MORE_DATA
                                    }
                                    // If the footer view is already gone, the safe call skips
                                    // endRefresh.
                                    ctx.footerRefreshRef.view?.endRefresh(endState)
                                }
                            }
                            FooterRefreshState.IDLE -> {
                                ctx.footerRefreshText = "加载更多"
                            }
                            FooterRefreshState.NONE_MORE_DATA -> {
                                ctx.footerRefreshText = "投资学习让心里更有底"
                            }
                            FooterRefreshState.FAILURE -> {
                                ctx.footerRefreshText = "点击重试加载更多"
                            }
                            else -> {}
                        }
                    }
                    // A tap forces a load attempt through beginRefresh, which serves as the retry
                    // path after FAILURE.
                    click {
                        ctx.footerRefreshRef.view?.beginRefresh()
                    }
                }
                tpFooterContent {

                    attr {
                        footerText = ctx.footerRefreshText
                        footerRefreshState = ctx.mFooterRefreshState
                    }
                }
            }
        }
    }
}
