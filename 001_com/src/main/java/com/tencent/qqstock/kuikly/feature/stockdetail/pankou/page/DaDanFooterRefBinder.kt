/*
 * Stores the footer's ViewRef on the page. The click and state handlers use it later to call
 * beginRefresh or endRefresh.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

/** 大单 FooterRefreshRef 绑定器 */
internal class DaDanFooterRefBinder(
    private val page: FenJiaDaDanPage,
) : (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(it: ViewRef<FooterRefreshView>) {
        page.dadanFooterRefreshRef = it
    }
}
