/*
 * Builds the video page body inside a DivView by applying attributes from the page, then adding a
 * news tab list, and then an absolutely positioned recommend block over it. The list has a
 * pull-to-refresh header, lazily built items and a load-more footer that is only sometimes
 * present. Every ref, attribute, event and item setup is passed to a helper function along with
 * the same page instance. The code keeps no state of its own.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent
import com.tencent.qqstock.kuikly.pages.news.common.QSNewsTabList
import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendSticky
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoPageViewBody3(private val page: VideoPageView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            bodyDivAttr(this, page)
        }

        view.QSNewsTabList {
            ref { newsTabListRef(it, page) }
            attr { newsTabListAttr(this, page) }
            event { newsTabListEvent(this, page) }

            // The refresh header is declared before the lazy items, so it comes first among the
            // list's children.
            Refresh { newsTabListRefresh(this, page) }

            vforLazy(newsTabListLoad(page), 20, newsTabListItem(page))

            // 满足条件时才挂载底部加载更多
            vif({ shouldShowFooter(page) }) {
                // This footer and its content are mounted only while shouldShowFooter(page)
                // returns true.
                FooterRefresh {
                    ref { footerRefreshRef(it, page) }
                    attr { footerRefreshAttr(this, page) }
                    event { footerRefreshEvent(this, page) }

                    TPFooterContent {
                        attr { footerContentAttr(this, page) }
                    }
                }
            }
        }

        // ===== Overlay: 浮窗推荐内容块 =====

        com.tencent.qqstock.kuikly.pages.news.yaowen.RecommendSticky {
            // Zero top, left and right offsets pin this block to the top edge across the full
            // width. page.shouldShowRecommendView shows or hides it.
            attr {
                this.positionAbsolute()

                this.top(0f)
                this.left(0f)
                this.right(0f)
                this.visibility(page.shouldShowRecommendView)
            }
        }
    }
}
