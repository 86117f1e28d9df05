/*
 * Saves the footer's ViewRef on the page; the load-result and click handlers read its view and do
 * nothing while it is null.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

internal class NormalPageViewBody111411(
    private val page: NormalPageView
) : Function1<ViewRef<FooterRefreshView>, Unit> {
    override operator fun invoke(it: ViewRef<FooterRefreshView>) {
        page.footerRefreshRef = it
    }
}
