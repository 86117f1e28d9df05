/*
 * Saves the footer refresh view reference it receives into page.footerRefreshRef, so other page
 * code has a handle on that view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

internal class FooterRefreshRefBinder(
    private val page: VideoPageView
) : (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(ref: ViewRef<FooterRefreshView>) {
        page.footerRefreshRef = ref
    }
}
