/*
 * Stores the pull-refresh view reference on the page, where the scroll, completion and end
 * handlers read it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

internal class RefreshRefHandler(
    private val page: KuaiXunPageView
) : Function1<ViewRef<RefreshView>, Unit> {
    override fun invoke(ref: ViewRef<RefreshView>) {
        page.refreshRef = ref
    }
}
