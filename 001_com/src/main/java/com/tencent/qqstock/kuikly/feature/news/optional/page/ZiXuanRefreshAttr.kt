package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Sizes the refresh header to 50 density-scaled units and centres its content.
 */
internal class ZiXuanRefreshAttr(private val page: ZiXuanPageView) : (RefreshAttr) -> Unit {
    override fun invoke(attr: RefreshAttr) {
        attr.height(page.scaleForDensity(50f))
        attr.allCenter()
    }
}
