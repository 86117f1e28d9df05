package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ZiXuanFooterRefreshAttr(private val page: ZiXuanPageView) : (FooterRefreshAttr) -> Unit {
    override fun invoke(attr: FooterRefreshAttr) {
        attr.preloadDistance(page.scaleForDensity(100f))
        attr.allCenter()
        attr.height(page.scaleForDensity(60f))
        // The footer stays hidden while the item list is empty, so an empty page shows no footer.
        attr.visibility(page.ziXuanItemArray.isNotEmpty())
    }
}
