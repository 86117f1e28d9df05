/*
 * Gives the news tab list's view reference to the page by storing it in mainListRef for later
 * access.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class VideoPageViewMainListRef(private val view: VideoPageView) : (ViewRef<NewsTabListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<NewsTabListView<*, *>>) {
        view.mainListRef = it
    }
}
