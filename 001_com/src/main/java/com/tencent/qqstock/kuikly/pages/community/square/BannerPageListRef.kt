/*
 * Saves the page list reference into the banner view's scrollRef, so code that holds the view can
 * reach the list.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView

class BannerPageListRef(private val view: FeedBannerView) : (ViewRef<PageListView<*, *>>) -> Unit {

    override fun invoke(it: ViewRef<PageListView<*, *>>) {
        view.scrollRef = it
    }
}
