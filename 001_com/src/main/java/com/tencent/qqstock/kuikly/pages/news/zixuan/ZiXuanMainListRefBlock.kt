/*
 * Saves the ViewRef it is given into page.mainListRef and replaces any earlier reference. The star
 * projections accept a NewsTabListView of any type arguments.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanMainListRefBlock(private val page: ZiXuanPageView) : (ViewRef<NewsTabListView<*, *>>) -> Unit {

    override fun invoke(it: ViewRef<NewsTabListView<*, *>>) {
        page.mainListRef = it
    }
}
