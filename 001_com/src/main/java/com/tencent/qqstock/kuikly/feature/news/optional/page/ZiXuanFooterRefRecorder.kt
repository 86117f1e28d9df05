package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView

/**
 * Stores the footer reference so the header refresh and end action can drive the footer.
 */
internal class ZiXuanFooterRefRecorder(private val page: ZiXuanPageView) : (ViewRef<FooterRefreshView>) -> Unit {
    override fun invoke(it: ViewRef<FooterRefreshView>) {
        page.footerRefreshRef = it
    }
}
