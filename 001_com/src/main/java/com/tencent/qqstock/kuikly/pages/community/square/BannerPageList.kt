package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.directives.vfor

class BannerPageList(private val view: FeedBannerView) :
    (PageListView<*, *>) -> Unit {

    /**
     * Styling first, then the ref is stored on the view, then rows are bound to the comments.
     */
    override fun invoke(pageList: PageListView<*, *>) {
        pageList.attr(BannerPageListAttr(view))
        // ref is a member extension, so the page list also serves as dispatch receiver
        with(pageList) { pageList.ref(BannerPageListRef(view)) }
        pageList.vfor(BannerPageListComments(view), BannerCommentRows(view))
    }

}
