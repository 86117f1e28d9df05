/*
 * Saves the RefreshView ViewRef it receives into page.refreshRef and overwrites any previous
 * reference each time the block runs.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanRefreshRefBlock(private val page: ZiXuanPageView) : (ViewRef<RefreshView>) -> Unit {

    override fun invoke(it: ViewRef<RefreshView>) {
        page.refreshRef = it
    }
}
