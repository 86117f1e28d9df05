/*
 * Ref callback that stores the page list's ViewRef in the banner view's scrollRef. Each call
 * replaces the ref stored before.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView

internal class BannerPageListRef(
    private val view: FeedBannerView,
) : Function1<ViewRef<PageListView<*, *>>, Unit> {
    override fun invoke(ref: ViewRef<PageListView<*, *>>) {
        view.scrollRef = ref
    }
}
