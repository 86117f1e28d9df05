/*
 * Fills a news tab list view from the compose view. Its attributes, reference, refresh header, hot
 * post section and friends section each come from a compose view factory. List items are built
 * lazily by passing each item, its index and the count to newsTabLoopItem. A load-more footer is
 * added only under a compose view condition.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

internal class NewsTabListBlock(private val composeView: SquareComposeView) :
    Function1<NewsTabListView<*, *>, Unit> {
    override fun invoke(newsTabList: NewsTabListView<*, *>) {
        with(newsTabList) {
            
            attr(composeView.newsTabAttr())
        
            ref(composeView.newsTabRef())
        
            // pull-to-refresh header
            Refresh(composeView.newsTabRefresh())
        
            hotPostCompose(composeView.newsTabHotPost())
        
            friendsInfoCompose(composeView.newsTabFriends())
        
            // lazily created list items, default load count
            vforLazy({ composeView.newsTabLoopCount() }) { item, index, count ->
                composeView.newsTabLoopItem(this, item, index, count)
            }
        
            // When the result of newsTabVifCondition is false, vif builds neither the footer nor
            // its content.
            vif(composeView.newsTabVifCondition()) {
                FooterRefresh {
                    ref(composeView.footerRefreshRef())
        
                    attr(composeView.footerRefreshAttr())
        
                    event(composeView.footerRefreshEvent())
        
                    TPFooterContent {
                        attr {
                            // The text and refresh state are read from the compose view's fields
                            // when this attr block runs, so the footer shows the compose view's
                            // values at that moment.
                            footerText = composeView.footerRefreshText
                            footerRefreshState = composeView.mFooterRefreshState
                        }
                    }
                }
            }
        }
    }
}
