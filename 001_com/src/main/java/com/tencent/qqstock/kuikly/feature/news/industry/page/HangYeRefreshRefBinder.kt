/*
 * Stores the refresh view ref from the framework on the page, where the refresh event handler
 * later uses it to end refreshing.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

internal class HangYeRefreshRefBinder(private val ctx: HangYePageView) :
    (ViewRef<RefreshView>) -> Unit {

    override operator fun invoke(it: ViewRef<RefreshView>) {
        with(ctx) {
            refreshRef = it
        }
    }
}
