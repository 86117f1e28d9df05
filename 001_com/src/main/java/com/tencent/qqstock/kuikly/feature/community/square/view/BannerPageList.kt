/*
 * Sets up the comment page list in three steps. It applies the styling, stores the list's ref on
 * the banner view as scrollRef, and then adds one row per comment from the view's comments list.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.PageListView

internal class BannerPageList(
    private val view: FeedBannerView,
) : Function1<PageListView<*, *>, Unit> {
    override fun invoke(pageList: PageListView<*, *>) {
        pageList.attr(BannerPageListAttr(view))
        with(pageList) { ref(BannerPageListRef(view)) }
        pageList.vforIndex(
            BannerCommentsSource(view),
            BannerCommentLoopBody(view),
        )
    }
}
