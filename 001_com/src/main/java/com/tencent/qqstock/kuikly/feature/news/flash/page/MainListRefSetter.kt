/*
 * Saves the main news-list view reference into the page's mainListRef, replacing whatever
 * reference was there on each call.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class MainListRefSetter(private val ctx: KuaiXunPageView) :
    (ViewRef<NewsTabListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<NewsTabListView<*, *>>): Unit {
        ctx.mainListRef = it
    }
}
