/*
 * Builds the watchlist news list. It is a newsTabList with a pull-to-refresh header that calls
 * onRefreshList, one lazily built row per entry of ctx.ziXuanItemArray, and a load-more footer.
 * The footer state goes round through ctx: refreshStateDidChange stores it in mFooterRefreshState,
 * and tpFooterContent reads it back along with footerRefreshText.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.common.tpFooterContent
import com.tencent.qqstock.kuikly.pages.news.common.newsTabList
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

// Watchlist news list with pull-to-refresh and a load-more footer.
internal class ZiXuanNewsListCondition(private val ctx: ZiXuanPageView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.newsTabList {
            ref {
                ctx.newsTabListRef = it
            }
            attr {
                // newsTabListAttr() returns an attribute block, which is invoked here on this
                // list's attr receiver.
                ctx.pager.newsTabListAttr()(this)
            }
            Refresh {
                onRefreshList()
            }
            // The array is passed as a lambda, so vforLazy reads the items itself, and each item
            // and its index go to newsItem.
            vforLazy({ ctx.ziXuanItemArray }) { item, index, _ ->
                newsItem(item, index)
            }
            FooterRefresh {
                ref {
                    ctx.footerRefreshRef = it
                }
                attr {
                    // With an empty array the footer is hidden, so no load-more control shows
                    // without rows.
                    visibility(ctx.ziXuanItemArray.isNotEmpty())
                }
                event {
                    refreshStateDidChange {
                        // The stored state is what tpFooterContent below displays.
                        ctx.mFooterRefreshState = it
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
