/*
 * Lays out the page as a news list holding pull-to-refresh, a conditional block, a lazily created
 * item loop and a load-more footer, with most wiring supplied by helper functions that take the
 * page. The footer's state handler keeps page.mFooterRefreshState and footerRefreshText in step.
 * Entering REFRESHING requests more course data with false as the first argument.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.newsList
import com.tencent.qqstock.kuikly.widget.list.tpFooterContent

class CoursePageDivBuilder(private val page: CoursePageView) : ViewBuilder<DivView>() {
    override fun body() {
        attr(divAttr(page))
        newsList {
            ref(newsRef(page))
            attr(newsTabListAttr)
            event(newsEvent(page))

            Refresh(refreshBlock(page))

            vif(conditionShow(page), conditionElse(page))

            vforLazy(lazyLoopData(page), itemCreator = lazyLoopItem(page))

            FooterRefresh {
                ref(footerRef(page))
                attr(footerAttr(page))
                event {
                    refreshStateDidChange {
                        // The state is stored on the page so that tpFooterContent, which reads it
                        // back below, shows the same state as the text chosen here.
                        page.mFooterRefreshState = it

                        when (it) {
                            FooterRefreshState.IDLE -> {
                                page.footerRefreshText = "加载更多"
                            }
                            FooterRefreshState.NONE_MORE_DATA -> {
                                page.footerRefreshText = "投资学习让心里更有底"
                            }
                            FooterRefreshState.REFRESHING -> {
                                page.footerRefreshText = "正在加载..."
                                // Loading more is triggered here, when the footer enters
                                // REFRESHING, rather than by any scroll handler in this builder.
                                page.requestCourseData(false, courseDataComplete(page))
                            }
                            FooterRefreshState.FAILURE -> {
                                page.footerRefreshText = "点击重试加载更多"
                            }
                            else -> {}
                        }
                    }
                    click(footerClick(page))
                }

                tpFooterContent {
                    attr {
                        footerText = page.footerRefreshText
                        footerRefreshState = page.mFooterRefreshState
                    }
                }
            }
        }
    }

}
