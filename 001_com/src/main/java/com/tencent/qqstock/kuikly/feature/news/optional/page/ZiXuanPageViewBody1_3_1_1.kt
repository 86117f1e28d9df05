/*
 * Stores the list view reference in ctx.mainListRef, replacing any earlier one, so other
 * ZiXuanPageView code can reach the list.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class ZiXuanPageViewBody1_3_1_1(private val ctx: ZiXuanPageView) : ((ViewRef<NewsTabListView<*, *>>) -> Unit) {
    override fun invoke(ref: ViewRef<NewsTabListView<*, *>>) {
        ctx.mainListRef = ref
    }
}
