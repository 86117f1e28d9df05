/*
 * Stores the footer view reference in the page when the footer is created, so other handlers can
 * later begin or end its refresh through footerRefreshRef.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanFooterRefRegistrar(
    private val ctx: ZiXuanPageView,
) : (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(ref: ViewRef<FooterRefreshView>) {
        ctx.footerRefreshRef = ref
    }
}
