/*
 * Stores the refresh view ref in refreshRef, which scroll handling reads to skip visible-item
 * collection while refreshing.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

class VideoPageViewRefreshRef(private val view: VideoPageView) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(it: ViewRef<RefreshView>) {
        view.refreshRef = it
    }
}
